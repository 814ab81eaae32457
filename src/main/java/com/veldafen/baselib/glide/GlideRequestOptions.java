package com.veldafen.baselib.glide;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public final RequestOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        return applyOptions(baseRequestOptions);
    }

    /**
     * The cast holds only while super.apply returns an instance of this class; otherwise it throws
     * ClassCastException.
     */
    public final GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final GlideRequestOptions clone() {
        GlideRequestOptions options = (GlideRequestOptions) super.clone();
        return options;
    }
}
