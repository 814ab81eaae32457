package com.veldafen.baselib.glide;

import com.bumptech.glide.g.e;

public final class GlideRequestOptions extends e implements Cloneable {

    @Override
    public final e a(e baseRequestOptions) {
        return applyOptions(baseRequestOptions);
    }

    /**
     * The cast holds only while super.a returns an instance of this class; otherwise it throws
     * ClassCastException.
     */
    public final GlideRequestOptions applyOptions(e options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final Object clone() {
        GlideRequestOptions options = (GlideRequestOptions) super.a();
        return options;
    }
}
