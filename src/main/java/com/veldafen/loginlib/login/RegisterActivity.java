/*
 * Registration form that takes a phone number, an SMS code and a password twice, checks them in a
 * fixed order, writes them into the RegisterInfo passed in by the route, and uploads a collect
 * record built from that info. The get-code click starts a one-second countdown on the shared
 * handler and asks the SendCodePresenter for a code; onDestroy removes the countdown. onCreate
 * must run ARouter injection before it checks mFrom and mRegisterInfo. When the bus reports the
 * record as uploaded, it routes to RegisterResultActivity with the info's auth type.
 */
package com.veldafen.loginlib.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.RegisterInfo;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.components.inject.LoginDagger;
import com.veldafen.loginlib.login.contract.SendCodeContract;
import com.veldafen.loginlib.login.presenter.SendCodePresenterImpl;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

/**
 * 注册页面
 */
@Route(path = "/login/RegisterActivity")
public class RegisterActivity extends BaseUploadActivity implements SendCodeContract.SendCodeView {

    private EditText phoneEditText, codeEditText, passwordEditText, confirmPasswordEditText;
    private TextView getCodeButton;
    /**
     * Seconds left on the get-code countdown. countdownTask decrements it and sets it back to 60
     * once it reaches 0.
     */
    private int countdownSeconds = 60;
    @Autowired
    public RegisterInfo mRegisterInfo;
    @Autowired
    public int mFrom = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();

    /**
     * Runs once per second on handler and counts down from the current value. Posted at t=0, it
     * shows 59, then 58 and so on down to 0 at t=59 s. At t=60 s the run finds 0, restores the
     * label, re-enables the button and stops rescheduling itself.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds == 0) {
                countdownSeconds = 60;
                getCodeButton.setText(getString(R.string.get_code));
                getCodeButton.setEnabled(true);
                // Clears any copy of this runnable still in the queue, so the countdown ends here.
                handler.removeCallbacks(this);
                return;
            }
            countdownSeconds--;
            String countdownText = String.format(getString(R.string.countdown_time), countdownSeconds);
            getCodeButton.setText(countdownText);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public final BasePresenter createPresenter() {
        return new SendCodePresenterImpl();
    }

    @Override
    public final void initData() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.tv_get_code) {
            String inputPhone = phoneEditText.getText().toString().trim();
            if (!PhoneUtils.isPhoneNumber(inputPhone)) {
                showToast(R.string.phone_error_tip);
                return;
            }
            // The button is enabled again only in countdownTask's zero branch, which blocks repeat
            // code requests for the whole countdown.
            getCodeButton.setEnabled(false);
            handler.post(countdownTask);
            ((SendCodeContract.SendCodePresenter) presenter).sendCode(inputPhone);
            return;
        }
        // Each check stops at the first failure and shows one toast. The order is: empty phone,
        // malformed phone, empty code, empty password, invalid password, password not equal to its
        // confirmation.
        if (viewId == R.id.tv_register) {
            String phoneInput = phoneEditText.getText().toString().trim();
            String codeInput = codeEditText.getText().toString().trim();
            String pwdInput = passwordEditText.getText().toString().trim();
            String pwdConfirmInput = confirmPasswordEditText.getText().toString().trim();
            if (TextUtils.isEmpty(phoneInput)) {
                showToast(R.string.phone_hint);
                return;
            }
            if (!PhoneUtils.isPhoneNumber(phoneInput)) {
                showToast(R.string.phone_error_tip);
                return;
            }
            if (TextUtils.isEmpty(codeInput)) {
                showToast(R.string.code_hint);
                return;
            }
            if (TextUtils.isEmpty(pwdInput)) {
                showToast(R.string.confirm_password_hint);
                return;
            }

            if (!PhoneUtils.isValidPassword(pwdInput)) {
                showToast(R.string.password_error_tip);
                return;
            }

            if (!pwdInput.equals(pwdConfirmInput)) {
                showToast(R.string.password_difference);
                return;
            }
            //注册传输数据
            mRegisterInfo.setTelephone(phoneInput);
            mRegisterInfo.setCode(codeInput);
            mRegisterInfo.setPwd(pwdInput);
            //本地存放信息
            CollectRecordBean collectRecordBean = daoHelper.queryRecord(mRegisterInfo.getIdcards());
            // A record already stored under the info's getIdcards value is reused instead of
            // duplicated. It gets state 6 and the current info as JSON. Otherwise the builder
            // creates a new record tagged with mFrom.
            if (null == collectRecordBean) {
                //新建一条采集任务
                collectRecordBean = new CollectRecordBuilder(this).buildRegisterRecord(mRegisterInfo, mFrom);
            } else {
                //回退修改信息时,重置审核状态
                collectRecordBean.setUploadReportState(6);
                //补充保存信息为最新状态
                String attachData = gson.toJson(mRegisterInfo);
                collectRecordBean.setAttachData(attachData);
            }
            //开始上传
            uploadRecord(collectRecordBean);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // ARouter injection must come before the mFrom check below, which reads the injected
        // fields.
        LoginDagger.getDaggerComponent().inject(this);
        ARouter.getInstance().inject(this);

        phoneEditText = (EditText) findViewById(R.id.et_phone);
        codeEditText = (EditText) findViewById(R.id.et_code);
        passwordEditText = (EditText) findViewById(R.id.et_password);
        confirmPasswordEditText = (EditText) findViewById(R.id.et_confirm_pwd);

        getCodeButton = (TextView) findViewById(R.id.tv_get_code);
        getCodeButton.setOnClickListener(this);

        findViewById(R.id.tv_register).setOnClickListener(this);

        // The phone is prefilled and disabled only when mFrom is not 1 and the info already has a
        // phone. The submitted phone is then the one that was carried in.
        if (mFrom != 1 && null != mRegisterInfo) {

            if (!TextUtils.isEmpty(mRegisterInfo.getTelephone())) {
                phoneEditText.setText(mRegisterInfo.getTelephone());
                phoneEditText.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown so it can no longer update getCodeButton after the
        // activity is destroyed.
        handler.removeCallbacks(countdownTask);
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Subscribe
    public void onEvent(CollectRecordEvent collectRecordEvent) {
        // Navigates only for events that isRecordUploaded accepts. The auth type comes from the
        // same info that was uploaded.
        if (isRecordUploaded(collectRecordEvent)) {
            Log.i("dev", "REGISTER_RESULT_PATH");
            ARouter.getInstance().build("/login/RegisterResultActivity")
                    .withInt("authType", mRegisterInfo.getAuthType())
                    .navigation();
        }
    }

    @Subscribe
    public void onEvent(TextEvent textEvent) {
        handleTextEvent(textEvent);
    }

}
