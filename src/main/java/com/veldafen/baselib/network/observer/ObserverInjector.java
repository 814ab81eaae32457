/*
 * Static setters that overwrite an observer's context and router fields directly. These fields can
 * be reached because both classes share a package.
 */
package com.veldafen.baselib.network.observer;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * <pre>
 *     desc   : 向Observer中注入context和
 *     {@link ARouter}
 * </pre>
 */

public final class ObserverInjector<T> {

    public static <T> void setContext(BaseRequestObserver<T> instance, Context context) {
        instance.context = context;
    }

    public static <T> void setRouter(BaseRequestObserver<T> instance, ARouter router) {
        instance.router = router;
    }
}
