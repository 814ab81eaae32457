/*
 * Negative-button handler for the network error dialog; it closes the splash screen by finishing
 * its activity.
 */
package com.veldafen.splashlib.splash;

import com.veldafen.baselib.widget.dialog.PromptDialog;

 final class ExitListener implements PromptDialog.NegativeListener {

    final SplashActivity activity;

    ExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
        activity.finish();
    }
}
