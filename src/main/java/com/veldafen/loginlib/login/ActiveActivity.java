/*
 * Screen where a user activates an account by phone number, SMS code and password. Tapping
 * get-code checks the phone format, disables the button, starts a one-second countdown on the
 * main-thread handler and asks the presenter to send the code. Tapping activate hands all four
 * trimmed inputs to the presenter. On a successful result the phone and password go back to the
 * caller as the activity result and the screen closes.
 */
package com.veldafen.loginlib.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.login.contract.ActivateContract;
import com.veldafen.loginlib.login.presenter.ActivatePresenterImpl;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/login/ActiveActivity")
public class ActiveActivity extends BaseActivity implements ActivateContract.ActivateView {

    private TextView getCodeText;
    private EditText phoneEdit, codeEdit, passwordEdit, confirmPasswordEdit;

    /**
     * Seconds left before the button works again; reset to 60 at the end of each countdown.
     */
    private int countdownSeconds = 60; //倒计时
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler();
    /**
     * Trace from 60: the first post runs at once and shows 59, then each later run one second
     * apart counts down to 0. The run after that resets to 60, restores the label and re-enables
     * the button, about 60 seconds after the tap.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds == 0) {
                countdownSeconds = 60;
                getCodeText.setText(getString(R.string.get_code));
                getCodeText.setEnabled(true);
                // No callback is queued at this point, so the countdown stops until the next post.
                countdownHandler.removeCallbacks(this);
            } else {
                countdownSeconds--;
                String str = String.format(getString(R.string.countdown_time), countdownSeconds);
                getCodeText.setText(str);
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_get_code) { //获取验证码
            String phone = phoneEdit.getText().toString().trim();
            // An invalid number shows a tip and leaves the button enabled with no countdown
            // started.
            if (!PhoneUtils.isPhoneNumber(phone)) {
                showMessageRes(R.string.phone_error_tip);
                return;
            }
            // The disabled button blocks a second tap, so only one countdown chain runs at a time.
            getCodeText.setEnabled(false);
            countdownHandler.post(countdownTask);
            ((ActivateContract.ActivatePresenter) presenter).sendCode(phone);
        } else if (id == R.id.tv_active) { // 激活
            ((ActivateContract.ActivatePresenter) presenter).activate(phoneEdit.getText().toString().trim(),
                    codeEdit.getText().toString().trim(), passwordEdit.getText().toString().trim()
                    , confirmPasswordEdit.getText().toString().trim());
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // BaseActivity keeps this in the presenter field, which onClick casts to
        // ActivatePresenter.
        return new ActivatePresenterImpl();
    }

    @Override
    public void onActivateResult(boolean success) {
        // A failed result leaves the screen open with the inputs as typed.
        if (success) {
            Intent intent = new Intent();
            // The extras are read again from the fields at this moment, not from the values passed
            // to activate.
            intent.putExtra("username", phoneEdit.getText().toString().trim());
            intent.putExtra("password", passwordEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_pwd);
        getCodeText = (TextView) findViewById(R.id.tv_get_code);
        getCodeText.setOnClickListener(this);
        findViewById(R.id.tv_active).setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        // Drops any queued tick so that none runs against this activity's views after it is
        // destroyed.
        countdownHandler.removeCallbacks(countdownTask);
        super.onDestroy();
    }
}
