/*
 * Signs a visitor in with a phone number and SMS code. onClick checks the network, requires a
 * non-empty phone that PhoneUtils accepts and, for login, a non-empty code. It then shows loading
 * and calls the presenter's verifyPhone or verifyCode. The presenter reports back through
 * onVerifyFinished, which hides loading, and onVerified, which hands the user data, token and
 * openId to handleLoginResponse. onCreate wires every button to this listener and then injects
 * through LoginDagger.
 */
package com.veldafen.loginlib.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.NetworkUtils;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.baselib.utils.ToastUtils;
import com.veldafen.baselib.widget.SingleClickView;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.components.inject.LoginDagger;
import com.veldafen.loginlib.login.contract.VerifyContract;
import com.veldafen.loginlib.login.presenter.SmsLoginPresenter;

/**
 * 功能描述：游客模式
 */
@Route(path = "/login/VisitorLoginActivity")
public class VisitorLoginActivity extends BaseLoginActivity implements View.OnClickListener, VerifyContract.VerifyView {
    private EditText phoneInput;
    private ImageView clearButton;
    private EditText codeInput;
    private SingleClickView getCodeButton;
    private TextView loginButton;
    private TextView accountButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_login);
        phoneInput = findViewById(R.id.activity_visitor_login_ed_phone);
        clearButton = findViewById(R.id.activity_visitor_login_iv_clean_name);
        clearButton.setOnClickListener(this);
        codeInput = findViewById(R.id.activity_visitor_login_ed_code);
        getCodeButton = findViewById(R.id.activity_visitor_login_btn_get_code);
        getCodeButton.setOnClickListener(this);
        loginButton = findViewById(R.id.activity_visitor_login_btn_login);
        loginButton.setOnClickListener(this);
        accountButton = findViewById(R.id.activity_visitor_login_btn_account);
        accountButton.setOnClickListener(this);

        setStatusBarStyle(getResources().getColor(R.color.white), false);
        //初始化Component
        LoginDagger.getDaggerComponent().inject(this);
    }

    @Override
    public final BasePresenter createPresenter() {
        // onClick casts this presenter to VerifyContract.VerifyPresenter for both the code request
        // and the login request.
        return new SmsLoginPresenter();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.activity_visitor_login_iv_clean_name) {
            // The clear button empties both the code and the phone field, not only the phone.
            codeInput.setText("");
            phoneInput.setText("");

        } else if (i == R.id.activity_visitor_login_btn_get_code) {  //获取验证码
            // When offline, a tap shows only a network toast, and no input is checked or sent.
            if (NetworkUtils.isNetworkAvailable(this)) {
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToastRes(R.string.phone_hint);
                } else {
                    // Requesting a code checks only the phone. The code field is ignored here.
                    boolean isPhoneLegal = PhoneUtils.isPhoneNumber(phone);
                    if (isPhoneLegal) {
                        showLoading(new String[0]);
                        ((VerifyContract.VerifyPresenter) presenter).verifyPhone(phone);
                    } else {
                        showToastRes(R.string.phone_error_tip);
                    }
                }
            } else {
                ToastUtils.showShort(this, R.string.network_error);
            }
        } else if (i == R.id.activity_visitor_login_btn_login) { //登陆
            // Login repeats the network and phone checks from the code button before looking at
            // the code.
            if (NetworkUtils.isNetworkAvailable(this)) {
                String code = codeInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToastRes(R.string.phone_hint);
                } else {
                    boolean isPhoneLegal = PhoneUtils.isPhoneNumber(phone);
                    if (isPhoneLegal) {

                        // The code is checked only after the phone passes, so an empty phone shows
                        // the phone hint first.
                        if (TextUtils.isEmpty(code)) {
                            showToastRes(R.string.code_hint);
                            return;
                        }
                        // Loading stays visible until the presenter calls onVerifyFinished.
                        showLoading(new String[0]);
                        ((VerifyContract.VerifyPresenter) presenter).verifyCode(phone, code);
                    } else {
                        showToastRes(R.string.phone_error_tip);
                    }
                }
            } else {
                ToastUtils.showShort(this, R.string.network_error);
            }
        } else if (i == R.id.activity_visitor_login_btn_account) { //账号登录页面
            // Leaves for account login without clearing or checking the fields.
            ARouter.getInstance().build("/login/LoginActivity").navigation();
        }

    }

    @Override
    public final void onVerifyFinished() {
        hideLoading();
    }

    @Override
    public final void onVerified(BaseResponse<UserInfo> response, String token, String openId) {
        // Does not hide loading itself. That is left to onVerifyFinished.
        handleLoginResponse(response, token, openId);
    }
}
