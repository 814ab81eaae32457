/*
 * Handles the check-status filter popup of RegisterCheckActivity. Picking an entry shows its label
 * on the search-type view, stores its value as the activity's checkStatus and reloads the list;
 * dismissing the popup clears the search-type selection.
 */
package com.veldafen.registerchecklib.registercheck;

import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.popup.ConstantPopupMenu;

final class CheckStatusListener implements ConstantPopupMenu.OnConstantSelectListener {
    final RegisterCheckActivity activity;

    CheckStatusListener(RegisterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissed() {
        activity.clearSearchTypeSelection();
    }

    @Override
    public final void onConstantSelected(ConstantInfo constantInfo) {
        activity.searchTypeView.setSearchText(constantInfo.getCfgText());
        // This must be set before autoRefresh(), because loadData reads checkStatus when the reload
        // runs.
        activity.checkStatus = constantInfo.getCfgValue();
        activity.recycleView.autoRefresh();
    }
}
