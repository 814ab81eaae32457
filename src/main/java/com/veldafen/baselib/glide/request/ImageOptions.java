/*
 * Mutable, package-visible settings written by ImageRequestImpl's builder methods and read by its
 * into().
 */
package com.veldafen.baselib.glide.request;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

public final class ImageOptions {

    int placeholderRes = android.R.color.white;
    int errorRes = android.R.color.white;
    boolean crossFade = true;
    /**
     * Chooses the disk cache for remote models: 2 gives DATA, 3 gives RESOURCE, and anything else,
     * including this default of 4, gives ALL.
     */
    int cacheStrategy = 4;
    int overrideWidth = 0;
    int overrideHeight = 0;

    boolean centerCropEnabled = false;
    boolean fitCenterEnabled = false;
    boolean circleCropEnabled = false;
    boolean dontTransform = true;
    boolean useThumbnail = false;

    /**
     * With -1, into() adds no transition for this value.
     */
    int rotationDegrees = -1;
    Object model;
    ViewPropertyTransition.Animator transitionFactory;
    RequestListener requestListener;
    BitmapTransformation[] transformations;
}
