/*
 * A plain mutable holder for a Context, set when it is constructed.
 */
package com.veldafen.context;

import android.content.Context;

public final class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
