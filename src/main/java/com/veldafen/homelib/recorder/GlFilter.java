package com.veldafen.homelib.recorder;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A full-screen quad drawn with shaders read from the assets (attribute vPosition and vCoord,
 * uniform vMatrix and the sampler vTexture). Subclasses pick the shaders and how the texture is
 * bound; create and draw run on the GL thread.
 */
public abstract class GlFilter {

    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    protected final Resources res;
    protected int program;
    protected int textureIndex = 0;
    protected int textureId;
    protected int samplerLocation;
    /** Applied to the quad's positions, e.g. to turn the camera image upright. */
    public final float[] matrix = new float[16];
    private int positionLocation;
    private int coordLocation;
    private int matrixLocation;
    private final FloatBuffer positionBuffer = FilterDrawer.buffer(POSITIONS);
    private final FloatBuffer coordBuffer = FilterDrawer.buffer(COORDS);

    public GlFilter(Resources res) {
        this.res = res;
        Matrix.setIdentityM(matrix, 0);
    }

    protected abstract void loadShaders();

    protected abstract void onSizeChanged(int width, int height);

    public final void create() {
        loadShaders();
    }

    public final void setSize(int width, int height) {
        onSizeChanged(width, height);
    }

    public final void draw(int texture) {
        textureId = texture;
        clearScreen();
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
        GLES20.glEnableVertexAttribArray(coordLocation);
        GLES20.glVertexAttribPointer(coordLocation, 2, GLES20.GL_FLOAT, false, 0, coordBuffer);
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
        bindTexture();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(coordLocation);
    }

    protected void clearScreen() {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    protected void bindTexture() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureIndex);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(samplerLocation, textureIndex);
    }

    protected final void loadProgram(String vertexAsset, String fragmentAsset) {
        program = createProgram(readAsset(vertexAsset), readAsset(fragmentAsset));
        positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
        coordLocation = GLES20.glGetAttribLocation(program, "vCoord");
        matrixLocation = GLES20.glGetUniformLocation(program, "vMatrix");
        samplerLocation = GLES20.glGetUniformLocation(program, "vTexture");
    }

    private String readAsset(String name) {
        try (InputStream in = res.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("shader asset " + name, e);
        }
    }

    static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
