package com.veldafen.baselib.ui.mvp;

import android.content.Context;

/**
 * Sets a presenter's context for the Dagger components.
 */
public final class PresenterInjector {

    public static void injectContext(BasePresenter<?> instance, Context context) {
        instance.context = context;
    }
}
