/*
 * Runs the login screen: password or SMS-code sign-in, a one-time privacy consent dialog,
 * saved-account quick fill, and routing to the next screen once a login result arrives. Clicks go
 * through onClick, which reads the input fields and calls the presenter; the presenter answers
 * through onLoginSuccess and onCodeSent. handleLoginResponse then stores the user data through
 * ImageLoader's static methods and picks one of several routes. The one Handler drives the
 * once-per-second SMS countdown, so every path that leaves or resets code mode must remove
 * countdownTask first. Request codes 272 to 275 link the screens started here to the branches of
 * onActivityResult.
 */
package com.veldafen.loginlib.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.UrlConfig;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.AppManager;
import com.veldafen.baselib.utils.ClockUtils;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.components.inject.LoginDagger;
import com.veldafen.loginlib.login.contract.LoginContract;
import com.veldafen.loginlib.login.presenter.LoginPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other modules open it by route string, not by class.
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity implements LoginContract.LoginView
{
    EditText usernameEdit;
    EditText passwordEdit;
    private EditText codeEdit;

    private LinearLayout passwordLayout;
    private LinearLayout codeLayout;
    private LinearLayout quickInputLayout;

    private TextView loginButton;
    private TextView changeLoginButton;

    TextView getCodeButton;

    /**
     * Seconds left on the resend countdown. It runs from 60 down to 0, and every path that stops
     * the countdown puts it back to 60.
     */
    private int countdownSeconds = 60;

    /**
     * Chooses what the login button sends: the SMS code when true, the password when false. It
     * also decides whether the visitor prompt in onLoginSuccess can appear.
     */
    private boolean isCodeLoginMode = false;
    private boolean isPendingLogin = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();

    /**
     * Each run moves the countdown one second and schedules itself again one second later.
     * Starting from 60, the button shows 59, 58, ... 0, and the run after 0 puts back the plain
     * label and re-enables the button.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            // This branch posts nothing, so the chain stops here; removeCallbacks also drops any
            // duplicate run still queued.
            if (countdownSeconds == 0) {
                countdownSeconds = 60;
                getCodeButton.setText(getString(R.string.get_code));
                getCodeButton.setEnabled(true);

                handler.removeCallbacks(this);
            } else {
                // The value is lowered before it is shown, so the first run after sending shows
                // 59, not 60.
                countdownSeconds--;

                String countdown = String.format(getString(R.string.countdown_time), countdownSeconds);
                getCodeButton.setText(countdown);

                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public boolean isToolbarEnabled()
    {
        return false;
    }

    @Override
    public BasePresenter createPresenter()
    {
        // onClick and the dialog callbacks cast the presenter to LoginContract.LoginPresenter, so
        // whatever this returns must implement that interface.
        return new LoginPresenterImpl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. With no Intent, username and password stay empty strings,
        // so fields are cleared rather than set to null.
        if (resultCode == RESULT_OK) {
            String username = "";
            String password = "";

            if (data != null) {
                username = data.getStringExtra("username");
                password = data.getStringExtra("password");
            }

            // Each request code matches the screen that was started with it: 274 activation fills
            // both fields, 273 forgot-password fills the username, 272 change-password fills the
            // password, and 275 phone update goes straight on.
            switch (requestCode) {
                case 274:
                    usernameEdit.setText(username);
                    passwordEdit.setText(password);
                    break;

                case 273:
                    usernameEdit.setText(username);
                    break;

                case 272:
                    passwordEdit.setText(password);
                    break;

                case 275:
                    // Passing null makes navigateAfterLogin skip the first-login check and open
                    // the main screen.
                    navigateAfterLogin(null);
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v)
    {
        int vid = v.getId();
        if (vid == R.id.activity_login_btn_login) {
            // In code mode the username field holds the phone number, so the same input serves
            // both login types.
            if (isCodeLoginMode) {
                String phoneNumber = usernameEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();

                ((LoginContract.LoginPresenter) presenter).loginBySms(phoneNumber, code);
            } else {
                String username = usernameEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();

                ((LoginContract.LoginPresenter) presenter).login(username, password);
            }
        } else if (vid == R.id.iv_clear_name) {
            usernameEdit.setText("");
            passwordEdit.setText("");
        } else if (vid == R.id.iv_clear_pwd) {
            passwordEdit.setText("");
        } else if (vid == R.id.tv_forget) {
            // Started with a request code so the recovered username can come back through
            // onActivityResult.
            ARouter.getInstance().build("/login/ForgetPasswordActivity")
                    .navigation(this, 273);
        } else if (vid == R.id.tv_active) {
            ARouter.getInstance().build("/login/ActiveActivity")
                    .navigation(this, 274);
        } else if (vid == R.id.tv_register) {
            // Registration is started without a request code, so nothing comes back here from it.
            ARouter.getInstance().build("/login/SelectIdentifyActivity")
                    .navigation();
        } else if(vid==R.id.iv_logo){
            // the logo takes clicks but has no action
        } else if (vid == R.id.tv_change_login) {
            // The countdown is stopped before the mode flips. Otherwise a pending tick would keep
            // changing a button whose mode has already moved on.
            handler.removeCallbacks(countdownTask);
            countdownSeconds = 60;

            isCodeLoginMode = !isCodeLoginMode;

            passwordLayout.setVisibility(isCodeLoginMode ? View.GONE : View.VISIBLE);
            codeLayout.setVisibility(isCodeLoginMode ? View.VISIBLE : View.GONE);

            if (isCodeLoginMode) {
                changeLoginButton.setText(R.string.login_password);
                getCodeButton.setText(getString(R.string.get_code));
                getCodeButton.setEnabled(true);
            } else {
                // The password is cleared when returning to password mode, so login can't reuse a
                // value typed earlier.
                passwordEdit.setText("");
                changeLoginButton.setText(R.string.login_sms);
            }
        } else if (vid == R.id.tv_get_code) {
            // The code request is sent only after the user confirms this notice. Closing the
            // dialog any other way sends nothing.
            final TipDialog tipDialog = new TipDialog(this);
            final TextView textView = tipDialog.findViewById(R.id.wxts);
            Button queren = tipDialog.findViewById(R.id.btn_queren);
            final TextView title = tipDialog.findViewById(R.id.title);
            tipDialog.show();
            title.setText("温馨提示");
            textView.setText("短信服务范围是全国电信、联通和山东移动。山东省外移动运营商手机号无法收到验证码短信。");
            queren.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    // The phone number is read when the button is tapped, not when the dialog
                    // opens, so edits made while the notice is showing still count. The button
                    // goes to the presenter, and onCodeSent reports the result.
                    String phoneNumber = usernameEdit.getText().toString().trim();
                    ((LoginContract.LoginPresenter) presenter).sendCode(phoneNumber, getCodeButton);
                }
            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Registers with AppManager before super.onCreate, so the app-wide activity tracking sees
        // this screen first.
        AppManager.getInstance().addActivity();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        setStatusBarStyle(getResources().getColor(R.color.white), false);

        // Injection runs after setContentView and before the views are looked up, so injected
        // fields are ready before any listener can fire.
        LoginDagger.getDaggerComponent()
                .inject(this);

        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordLayout = findViewById(R.id.layout_password);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        codeLayout = findViewById(R.id.layout_code);
        // Password mode is the start state, matching isCodeLoginMode being false.
        codeLayout.setVisibility(View.GONE);
        codeEdit = (EditText) findViewById(R.id.et_code);

        getCodeButton = findViewById(R.id.tv_get_code);
        changeLoginButton = findViewById(R.id.tv_change_login);

        loginButton = (TextView) findViewById(R.id.activity_login_btn_login);
        loginButton.setOnClickListener(this);

        findViewById(R.id.iv_clear_name)
                .setOnClickListener(this);
        findViewById(R.id.iv_clear_pwd)
                .setOnClickListener(this);
        findViewById(R.id.tv_forget)
                .setOnClickListener(this);
        findViewById(R.id.tv_active)
                .setOnClickListener(this);
        findViewById(R.id.tv_register)
                .setOnClickListener(this);
        findViewById(R.id.iv_logo)
                .setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        changeLoginButton.setOnClickListener(this);

        quickInputLayout = findViewById(R.id.layout_quick_input);
        // The quick-fill row starts hidden. handleLoginResponse checks its visibility to decide
        // whether to add the account to the saved list.
        quickInputLayout.setVisibility(View.GONE);

        findViewById(R.id.bt_admin)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        usernameEdit.setText("admin");
                        passwordEdit.setText("YOUR_ADMIN_PASSWORD");
                    }
                });
        findViewById(R.id.bt_people)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // Usernames are copied in list order, so a position chosen in the dialog
                        // indexes the same entry in list, which the callback reads for the
                        // password.
                        final List<AccountInfo> list = imageLoader.getAccountList();
                        ArrayList<String> arrayList = new ArrayList<>();
                        if (list != null && !list.isEmpty()) {
                            for (AccountInfo info : list) {
                                arrayList.add(info.getUsername());
                            }
                            DialogUtils.showListDialog(LoginActivity.this,
                                    arrayList, new OptionDialog.ListDialogListener() {
                                        @Override
                                        public void onItemSelected(int position) {
                                            usernameEdit.setText(list.get(position).getUsername());
                                            passwordEdit.setText(list.get(position).getPassword());
                                        }
                                    });
                        }
                    }
                });

        //存储xml文件的SharedPreferences对象。sp表示的是SharedPreferences类的对象
        SharedPreferences sp = getSharedPreferences("spConfig", MODE_PRIVATE);
        // An empty "account" value means consent has not yet been given, so the privacy dialog
        // appears until the enter button writes a value.
        String account = sp.getString("account", "");
        Log.i("BaseMVPActivity", "onCreate: "+account);
        if (account == null || account.length()==0) {
            final NormalDialog dialog = new NormalDialog(this);
            final TextView title = dialog.findViewById(R.id.title);
            final TextView message = dialog.findViewById(R.id.message);
            Button exit = dialog.findViewById(R.id.btn_exit);
            Button enter = dialog.findViewById(R.id.btn_enter);
            dialog.show();
            String text = getResources().getString(R.string.Messag);
            String key1 = getResources().getString(R.string.privacy_key1);
            String key2 = getResources().getString(R.string.privacy_key2);
            title.setText("欢迎使用百姓警察");
            // Both keys must appear in the text. If indexOf returns -1, the setSpan calls below
            // get a negative start and throw.
            int start1 = text.indexOf(key1);
            int start2 = text.indexOf(key2);
            SpannableString sp1 = new SpannableString(text);
            sp1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // With dip set to true, 18 is read as density-independent pixels, so the link words
            // keep the same physical size on all screens.
            sp1.setSpan(new AbsoluteSizeSpan(18, true), start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp1.setSpan(new AbsoluteSizeSpan(18, true), start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ClickableSpan clickableSpan1 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    ARouter.getInstance().build("/web/WebActivity")
                            .withString("url", UrlConfig.getPrivacyUrl())
                            .navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            sp1.setSpan(clickableSpan1, start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ClickableSpan clickableSpan2 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    ARouter.getInstance().build("/web/WebActivity")
                            .withString("url", UrlConfig.getAgreementUrl())
                            .navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            sp1.setSpan(clickableSpan2, start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The highlight color is made transparent so a tapped link does not flash.
            // LinkMovementMethod is what lets the ClickableSpans get touch events at all.
            message.setHighlightColor(0);
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setText(sp1);
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // For example, on a display 1080 px wide the dialog gets 864 px.
            p.width = (int) (d.getWidth() * 0.8);//宽度设置为屏幕的0.8
            dialog.getWindow().setAttributes(p);
            // The first tap on exit doesn't close anything. It swaps in a second message with the
            // same two links and rebinds exit, so only a second refusal closes the screen.
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    title.setText("温馨提示");
                    message.setText(getResources().getString(R.string.xinxi));
                    String text = getResources().getString(R.string.xinxi);
                    String key1 = getResources().getString(R.string.privacy_key1);
                    String key2 = getResources().getString(R.string.privacy_key2);
                    int start1 = text.indexOf(key1);
                    int start2 = text.indexOf(key2);
                    SpannableString sp1 = new SpannableString(text);
                    sp1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    sp1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    sp1.setSpan(new AbsoluteSizeSpan(18, true), start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    sp1.setSpan(new AbsoluteSizeSpan(18, true), start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ClickableSpan clickableSpan1 = new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            ARouter.getInstance().build("/web/WebActivity").withString("url", UrlConfig.getPrivacyUrl())
                                    .navigation();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);
                        }
                    };
                    sp1.setSpan(clickableSpan1, start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ClickableSpan clickableSpan2 = new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            ARouter.getInstance().build("/web/WebActivity")
                                    .withString("url", UrlConfig.getAgreementUrl()).navigation();

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);
                        }
                    };
                    sp1.setSpan(clickableSpan2, start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    message.setHighlightColor(0);
                    message.setMovementMethod(LinkMovementMethod.getInstance());
                    message.setText(sp1);
                    exit.setText("退出应用");
                    // The listener is replaced, so from now on exit dismisses the dialog and
                    // finishes this activity.
                    exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                }
            });
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any non-empty value stored under "account" passes the check in onCreate, so
                    // the dialog won't show on later launches. commit writes at once, before the
                    // dialog is dismissed.
                    SharedPreferences sp = getSharedPreferences("spConfig", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("account", "123");
                    edit.commit();
                    dialog.dismiss();
                }
            });

        }
            }
    @Override
    public void onResume()
    {
        super.onResume();

        // Saved credentials only fill fields that are still empty, so text the user typed, or a
        // result from onActivityResult, is never overwritten.
        AccountInfo account = ImageLoader.getAccountInfo();
        if (account != null) {
            if (TextUtils.isEmpty(usernameEdit.getText().toString().trim())
                    & !TextUtils.isEmpty(account.getUsername())) {
                usernameEdit.setText(account.getUsername());
            }

            if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())
                    & !TextUtils.isEmpty(account.getPassword())) {
                passwordEdit.setText(account.getPassword());
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Pending countdown ticks are removed so the Handler doesn't run countdownTask against
        // this activity after it is destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess(final BaseResponse<UserInfo> response, final String username, final String password)
    {
        final UserInfo userInfo = response.getData();
        // A response with no data counts as a failure. The server message is shown when there is
        // one, and a generic string otherwise.
        if (userInfo == null) {
            if (TextUtils.isEmpty(response.getMsg())) {
                showToast(getString(R.string.login_fail));
            } else {
                showToast(response.getMsg());
            }

            return;
        }

        // A message of "1" on an SMS login triggers a prompt first. Choosing to register leaves
        // this screen open, and choosing to continue finishes the normal login flow.
        if ("1".equals(response.getMsg()) && isCodeLoginMode) {
            new PromptDialog(this).setTitleText(getString(R.string.prompt_tip))
                    .setMessageText(getString(R.string.visitor_tip))
                    .setPositiveButton(getString(R.string.login_replace_register),
                            new PromptDialog.PositiveListener() {
                                @Override
                                public void onPositive() {
                                    ARouter.getInstance().build("/login/SelectIdentifyActivity")
                                            .navigation();
                                }
                            })
                    .setNegativeButton(getString(R.string.login_continue),
                            new PromptDialog.NegativeListener() {
                                @Override
                                public void onNegative() {
                                    handleLoginResponse(response, username, password);
                                }
                            })
                    .show();
        } else {
            handleLoginResponse(response, username, password);
        }
    }

    @Override
    public void onCodeSent(boolean isSuccess)
    {
        // The button stays disabled while the countdown runs, and countdownTask turns it back on
        // at zero. On failure it is turned on at once so the user can try again.
        if (isSuccess) {
            getCodeButton.setEnabled(false);
            handler.post(countdownTask);
        } else {
            getCodeButton.setEnabled(true);
        }
    }

    private void handleLoginResponse(BaseResponse<UserInfo> response, String username, String password)
    {
        UserInfo userInfo = response.getData();

        // The account is added to the saved list only while the quick-fill row is showing.
        if (quickInputLayout.getVisibility() == View.VISIBLE) {
            saveAccount(username, password);
        }

        ImageLoader.saveUserInfo(userInfo);
        ImageLoader.saveToken(userInfo.getToken());
        ImageLoader.saveUserType(userInfo.getType());

        // An empty password marks a quick login, such as by SMS code. The account is then stored
        // without a password, and the later integrity, reset and phone checks are skipped.
        boolean quickLogin = false;
        if (TextUtils.isEmpty(password)) {
            quickLogin = true;
            ImageLoader.saveAccount(new AccountInfo(username));
        } else {
            ImageLoader.saveAccount(new AccountInfo(username, password));
        }

        ImageLoader.saveResponseTime(response.getResponse_time());
        ImageLoader.saveLoginTime(ClockUtils.elapsedRealtimeMillis());

        boolean validGroup = false;
        // Type 0 is accepted with no group check. Any other type needs at least one non-null group
        // with status 1.
        if (userInfo.getType() != 0) {
            List<UserGroup> userGroups = userInfo.getUserGroups();

            if (userGroups != null) {
                for (UserGroup group : userGroups) {
                    if (group != null && group.getStatus() == 1) {
                        validGroup = true;
                        break;
                    }
                }
            }

        } else {
            validGroup = true;
        }

        // A quick login with no valid group goes to the check-result screen and finishes. A valid
        // group goes straight to the main screen.
        if (quickLogin) {
            if (validGroup) {
                navigateAfterLogin(null);
            } else {
                ARouter.getInstance().build("/login/CheckResultActivity")
                        .withParcelable("mUserInfo", userInfo)
                        .navigation();
                finish();
            }
        } else {
            if (validGroup) {
                if (userInfo.isResetPwd()) {
                    showResetPasswordDialog();
                } else {
                    // Group codes are joined with commas and no comma at the end, so codes A, B, C
                    // become "A,B,C". The credentials are passed along so the authentication
                    // screen can go on from there.
                    if (!userInfo.isIntegrity()) {
                        StringBuilder builder = new StringBuilder();
                        List<UserGroup> userGroups = userInfo.getUserGroups();
                        for (int i=0; userGroups != null && i<userGroups.size(); i++) {
                            if (i == userGroups.size()-1) {
                                builder.append(userGroups.get(i).getCode());
                            } else {
                                builder.append(userGroups.get(i).getCode()).append(",");
                            }
                        }
                        String groupCodes = builder.toString();
                        ARouter.getInstance().build("/login/AuthenticateActivity")
                                .withString("username", username)
                                .withString("password", password)
                                .withString("userGroups", groupCodes)
                                .withInt("mFrom", 2)
                                .navigation();
                    } else {
                        // Type-0 users whose phone is not confirmed must add a phone or confirm it
                        // before going on. Adding one returns through request code 275.
                        if (userInfo.getType() == 0 && !userInfo.isTelStatus()) {
                            if (TextUtils.isEmpty(userInfo.getTelephone())) {
                                showToastRes(R.string.login_add_phone_tip);
                                ARouter.getInstance().build("/mine/ModifyPhoneActivity")
                                        .navigation(this, 275);
                            } else {
                                showPhoneUpdateDialog(userInfo.getTelephone());
                            }
                        } else {
                            navigateAfterLogin(userInfo);
                        }
                    }
                }
            } else {
                // An invalid group with type 0 can't happen, since type 0 always sets validGroup,
                // so the type check here only guards the check-result route.
                if (userInfo.getType() != 0) {
                    ARouter.getInstance().build("/login/CheckResultActivity")
                            .withParcelable("mUserInfo", userInfo)
                            .navigation();
                    finish();
                }
            }
        }
    }

    private void navigateAfterLogin(UserInfo userInfo)
    {
        // This screen is finished before the next one starts, so back navigation doesn't return to
        // login.
        finish();
        if (userInfo != null) {
            // Only a non-zero type on its first login goes to the check-result screen; everyone
            // else goes to the main screen.
            if (userInfo.getType() != 0 && userInfo.isFirstLogin()) {
                ARouter.getInstance().build("/login/CheckResultActivity")
                        .withParcelable("mUserInfo", userInfo)
                        .navigation();
            } else {
                ARouter.getInstance().build("/people/MainActivity").navigation();
            }
        } else {
            ARouter.getInstance().build("/people/MainActivity").navigation();
        }
    }

    private void saveAccount(String username, String password)
    {
        final AccountInfo accountInfo = new AccountInfo(username, password);

        List<AccountInfo> list = imageLoader.getAccountList();
        // A missing list is treated as empty, so the first saved account creates the list.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Matching is by username only. An account already in the list keeps its stored password,
        // and the new one is not added.
        for (AccountInfo info : list) {
            if (info.getUsername().equals(username)) {
                return;
            }
        }

        list.add(accountInfo);
        ImageLoader.saveAccountList(list);
    }

    private void showResetPasswordDialog()
    {
        PromptDialog promptDialog = new PromptDialog(this)
                .setTitleText(getString(R.string.login_reset_password_title))
                .setMessageText(getString(R.string.login_reset_password_message))
                .setPositiveButton(getString(R.string.login_update),
                        new PromptDialog.PositiveListener() {
                            @Override
                            public void onPositive() {
                                ARouter.getInstance().build("/mine/ModifyPasswordActivity")
                                        .withBoolean("isFromLogin", true)
                                        .navigation(LoginActivity.this, 272);
                            }
                        });
        // The negative listener is set as a field instead of through a builder method. Declining a
        // reset closes the login screen.
        promptDialog.negativeListener = new PromptDialog.NegativeListener() {
            @Override
            public void onNegative() {
                finish();
            }
        };
        promptDialog.show();
    }

    private void showPhoneUpdateDialog(String phone)
    {
        PromptDialog promptDialog = new PromptDialog(this)
                .setTitleText(getString(R.string.login_confirm_phone_title))
                .setMessageText(String.format(getString(R.string.login_confirm_phone_message), phone));

        // Confirming the shown number starts the presenter's initData and then opens the main
        // screen.
        promptDialog.positiveListener = new PromptDialog.PositiveListener() {
            @Override
            public void onPositive() {
                ((LoginContract.LoginPresenter) presenter).initData();
                navigateAfterLogin(null);
            }
        };

        // The negative button here means "update": it opens phone editing, and a successful result
        // comes back through request code 275 in onActivityResult.
        promptDialog.setNegativeButton(getString(R.string.login_update),
                new PromptDialog.NegativeListener() {
                    @Override
                    public void onNegative() {
                        ARouter.getInstance().build("/mine/ModifyPhoneActivity")
                                .navigation(LoginActivity.this, 275);
                    }
                }).show();
    }
}
