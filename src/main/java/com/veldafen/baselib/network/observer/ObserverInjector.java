package com.veldafen.baselib.network.observer;

import android.content.Context;

import com.alibaba.android.arouter.c.a_2;

/**
 * <pre>
 *     desc   : 向Observer中注入context和
 *     {@link com.alibaba.android.arouter.c.a_2}
 * </pre>
 */

public final class ObserverInjector<T> {

    public static <T> void setContext(BaseRequestObserver<T> instance, Context context) {
        instance.context = context;
    }

    public static <T> void setRouter(BaseRequestObserver<T> instance, a_2 router) {
        instance.router = router;
    }
}
