/*
 * Carries either a Bundle or a text message as one event, with type left at 1 for a Bundle and set
 * to -1 for a message.
 */
package com.veldafen.baselib.components.bus.event;

import android.os.Bundle;

/**
 * Bundle transfer event.
 *
 */

public final class BundleEvent {

    private Bundle bundle;

    private String message;

    private int type = 1;

    public BundleEvent(Bundle data) {
        bundle = data;
    }

    public BundleEvent(String message) {
        this.type = -1;
        this.message = message;
    }

}
