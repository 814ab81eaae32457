/*
 * Changes the bound phone number. The get-code button checks the number, starts a 60-second
 * countdown on the handler and asks the presenter to send a code. The modify button sends the
 * number and code for binding. onCodeSent(false) cancels the countdown and re-enables the button.
 * On success, the new number is written into the cached user's telephone and the cached account's
 * username before the page returns RESULT_OK.
 */
package com.veldafen.minelib.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.minelib.R;
import com.veldafen.minelib.mine.contract.BindAccountContract;
import com.veldafen.minelib.mine.presenter.PhonePresenter;

@Route(path = "/mine/ModifyPhoneActivity")
public class ModifyPhoneActivity extends BaseActivity implements BindAccountContract.BindAccountView {

    private EditText phoneEdit;

    private EditText codeEdit;

    /**
     * Disabled while the countdown runs, so no new code can be requested until the countdown ends
     * or sending fails.
     */
    private TextView getCodeButton;

    /**
     * Seconds left before another code may be requested. Reset to 60 when the countdown ends or
     * onCodeSent(false) runs.
     */
    private int countdownSeconds = 60;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_get_code) {
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast(R.string.phone_hint);
                return;
            }
            if (!PhoneUtils.isPhoneNumber(phone)) {
                showToast(R.string.phone_error_tip);
                return;
            }
            // The task is posted at once, so the label changes to 59 straight away and then ticks
            // down each second.
            getCodeButton.setEnabled(false);
            handler.post(countdownTask);
            ((BindAccountContract.BindAccountPresenter) presenter).sendCode(phone);
            return;
        }
        if (id == R.id.tv_modify) {
            String phone = phoneEdit.getText().toString().trim();
            // No checks are made here; the presenter gets the trimmed values as they are.
            String code = codeEdit.getText().toString().trim();
            ((BindAccountContract.BindAccountPresenter) presenter).bindAccount(phone, code);
        }
    }

    @Override
    public final void onCodeSent(boolean enable) {
        // Only failure is handled here; on success the countdown keeps running.
        if (!enable) {
            countdownSeconds = 60;
            getCodeButton.setText(getString(R.string.get_code));
            getCodeButton.setEnabled(true);
            handler.removeCallbacks(countdownTask);
        }
    }

    @Override
    public final void onPhoneModified(boolean enable) {
        if(enable){
            UserInfo ui=ImageLoader.getUserInfo();
            AccountInfo ai=ImageLoader.getAccountInfo();
            String phone=phoneEdit.getText().toString().trim();
            if(ui!=null){
                ui.setTelephone(phone);
                ImageLoader.saveUserInfo(ui);
            }
            if(ai!=null){
                // The account username follows the phone, so the cached account carries the new
                // number as its username.
                ai.setUsername(phone);
                ImageLoader.saveAccount(ai);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Tracing from 60: each run decrements the count and reschedules itself, showing 59
            // down to 0. The run after 0 restores 60 and re-enables the button, about 60 seconds
            // after the tap.
            if (countdownSeconds == 0) {
                countdownSeconds = 60;
                getCodeButton.setText(getString(R.string.get_code));
                getCodeButton.setEnabled(true);
                handler.removeCallbacks(this);
                return;
            }
            countdownSeconds--;
            String text = String.format(getString(R.string.countdown_time), countdownSeconds);
            getCodeButton.setText(text);
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    public final BasePresenter createPresenter() {
        return new PhonePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.tv_modify).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Removes pending ticks so the task does not update the views after the activity is
        // destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }
}
