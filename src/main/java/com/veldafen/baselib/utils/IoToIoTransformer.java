/*
 * Makes a Flowable both subscribe and emit on the RxJava io scheduler, for chains applied with
 * compose() that never need the main thread.
 */
package com.veldafen.baselib.utils;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * 统一IO线程处理
 *
 */
public final class IoToIoTransformer<T> implements FlowableTransformer<T, T> {
    /**
     * Both hops use the same scheduler type, so downstream work also runs on an io thread.
     */
    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
