/*
 * A RequestBuilder subclass that keeps chained calls typed as GlideRequestBuilder. The listener,
 * apply and transition overrides hand off to addListener, applyOptions and applyTransition. Each
 * of those calls the superclass method and casts the result back, and clone() casts its copy the
 * same way. The constructor is package-private, and GlideRequestManager.as() builds these
 * builders.
 */
package com.veldafen.baselib.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements
        Cloneable {

    GlideRequestBuilder(Glide Glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
                                 Context context) {
        super(Glide, requestManager, transcodeClass, context);
    }

    /**
     * The override keeps the Glide signature; the typed method it calls is the one that reaches
     * super.listener and narrows the result.
     */
    @Override
    public final RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return addListener(requestListener);
    }

    @Override
    public final RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> baseRequestOptions) {
        return applyOptions(baseRequestOptions);
    }

    @Override
    public final RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return applyTransition(transitionOptions);
    }

    /**
     * The casts assume the superclass call returns a GlideRequestBuilder; any other type throws
     * ClassCastException.
     */
    public final GlideRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    public final GlideRequestBuilder<TranscodeType> applyTransition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    public final GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * The copy is cast back so a cloned builder keeps the typed methods.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        GlideRequestBuilder<TranscodeType> requestBuilder = (GlideRequestBuilder<TranscodeType>) super.clone();
        return requestBuilder;
    }
}
