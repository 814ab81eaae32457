/*
 * Wraps a single tag string as an event object.
 */
package com.veldafen.baselib.components.bus.event;

/**
 * tag event.
 *
 */

public final class TagEvent {

    public String tag;

    public TagEvent(String data) {
        tag = data;
    }
}
