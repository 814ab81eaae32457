/*
 * Receives the index picked in the preset reject-reason dialog, stores that entry of the same
 * reasons array as CheckUserActivity's selectedReason, and shows it on the reason row.
 */
package com.veldafen.registerchecklib.registercheck;

import com.veldafen.baselib.widget.dialog.OptionDialog;

final class RejectReasonListener implements OptionDialog.ListDialogListener {
    final CheckUserActivity activity;
    final String[] reasons;

    RejectReasonListener(CheckUserActivity activity, String[] reasons) {
        this.activity = activity;
        this.reasons = reasons;
    }

    @Override
    public final void onItemSelected(int i) {
        activity.selectedReason = reasons[i];
        activity.reasonView.setText(activity.selectedReason);
    }
}
