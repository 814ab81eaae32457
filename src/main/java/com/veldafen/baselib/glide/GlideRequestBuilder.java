package com.veldafen.baselib.glide;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.g.d_2;
import com.bumptech.glide.g.e;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.m;

/**
 * Each overridden a(...) delegates to a typed helper that casts the superclass result back, so
 * chained calls keep GlideRequestBuilder<TranscodeType>.
 */
public final class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements
        Cloneable {

    /**
     * Package-private; GlideRequestManager.a(Class) creates these builders.
     */
    GlideRequestBuilder(e_2 Glide, l requestManager, Class<TranscodeType> transcodeClass,
                                 Context context) {
        super(Glide, requestManager, transcodeClass, context);
    }

    @Override
    public final k a(d_2 requestListener) {
        return addListener(requestListener);
    }

    @Override
    public final k a(e baseRequestOptions) {
        return applyOptions(baseRequestOptions);
    }

    @Override
    public final k a(m transitionOptions) {
        return applyTransition(transitionOptions);
    }

    /**
     * The casts assume super.a returns a GlideRequestBuilder; any other type throws
     * ClassCastException.
     */
    public final GlideRequestBuilder<TranscodeType> applyOptions(e options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    public final GlideRequestBuilder<TranscodeType> applyTransition(m<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    public final GlideRequestBuilder<TranscodeType> addListener(d_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    @Override
    public final Object clone() {
        GlideRequestBuilder<TranscodeType> requestBuilder = (GlideRequestBuilder<TranscodeType>) super.a();
        return requestBuilder;
    }
}
