/*
 * Resets a password through a phone verification code. Tapping get-code checks the phone, disables
 * the button, starts a once-a-second countdown on a Handler and asks the presenter to send a code.
 * The reset button passes the trimmed phone, code and both password entries to the presenter. When
 * the presenter reports success, the phone number goes back to the caller as username with
 * RESULT_OK and the screen closes; onDestroy stops the countdown.
 */
package com.veldafen.loginlib.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.login.contract.ResetPasswordContract;
import com.veldafen.loginlib.login.presenter.ResetPasswordPresenterImpl;

@Route(path = "/login/ForgetPasswordActivity")
public class ForgetPasswordActivity extends BaseActivity implements ResetPasswordContract.ResetPasswordView {

    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private EditText etConfirmPwd;
    private TextView tvGetCode;

    /**
     * Seconds left; reset to 60 when the countdown completes, so each new request starts from 60.
     */
    private int countdownSeconds = 60;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();
    /**
     * The first run at the tap takes 60 to 59 and shows 59, then reposts every 1000 ms. After 0 is
     * shown, the next run restores the label and re-enables the button, about 60 s after the tap.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds == 0) {
                countdownSeconds = 60;
                tvGetCode.setText(getString(R.string.get_code));
                tvGetCode.setEnabled(true);
                handler.removeCallbacks(this);
            } else {
                countdownSeconds--;
                String countdown = String.format(getString(R.string.countdown_time), countdownSeconds);
                tvGetCode.setText(countdown);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public final BasePresenter createPresenter() {
        return new ResetPasswordPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            String phone = etPhone.getText().toString().trim();
            // 根据规则请求验证码
            if (TextUtils.isEmpty(phone)) {
                showMessageRes(R.string.phone_hint);
                return;
            } else if (!PhoneUtils.isPhoneNumber(phone)) {
                showMessageRes(R.string.phone_error_tip);
                return;
            }

            // Disabling before posting keeps a second tap from starting another copy of the
            // runnable while one is pending.
            tvGetCode.setEnabled(false);
            // post runs the first tick at once rather than after a second.
            handler.post(countdownRunnable);
            ((ResetPasswordContract.ResetPasswordPresenter) presenter).sendCode(phone);
        } else if (id == R.id.tv_reset) {
            String phone2 = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            // Both passwords are trimmed, so leading and trailing spaces never reach the
            // presenter.
            String pwd1 = etPwd.getText().toString().trim();
            String pwd2 = etConfirmPwd.getText().toString().trim();
            ((ResetPasswordContract.ResetPasswordPresenter) presenter).resetPassword(phone2, code, pwd1, pwd2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_password);
        etConfirmPwd = findViewById(R.id.et_confirm_pwd);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Removing pending callbacks stops the runnable from updating tvGetCode after the activity
        // is destroyed.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public final void onResetPasswordResult(boolean success) {
        // 密码重置成功后，带回手机号并关闭页面
        if (success) {
            // Only success is handled here; on failure the screen stays open. The username extra
            // is the trimmed phone as it stands when the result arrives.
            Intent intent = new Intent();
            intent.putExtra("username", etPhone.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
