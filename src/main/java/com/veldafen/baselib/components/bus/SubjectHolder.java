/*
 * Holds one event type's processor and the last event postSticky sent through it.
 */
package com.veldafen.baselib.components.bus;

/**
 * <p>Description : 主题及其最近一次事件的持有类.
 * <p/>
 */
public final class SubjectHolder<T> {

    Object stickyValue;
    io.reactivex.processors.FlowableProcessor<T> subject;

    public SubjectHolder(io.reactivex.processors.FlowableProcessor<T> subject) {
        this.subject = subject;
    }
}
