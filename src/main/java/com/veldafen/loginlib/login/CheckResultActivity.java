/*
 * Shows the review result for the user passed in mUserInfo and decides where to go when the screen
 * closes. onCreate reads the first user group's status and sets at most one of three result flags.
 * Those flags, plus a back flag set in handleBack, drive the overridden finish(), which routes
 * before closing. Back or pending goes to login; success goes to the guide or main screen and
 * marks first login through the presenter; failure goes to identity selection with mFrom 3. The
 * next button just calls finish(), so it shares that routing.
 */
package com.veldafen.loginlib.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.login.contract.SetFirstLoginContract;
import com.veldafen.loginlib.login.presenter.SetFirstLoginPresenterImpl;

/**
 * 审核结果
 */
@Route(path = "/login/CheckResultActivity")
public class CheckResultActivity extends BaseActivity implements SetFirstLoginContract.SetFirstLoginView {

    /**
     * Filled by ARouter.inject in onCreate from the mUserInfo extra; may be null, in which case no
     * view is set up and finish() routes nowhere.
     */
    @Autowired
    public UserInfo mUserInfo;

    private ImageView iv_check_result;
    private TextView tv_check_status;
    private TextView tv_check_description;
    private LinearLayout layout_info;
    private LinearView linear_account;
    private LinearView linear_name;
    private LinearView linear_sex;
    private LinearView linear_register_title;
    private LinearView linear_landlord_card;
    private LinearView linear_region;
    private LinearView linear_police_station;
    private Button bt_next;
    private TextView tv_bind_tip;

    /**
     * When no flag is set (no groups, or a status other than 0, 1 or 2), finish() closes without
     * starting any screen.
     */
    private boolean checkSuccess = false;
    private boolean checkPending = false;
    private boolean checkFailed = false;
    private boolean backPressed = false;

    @Override
    public void finish() {
        Postcard postcard;
        // backPressed is checked first, so leaving a pending or failed result by back goes to
        // login instead of the result-specific screen.
        if (backPressed) {
            postcard = ARouter.getInstance().build("/login/LoginActivity");
            postcard.navigation();
        } else if (checkSuccess) {
            // Success opens the guide when ImageLoader reports a first launch, otherwise main; the
            // cast to SetFirstLoginPresenter holds because createPresenter returns
            // SetFirstLoginPresenterImpl.
            ARouter.getInstance().build(ImageLoader.isFirstLaunch() ? "/splash/GuideActivity" :
                    "/people/MainActivity").navigation();
            ((SetFirstLoginContract.SetFirstLoginPresenter) presenter).markFirstLogin();

        } else if (checkPending) {
            postcard = ARouter.getInstance().build("/login/LoginActivity");
            postcard.navigation();
        } else if (checkFailed) {
            postcard = ARouter.getInstance().build("/login/SelectIdentifyActivity")
                    .withInt("mFrom", 3);
            postcard.navigation();
        }
        // Runs last on every branch, after any navigation has been requested.
        super.finish();
    }

    @Override
    public final void handleBack() {
        // On success, back does not set backPressed, so finish() still takes the success route.
        if (!checkSuccess) {
            backPressed = true;
        }
        super.handleBack();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new SetFirstLoginPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The next button only closes; finish() picks the destination from the flags.
        if (v.getId() == R.id.bt_next) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result);
        ARouter.getInstance().inject(this);
        iv_check_result = findViewById(R.id.iv_check_result);
        tv_check_status = findViewById(R.id.tv_check_status);
        tv_check_description = findViewById(R.id.tv_check_description);
        layout_info = findViewById(R.id.layout_info);
        linear_account = findViewById(R.id.linear_account);
        linear_name = findViewById(R.id.linear_name);
        linear_sex = findViewById(R.id.linear_sex);
        linear_register_title = findViewById(R.id.linear_register_title);
        linear_landlord_card = findViewById(R.id.linear_landlord_card);
        linear_region = findViewById(R.id.linear_region);
        linear_police_station = findViewById(R.id.linear_police_station);
        bt_next = findViewById(R.id.bt_next);
        tv_bind_tip = findViewById(R.id.tv_bind_tip);
        bt_next.setOnClickListener(this);
        // Only the first group is read: groups [status 2 with remark R, status 1] show the failed
        // view with R, and the second is ignored.
        if (mUserInfo != null && mUserInfo.getUserGroups() != null && mUserInfo.getUserGroups().size() > 0) {
            UserGroup userGroup = mUserInfo.getUserGroups().get(0);
            String status = "";
            String remark = "";
            // 0 sets checkPending, 1 sets checkSuccess, 2 sets checkFailed and keeps the remark;
            // any other value sets nothing but still lands in the failure display below with an
            // empty remark.
            switch (userGroup.getStatus()) {
                case 0:
                    status = getString(R.string.uncheck);
                    checkPending = true;
                    break;
                case 1:
                    status = getString(R.string.check_success);
                    checkSuccess = true;
                    break;
                case 2:
                    status = getString(R.string.check_fail);
                    remark = userGroup.getRemark();
                    checkFailed = true;
                    break;
                default:
                    break;
            }
            if (checkSuccess) {
                //成功时 第一次带点返回  直接去首页
                toolbar.setNavigationIcon(null);
                // With toolbar navigation removed on success, the next button, relabelled
                // enter_main, is the way forward.
                toolbar.setNavigationOnClickListener(null);
                layout_info.setVisibility(View.VISIBLE);
                linear_account.setText(mUserInfo.getUsername());
                linear_name.setText(mUserInfo.getRealName());
                linear_sex.setText(mUserInfo.getSex());
                // Shows the group name with the status text in parentheses.
                linear_register_title.setText(userGroup.getGroupName() + "(" + status + ")");
                linear_landlord_card.setText(mUserInfo.getCard());
                linear_region.setText(mUserInfo.getArea());
                linear_police_station.setText(mUserInfo.getPolice());
                bt_next.setText(R.string.enter_main);
            } else {
                layout_info.setVisibility(View.GONE);
                tv_bind_tip.setVisibility(View.GONE);
                // The button stays hidden while pending and reappears with retry text only in the
                // failed display.
                bt_next.setVisibility(View.GONE);
                if (checkPending) {
                    iv_check_result.setImageResource(R.drawable.ic_apply_ongoing);
                    tv_check_status.setText(getString(R.string.register_info_check_ongoing));
                    tv_check_description.setText(getString(R.string.register_result_will_notify_by_sms));
                } else {
                    iv_check_result.setImageResource(R.drawable.ic_apply_fail);
                    tv_check_status.setText(getString(R.string.register_info_check_fail));
                    // The remark is formatted into why_result_info; it is empty unless the status
                    // was 2.
                    tv_check_description.setText(String.format(getString(R.string.why_result_info), remark));
                    bt_next.setVisibility(View.VISIBLE);
                    bt_next.setText(R.string.check_again_btn_string);
                }
            }
        }

    }
}
