/*
 * Launch screen that waits one second, then routes a first launch to the guide; otherwise it
 * checks connectivity and starts a countdown. The end of the countdown, or a tap on the skip text,
 * asks the presenter for a version check, whose outcome arrives in onVersionChecked. That method
 * may show an update dialog and then calls navigateNext, which sends users without stored
 * credentials to login, users with a phone number to the main screen, and others into an automatic
 * login handled by onLoginResult. onDestroy drops the pending runnable and the timer so neither
 * acts on a finished activity.
 */
package com.veldafen.splashlib.splash;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.CheckApkUpdateInfo;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.ClockUtils;
import com.veldafen.baselib.utils.NetworkUtils;
import com.veldafen.baselib.utils.VersionUtils;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.splashlib.R;
import com.veldafen.splashlib.splash.contract.SplashContract;
import com.veldafen.splashlib.splash.presenter.SplashPresenterImpl;

import java.util.List;

/**
 * @description 启动页
 */
public class SplashActivity extends BaseActivity implements SplashContract.SplashView {

    /**
     * Shared with SplashCountDownTimer and RetryListener, which change its text and visibility.
     */
    TextView skipText;
    /**
     * Set by the delayed runnable or by RetryListener; it stays null until a connection is
     * confirmed, hence the null check in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Kept so onDestroy can remove the delayed callback if the activity closes within the first
     * second.
     */
    Runnable splashRunnable;
    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new SplashPresenterImpl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9901 is the request code used to open the update screen; whatever result comes back,
        // navigation continues.
        if (requestCode == 9901){
            navigateNext();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_splash_tv_down_time){
            // Cancelling first keeps the timer's onFinish from starting a second version check.
            countDownTimer.cancel();
            skipText.setVisibility(View.GONE);
            ((SplashContract.SplashPresenter) presenter).checkVersion();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageLoader.onAppLaunch();

        skipText = findViewById(R.id.activity_splash_tv_down_time);
        skipText.setOnClickListener(SplashActivity.this);
        // Placeholder count of 3 until the timer's ticks overwrite it.
        skipText.setText(getString(R.string.splash_down_time, 3));

        ImageView imageView = (ImageView) findViewById(R.id.iv_splash);
        // Assigning splashRunnable inside the call keeps the reference for removeCallbacks; the
        // work runs on the main thread after 1000 ms.
        imageView.postDelayed(splashRunnable = new Runnable() {
            @Override
            public void run() {
                // A first launch skips the network check, countdown and version check entirely.
                if(ImageLoader.isFirstLaunch()){
                    ARouter.getInstance().build("/splash/GuideActivity").navigation();
                    finish();
                    return;
                }

                ConnectivityManager cm = (ConnectivityManager) SplashActivity.this.getSystemService(
                        CONNECTIVITY_SERVICE);
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isConnect = (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                        (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
                if (isConnect) {
                    skipText.setVisibility(View.VISIBLE);
                    countDownTimer = new SplashCountDownTimer(SplashActivity.this).start();
                } else {
                    // Same dialog RetryListener shows: retry repeats the check there, exit
                    // finishes the activity.
                    new PromptDialog(SplashActivity.this)
                            .setMessageText("网络异常请检查网络设置")
                            .setPositiveButton("重试", new RetryListener(SplashActivity.this))
                            .setNegativeButton("退出", new ExitListener(SplashActivity.this))
                            .show();
                }

            }
        }, 1000);

    }

    private void navigateNext(){

        // Token and account are read from ImageLoader; if either is missing the user goes to
        // login.
        String token = ImageLoader.getToken();
        AccountInfo accountInfo = ImageLoader.getAccountInfo();
        if (accountInfo==null||TextUtils.isEmpty(token)){
            //未设置 token 重新登录
            ARouter.getInstance().build("/login/LoginActivity").navigation();
            finish();
            return;
        }
            // Without a phone number the stored username and password are used to log in again,
            // and the activity stays open for onLoginResult; with one, it goes straight to the
            // main screen with isNeedVerity true.
            if(TextUtils.isEmpty(accountInfo.getPhone())){
                ((SplashContract.SplashPresenter)presenter).login(accountInfo.getUsername(),accountInfo.getPassword());
            }else{
                ARouter.getInstance().build("/people/MainActivity").withBoolean("isNeedVerity", true).navigation();
                finish();
            }

    }

    @Override
    public final void onVersionChecked(final CheckApkUpdateInfo updateInfo) {
        // No update info means no prompt, so navigation continues at once.
        if (updateInfo == null){
            navigateNext();
            return;
        }
        if (VersionUtils.needUpdate(updateInfo.version,updateInfo.min_version)){
            // A value of "1" gives dialog mode 1; any other value, including null, gives 0.
            PromptDialog updateDialog = new PromptDialog(SplashActivity.this,"1".equals(updateInfo.is_force_update)?1:0)
                    .setTitleText(getString(R.string.update_version_title))
                    .setMessageText(getString(R.string.update_version_message))
                    .setPositiveButton("立即更新", new PromptDialog.PositiveListener() {
                        @Override
                        public void onPositive() {
                            // Opened for a result with code 9901, so onActivityResult carries on
                            // with navigation when the update screen returns.
                            ARouter.getInstance().build("/update/UpdateActivity")
                                    .withParcelable("checkApkUpdateInfo",updateInfo)
                                    .navigation(SplashActivity.this,9901);
                        }
                    });
            // Declining the update, set through the public field, still continues to navigateNext.
            updateDialog.negativeListener = new PromptDialog.NegativeListener() {
                @Override
                public void onNegative() {
                    navigateNext();
                }
            };
            updateDialog.show();

        }else {
            navigateNext();
        }
    }

    @Override
    public final void onLoginResult(BaseResponse<UserInfo> result) {
        hideLoading();
        if (result!=null&&result.getData()!=null){
            // Token, user type, user info, server response time and an elapsed-realtime login
            // moment are all saved before any routing decision.
            UserInfo userInfo = result.getData();
            ImageLoader.saveToken(userInfo.getToken());
            ImageLoader.saveUserType(userInfo.getType());
            ImageLoader.saveUserInfo(userInfo);
            ImageLoader.saveResponseTime(result.getResponse_time());
            ImageLoader.saveLoginTime(ClockUtils.elapsedRealtimeMillis());


            // type 为 0 时无需审核
            boolean flag = false;
            // flag ends true for type 0, or for any other type when some non-null group has status
            // 1; for example groups with statuses 0 and 1 set it on the second entry and stop.
            if(userInfo.getType()!=0){
                List<UserGroup> mGroups = userInfo.getUserGroups();
                //判定用户需不需要审核
                for(int i=0;i<mGroups.size();i++){
                    UserGroup mGroup = mGroups.get(i);
                    if(mGroup != null && mGroup.getStatus() == 1){
                        flag = true;
                        break;
                    }
                }
            }else{
                flag = true;
            }
            // With flag set, a reset-password user, an incomplete profile, or a type-0 user with
            // an unconfirmed phone all fall through to the login route below, the first and last
            // after a tip.
            if(flag){
                if(userInfo.isResetPwd()){
                    showTip(R.string.reset_password_tip);
                }else if(userInfo.isIntegrity()){
                    if(userInfo.getType() == 0 && !userInfo.isTelStatus()){
                        //手机号未验证时提示
                        showTip(R.string.confirm_phone_tip);
                    }else{
                        UserInfo user = ImageLoader.getUserInfo();
                        // When the stored user is null, the method still returns below without any
                        // navigation.
                        if(user!=null){
                            Postcard postcard ;
                            //首次登录跳转审核结果页
                            if(user.isFirstLogin() && ImageLoader.getVerifyLevel() != 0){
                                postcard = ARouter.getInstance().build("/login/CheckResultActivity").withParcelable("mUserInfo", user);
                            }else {
                                //直接进入主页
                                postcard = ARouter.getInstance().build("/people/MainActivity").withBoolean("isNeedVerity", true);
                            }
                            postcard.navigation();
                            finish();
                        }
                        return;
                    }
                }
            }else{
                // Returns on a first login; otherwise falls through to the login fallback below.
                if(userInfo.isFirstLogin()){
                    ARouter.getInstance().build("/login/CheckResultActivity").withParcelable("mUserInfo", userInfo).navigation();
                    finish();
                    return;
                }
            }
        }else{
            // Without data the tip depends on whether the network is available, then the login
            // route follows.
            showTip(getString(NetworkUtils.isNetworkAvailable(this) ? R.string.login_fail : R.string.network_error));
        }
        // 自动登录失败 重新登录
        ARouter.getInstance().build("/login/LoginActivity").navigation();
        finish();
    }

    @Override
    public void onDestroy() {
        // Removing the runnable stops the delayed launch routing once the activity is gone; the
        // timer is cancelled only if it was ever created.
        findViewById(R.id.iv_splash).removeCallbacks(splashRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
