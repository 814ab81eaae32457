package com.veldafen.baselib.components.bus;

/**
 * <p>Description : 事件订阅类.
 * <p/>
 */
public final class EventSubscription {

    public String eventType;
    public b.a.b.b_2 subscription;

    /**
     * Pairs a subscription with the event type name it was registered under.
     */
    public EventSubscription(String eventType, b.a.b.b_2 subscription) {
        this.eventType = eventType;
        this.subscription = subscription;
    }
}
