/*
 * A RequestManager subclass whose as() builds GlideRequestBuilder instances and whose loadDrawable
 * casts the result of super.load to that type. setRequestOptions makes sure the options it stores
 * are GlideRequestOptions.
 */
package com.veldafen.baselib.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide Glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(Glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public final <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * This hands off to loadDrawable, which calls super.load rather than this override and narrows
     * the result type.
     */
    @Override
    public final RequestBuilder<Drawable> load(Object model) {
        return loadDrawable(model);
    }

    @Override
    protected final void setRequestOptions(RequestOptions requestOptions) {
        // Options already of the subclass are stored as they are; any other options are copied
        // onto a new GlideRequestOptions through applyOptions, so the stored object has the
        // subclass type in both branches.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    public final GlideRequestBuilder<Drawable> loadDrawable(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }
}
