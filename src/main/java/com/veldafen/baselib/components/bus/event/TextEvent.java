/*
 * Wraps a single text string as an event object.
 */
package com.veldafen.baselib.components.bus.event;

/**
 * text event.
 *
 */

public final class TextEvent {

    public String text;

    public TextEvent(String data) {
        text = data;
    }
}
