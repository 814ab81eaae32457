package com.veldafen.baselib.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog whose subclasses may delay dismiss (to animate out) and close for real with
 * superDismiss.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public final void superDismiss() {
        super.dismiss();
    }
}
