/*
 * Shows dialog_wxts_layout as a PrivacyThemeDialog-styled dialog that back presses and outside
 * taps cannot close.
 */
package com.veldafen.loginlib.login;

import android.app.Dialog;
import android.content.Context;

import com.veldafen.loginlib.R;

public final class TipDialog extends Dialog {
    public TipDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_wxts_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
