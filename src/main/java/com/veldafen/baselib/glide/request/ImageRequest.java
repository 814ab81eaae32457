/*
 * A fluent loading contract: setters return the request for chaining, and into() starts the load.
 */
package com.veldafen.baselib.glide.request;

import android.widget.ImageView;

public interface ImageRequest {

    ImageRequest crossFade();

    ImageRequest placeholder(int resId);

    ImageRequest load(Object obj);

    ImageRequest header(String tag, String key, String value);

    void into(ImageView imageView);

    ImageRequest centerInside();

    ImageRequest centerCrop();

}
