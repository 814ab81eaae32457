/*
 * Dialog-style screen that signs in as soon as it is created and then closes itself. onCreate
 * stops outside touches from closing it and asks the presenter to sign, and setSignEnabled closes
 * the screen whatever the result.
 */
package com.veldafen.signlib.sign;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.signlib.R;
import com.veldafen.signlib.sign.contract.SignContract;
import com.veldafen.signlib.sign.presenter.SignPresenter;

/**
 * 描述：签到弹窗，打开后自动签到
 */
@Route(path = "/sign/SignDialogActivity")
public class SignDialogActivity extends BaseActivity implements SignContract.View2 {

    @Override public final boolean isToolbarEnabled() {
        return false;
    }

    @Override public final BasePresenter createPresenter() {
        return new SignPresenter();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);

        setContentView(R.layout.activity_sign_dialog);

        ((SignContract.Presenter) presenter).sign();
    }

    /**
     * A success shows a message first. In either case the activity finishes with no transition
     * animation, because both animation resources passed are 0.
     */
    @Override public final void setSignEnabled(boolean success) {
        if (success) {
            showMessage("签到成功");
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
