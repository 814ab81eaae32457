/*
 * Pairs one subscription's Disposable with its event-type key, so unregister can dispose it and
 * find its per-type list.
 */
package com.veldafen.baselib.components.bus;

/**
 * <p>Description : 事件订阅类.
 * <p/>
 */
public final class EventSubscription {

    public String eventType;
    public io.reactivex.disposables.Disposable subscription;

    public EventSubscription(String eventType, io.reactivex.disposables.Disposable subscription) {
        this.eventType = eventType;
        this.subscription = subscription;
    }
}
