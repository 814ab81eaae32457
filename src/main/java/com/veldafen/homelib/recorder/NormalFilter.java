/*
 * GlFilter that draws an ordinary texture with the base vertex/fragment shader pair. It does
 * nothing on size changes, and its clearScreen clears color and depth to transparent black.
 */
package com.veldafen.homelib.recorder;

import android.content.res.Resources;
import android.opengl.GLES20;

public final class NormalFilter extends GlFilter {

    public NormalFilter(Resources res) {
        super(res);
    }

    @Override protected final void loadShaders() {
        loadProgram("shader/base_vertex.sh", "shader/base_fragment.sh");
    }

    @Override protected final void onSizeChanged(int width, int height) {
    }


    @Override
    protected final void clearScreen(){
        // Alpha 0 leaves cleared pixels fully transparent as well as black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

}
