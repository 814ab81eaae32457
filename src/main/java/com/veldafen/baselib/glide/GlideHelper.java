/*
 * Turns a caller object into an ImageRequest. A FragmentActivity or plain Activity that is
 * finishing, or from API 17 also destroyed, gets a request with no options and no request manager,
 * so every builder call on it returns early and into() does nothing. A live activity gets both,
 * with Glide tied to that activity. Any other Context goes through ImageRequestImpl.create, and
 * every other argument, null included, fails all the instanceof tests and throws.
 */
package com.veldafen.baselib.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.veldafen.baselib.glide.request.ImageOptions;
import com.veldafen.baselib.glide.request.ImageRequest;
import com.veldafen.baselib.glide.request.ImageRequestImpl;

/**
 * 根据传入的对象创建图片加载请求，页面已结束时返回一个不执行加载的请求
 */
public final class GlideHelper {

    public static ImageRequest with(Object obj) {
        ImageRequestImpl request;
        if (obj instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) obj;
            request = new ImageRequestImpl();
            // isDestroyed() exists only from API 17, so older versions can test only
            // isFinishing().
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity == null || activity.isFinishing()
                        || activity.isDestroyed()) {
                    return request;
                }
            } else {
                if (activity == null || activity.isFinishing()) {
                    return request;
                }
            }
            request.options = new ImageOptions();
            request.requestManager = Glide.with(activity);
            return request;

        } else if (obj instanceof Activity) {
            Activity activity = (Activity) obj;
            request = new ImageRequestImpl();
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity == null || activity.isFinishing()
                        || activity.isDestroyed()) {
                    return request;
                }
            } else {
                if (activity == null || activity.isFinishing()) {
                    return request;
                }
            }
            request.options = new ImageOptions();
            request.requestManager = Glide.with(activity);
            return request;

        } else if (obj instanceof Context) {
            // Activity is itself a Context, so the activity branches must come before this one or
            // the finishing check would be skipped.
            return ImageRequestImpl.create((Context) obj);

        } else {
            throw new RuntimeException("你传入的Object对象不属于Context、FragmentActivity、Activity、" +
                    "Fragment中的一种");
        }
    }

}
