package com.veldafen.homelib.recorder;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture over the current viewport through a colour matrix; beautyLevel (0-5) blends
 * in a softened sample of the neighbouring pixels. The GL program is built on the first draw, on
 * the GL thread.
 */
public class FilterDrawer {

    private static final String VERTEX = "attribute vec4 vPosition;\n"
            + "attribute vec2 vCoord;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "  gl_Position = vPosition;\n"
            + "  textureCoordinate = vCoord;\n"
            + "}\n";

    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D vTexture;\n"
            + "uniform mat3 colorMatrix;\n"
            + "uniform vec3 colorOffset;\n"
            + "uniform float beauty;\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(vTexture, textureCoordinate);\n"
            + "  vec2 d = vec2(0.003, 0.003);\n"
            + "  vec4 s = (texture2D(vTexture, textureCoordinate + d) + texture2D(vTexture, textureCoordinate - d)\n"
            + "      + texture2D(vTexture, textureCoordinate + vec2(d.x, -d.y)) + texture2D(vTexture, textureCoordinate + vec2(-d.x, d.y))) * 0.25;\n"
            + "  c = mix(c, max(c, s), beauty);\n"
            + "  gl_FragColor = vec4(clamp(colorMatrix * c.rgb + colorOffset, 0.0, 1.0), c.a);\n"
            + "}\n";

    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public int beautyLevel;

    private final float[] colorMatrix;
    private final float[] colorOffset;
    private int program;
    private FloatBuffer positionBuffer;
    private FloatBuffer coordBuffer;

    public FilterDrawer() {
        this(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0});
    }

    /** values: a 3x3 colour matrix (column-major, as GLSL reads it) followed by the RGB offset. */
    FilterDrawer(float[] values) {
        colorMatrix = new float[9];
        colorOffset = new float[3];
        System.arraycopy(values, 0, colorMatrix, 0, 9);
        System.arraycopy(values, 9, colorOffset, 0, 3);
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void draw(int tex) {
        if (program == 0) {
            program = GlFilter.createProgram(VERTEX, FRAGMENT);
            positionBuffer = buffer(POSITIONS);
            coordBuffer = buffer(COORDS);
        }
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "vPosition");
        int coord = GLES20.glGetAttribLocation(program, "vCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, coordBuffer);
        GLES20.glUniformMatrix3fv(GLES20.glGetUniformLocation(program, "colorMatrix"), 1, false, colorMatrix, 0);
        GLES20.glUniform3fv(GLES20.glGetUniformLocation(program, "colorOffset"), 1, colorOffset, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "beauty"), Math.min(beautyLevel, 5) / 5f);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "vTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
    }

    static FloatBuffer buffer(float[] values) {
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(values).position(0);
        return b;
    }
}
