package com.veldafen.baselib.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.d.h;
import com.bumptech.glide.d.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.g.e;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

public final class GlideRequestManager extends l {

    public GlideRequestManager(e_2 Glide, h lifecycle, m requestManagerTreeNode, Context context) {
        super(Glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Every builder this manager makes is a GlideRequestBuilder, which the cast in loadDrawable
     * relies on.
     */
    @Override
    public final k a(Class resourceClass) {
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public final k a(Object model) {
        return loadDrawable(model);
    }

    @Override
    public final void a(e requestOptions) {
        // Foreign option objects are wrapped in GlideRequestOptions first, so the superclass only
        // ever receives that type.
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    public final GlideRequestBuilder<Drawable> loadDrawable(Object model) {
        return (GlideRequestBuilder<Drawable>) super.a(model);
    }
}
