/*
 * GlFilter for external OES textures, the kind a SurfaceTexture produces from camera frames. It
 * loads the OES shader pair, and it binds textureId to the GL_TEXTURE_EXTERNAL_OES target rather
 * than the ordinary 2D target.
 */
package com.veldafen.homelib.recorder;

import android.content.res.Resources;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class OesFilter extends GlFilter {

    public OesFilter(Resources res) {
        super(res);
    }

    @Override
    protected final void loadShaders() {
        loadProgram("shader/oes_base_vertex.sh", "shader/oes_base_fragment.sh");
    }

    @Override
    protected final void onSizeChanged(int width, int height) {
    }

    @Override
    protected final void bindTexture() {
        // The unit chosen here and the value written to the sampler uniform must both be
        // textureIndex, or the shader samples the wrong unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureIndex);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(samplerLocation, textureIndex);
    }

}
