/*
 * Screen for approving or rejecting one time-off request. The request id and the approve-or-reject
 * choice arrive as intent extras injected in onCreate, and a rejection makes the remark required.
 * Confirming checks the remark and shows a prompt, and only the prompt's positive button sends the
 * id, the matching check status and the remark to the presenter. showSuccess then returns
 * RESULT_OK and closes the screen.
 */
package com.veldafen.signlib.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.signlib.R;
import com.veldafen.signlib.data.TimeOffListBean;
import com.veldafen.signlib.sign.contract.TimeOffCheckContract;
import com.veldafen.signlib.sign.presenter.TimeOffCheckPresenter;

/**
 * 描述：审核请假
 */
@Route(path = "/sign/CheckTimeOffActivity")
public class CheckTimeOffActivity extends BaseActivity implements TimeOffCheckContract.View2 {

    @Autowired public int     id;
    @Autowired public boolean isPass;

    LinearView remarkView;

    @Override public final boolean isToolbarEnabled() {
        return false;
    }

    @Override public final BasePresenter createPresenter() {
        return new TimeOffCheckPresenter();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_time_off);

        // Must run before isPass is read below; otherwise setRequired sees the default false and
        // requires a remark even for an approval.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        remarkView = (LinearView) findViewById(R.id.remark);
        remarkView.setRequired(!isPass);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            finish();
        } else if (viewId == R.id.tv_sure) {
            // Only a rejection needs a remark; an approval goes through with an empty one.
            if (!isPass && TextUtils.isEmpty(remarkView.getText())) {
                showToast(R.string.please_input_check_time_off_remark);
                return;
            }

            // Avoids attaching a dialog to a window that is already being torn down.
            if (!isFinishing()) {
                PromptDialog dialog = new PromptDialog(this).
                        setMessageText(getString(isPass ? R.string.check_pass_confirm_text : R.string.check_no_pass_confirm_text));
                dialog.positiveListener = new PromptDialog.PositiveListener() {
                    @Override public void onPositive() {
                        ((TimeOffCheckContract.Presenter) presenter)
                                .checkTimeOff(id, isPass ? TimeOffListBean.CHECK_STATUS_CHECK_PASS :
                                        TimeOffListBean.CHECK_STATUS_CHECK_NO_PASS, remarkView.getText());
                    }
                };
                dialog.show();
            }
        }
    }

    @Override public final void showSuccess() {
        showToast(R.string.gas_check_success);
        setResult(RESULT_OK);
        finish();
    }
}
