/*
 * Asks its presenter to check for an update as soon as it is created, then reacts to the result in
 * showUpdateInfo. A null result, or one for which VersionUtils.needUpdate is false, shows a toast
 * and closes. Otherwise a prompt dialog offers the update, and accepting routes to UpdateActivity
 * with the same CheckApkUpdateInfo. Every exit calls finish and then overridePendingTransition(0,
 * 0), so the screen closes without animation.
 */
package com.veldafen.updatelib.update;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.CheckApkUpdateInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.VersionUtils;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.updatelib.R;
import com.veldafen.updatelib.update.contract.UpdateCheckContract;
import com.veldafen.updatelib.update.impl.CheckPresenterImpl;

@Route(path = "/update/CheckUpdateActivity")
public class CheckUpdateActivity extends BaseActivity implements UpdateCheckContract.CheckView {
    @Override
    public final void showUpdateInfo(final CheckApkUpdateInfo checkApkUpdateInfo) {
        if (checkApkUpdateInfo == null) {
            showToast(R.string.new_version);
            finish();
            overridePendingTransition(0, 0);
        } else if (VersionUtils.needUpdate(checkApkUpdateInfo.version, checkApkUpdateInfo.min_version)) {
            // An is_force_update of "1" picks dialog mode 1, and anything else, including null,
            // picks 0; writing "1".equals keeps a null field from throwing.
            PromptDialog messageText = new PromptDialog(this, "1".equals(checkApkUpdateInfo.is_force_update) ? 1 : 0).setTitleText(getString(R.string.update_version_title)).setMessageText(getString(R.string.update_version_message));
            messageText.positiveListener = new PromptDialog.PositiveListener() {
                @Override
                public final void onPositive() {
                    // This extra key must match the one UpdateActivity's Autowired injector reads,
                    // or the download screen receives null info.
                    ARouter.getInstance().build("/update/UpdateActivity").withParcelable("checkApkUpdateInfo", checkApkUpdateInfo).navigation();
                    CheckUpdateActivity.this.finish();
                    CheckUpdateActivity.this.overridePendingTransition(0, 0);
                }
            };
            messageText.negativeListener = new PromptDialog.NegativeListener() {
                @Override
                public final void onNegative() {
                    CheckUpdateActivity.this.finish();
                    CheckUpdateActivity.this.overridePendingTransition(0, 0);
                }
            };
            messageText.show();
        } else {
            showToast(R.string.new_version);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new CheckPresenterImpl();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStatusBarStyle(0, true);
        // The cast relies on createPresenter returning CheckPresenterImpl as the presenter behind
        // this field.
        setContentView(R.layout.activity_check_update);
        ((UpdateCheckContract.CheckPresenter) this.presenter).checkUpdate();
    }
}
