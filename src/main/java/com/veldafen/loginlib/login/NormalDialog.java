/*
 * Builds a modal dialog from dialog_normal_layout in the PrivacyThemeDialog style that neither the
 * back key nor an outside tap can dismiss.
 */
package com.veldafen.loginlib.login;

import android.app.Dialog;
import android.content.Context;

import com.veldafen.loginlib.R;

public final class NormalDialog extends Dialog {

    public NormalDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_normal_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
