/*
 * Turns a login response into saved session data and then into the next screen for MVP login
 * activities. handleLoginResponse shows a message when the response has no user. Otherwise it
 * saves the user, token, type, account, server response time and a login clock reading through
 * ImageLoader, then works out whether the user has an active user group. From there it branches on
 * whether a password was given and on the reset-password, integrity and phone flags. It routes
 * through ARouter to the main screen, check-result, authentication, password or phone editing, or
 * a prompt dialog. navigateAfterLogin is the shared exit: it closes this activity, then routes.
 */
package com.veldafen.loginlib.login;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.utils.ClockUtils;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

import java.util.List;

/**
 * 登录共同组件Activity，处理登录结果并跳转
 */
public abstract class BaseLoginActivity<V extends MvpView, P extends LoginBasePresenter<V>> extends BaseActivity<V, P> {

    // 登录成功后跳转
    protected final void navigateAfterLogin(UserInfo userInfo) {
        // Finishing first keeps the login screen from staying under the destination; the
        // navigation still runs later in this same call.
        finish();
        Postcard postcard;
        // A null user means the caller has already chosen the main screen; handleLoginResponse
        // passes null for exactly that reason.
        if (userInfo == null) {
            postcard = ARouter.getInstance().build("/people/MainActivity");
        } else if (userInfo.getType() == 0 || !userInfo.isFirstLogin()) {
            postcard = ARouter.getInstance().build("/people/MainActivity");
        } else {
            // The user travels under the key mUserInfo, which CheckResultActivity's injector reads
            // back into its field of the same name.
            postcard = ARouter.getInstance().build("/login/CheckResultActivity")
                    .withParcelable("mUserInfo", userInfo);
        }
        postcard.navigation();
    }

    // 处理登录返回的数据
    protected final void handleLoginResponse(BaseResponse<UserInfo> response, String username, String password) {
        // The response itself is dereferenced without a check, so callers must pass a non-null
        // one; a null data payload is the failure signal.
        UserInfo userInfo = response.getData();
        if (userInfo == null) {
            // The server message is used when present; a null or empty message falls back to the
            // generic login_fail string.
            if (TextUtils.isEmpty(response.getMsg())) {
                showMessage(getString(R.string.login_fail));
            } else {
                showMessage(response.getMsg());
            }
            // Returning here leaves stored session data untouched and this activity open.
            return;
        }
        // 保存用户信息
        ImageLoader.saveUserInfo(userInfo);
        // All saving happens before any routing, so every destination below starts with the token
        // and user type already stored.
        ImageLoader.saveToken(userInfo.getToken());
        ImageLoader.saveUserType(userInfo.getType());
        // A null or empty password drives everything below: the account is saved without a
        // password and the shorter password-less routing branch is taken.
        boolean isFirstLogin = TextUtils.isEmpty(password);
        if(isFirstLogin){
            ImageLoader.saveAccount(new AccountInfo(username));
        }else{
            ImageLoader.saveAccount(new AccountInfo(username, password));
        }

        // The server's response time and the ClockUtils reading are saved together at the moment
        // of login.
        ImageLoader.saveResponseTime(response.getResponse_time());
        ImageLoader.saveLoginTime(ClockUtils.elapsedRealtimeMillis());
        boolean hasUserGroup;
        // Type 0 counts as having a group without looking at the list; other types need a non-null
        // group with status 1. Statuses [0, 2] give false, [0, 1] stop at the second entry with
        // true, and a null list gives false.
        if (userInfo.getType() == 0) {
            hasUserGroup = true;
        } else {
            hasUserGroup = false;
            List<UserGroup> userGroups = userInfo.getUserGroups();
            if (userGroups != null) {
                for (UserGroup userGroup : userGroups) {
                    if (userGroup != null && userGroup.getStatus() == 1) {
                        hasUserGroup = true;
                        break;
                    }
                }
            }
        }

        // Without a password, a user with a group goes straight to main via
        // navigateAfterLogin(null); one without a group sees check-result and this screen closes.
        if (isFirstLogin) {
            if (hasUserGroup) {
                navigateAfterLogin(null);
            } else {
                ARouter.getInstance().build("/login/CheckResultActivity")
                        .withParcelable("mUserInfo", userInfo)
                        .navigation();
                finish();
            }
        } else {
            // With a password and a group, the reset-password flag wins first, then the integrity
            // flag, then the phone check.
            if (hasUserGroup) {
                if (userInfo.isResetPwd()) {
                    // Confirming opens password editing with isFromLogin=true, started for result
                    // with request code 272 from this activity; the login screen stays open behind
                    // it.
                    PromptDialog dialog = new PromptDialog(this)
                            .setTitleText(getString(R.string.login_reset_password_title))
                            .setMessageText(getString(R.string.login_reset_password_message))
                            .setPositiveButton(getString(R.string.login_update), new PromptDialog.PositiveListener() {
                                @Override
                                public void onPositive() {
                                    ARouter.getInstance().build("/mine/ModifyPasswordActivity")
                                            .withBoolean("isFromLogin", true)
                                            .navigation(BaseLoginActivity.this, 272);
                                }
                            });
                    // The negative listener is set through the public field; declining closes the
                    // login screen without routing anywhere.
                    dialog.negativeListener = new PromptDialog.NegativeListener() {
                        @Override
                        public void onNegative() {
                            finish();
                        }
                    };
                    dialog.show();
                } else {
                    if (!userInfo.isIntegrity()) {
                        // Group codes are joined with commas and no trailing comma: codes A, B, C
                        // give "A,B,C"; a null or empty list gives an empty string thanks to the
                        // null check in the loop condition.
                        StringBuilder builder = new StringBuilder();
                        List<UserGroup> userGroups = userInfo.getUserGroups();
                        for (int i = 0; userGroups != null && i < userGroups.size(); i++) {
                            if (i == userGroups.size() - 1) {
                                builder.append(userGroups.get(i).getCode());
                            } else {
                                builder.append(userGroups.get(i).getCode()).append(",");
                            }
                        }
                        String userGroupStr = builder.toString();
                        // Username, password, the joined codes and mFrom=2 go to the
                        // authentication screen; this path does not finish the login activity.
                        ARouter.getInstance().build("/login/AuthenticateActivity")
                                .withString("username", username)
                                .withString("password", password)
                                .withString("userGroups", userGroupStr)
                                .withInt("mFrom", 2)
                                .navigation();
                    } else {
                        // Only type 0 users whose phone status is false get phone handling;
                        // everyone else goes through navigateAfterLogin with the full user, which
                        // picks main or check-result.
                        if (userInfo.getType() == 0 && !userInfo.isTelStatus()) {
                            if (TextUtils.isEmpty(userInfo.getTelephone())) {
                                // With no phone on record, a tip is shown and the phone editor
                                // opens for result with request code 275, leaving this screen
                                // open.
                                showMessageRes(R.string.login_add_phone_tip);
                                ARouter.getInstance().build("/mine/ModifyPhoneActivity")
                                        .navigation(this, 275);
                            } else {
                                String phone = userInfo.getTelephone();
                                // The stored phone is formatted into the confirmation text;
                                // confirming runs presenter.initData() and then goes to main,
                                // while the negative button, labelled as update, opens the phone
                                // editor with request code 275.
                                PromptDialog dialog = new PromptDialog(this)
                                        .setTitleText(getString(R.string.login_confirm_phone_title))
                                        .setMessageText(String.format(getString(R.string.login_confirm_phone_message), phone));
                                dialog.positiveListener = new PromptDialog.PositiveListener() {
                                    @Override
                                    public void onPositive() {
                                        presenter.initData();
                                        navigateAfterLogin(null);
                                    }
                                };
                                dialog.setNegativeButton(getString(R.string.login_update), new PromptDialog.NegativeListener() {
                                            @Override
                                            public void onNegative() {
                                                ARouter.getInstance().build("/mine/ModifyPhoneActivity")
                                                        .navigation(BaseLoginActivity.this, 275);
                                            }
                                        }).show();
                            }
                        } else {
                            navigateAfterLogin(userInfo);
                        }

                    }
                }
            } else {
                // 没有用户组可能在审核，或失败，查看审核结果
                if (userInfo.getType() != 0) {
                    // hasUserGroup can only be false here for a non-zero type, so this opens
                    // check-result and then finishes the activity.
                    ARouter.getInstance().build("/login/CheckResultActivity")
                            .withParcelable("mUserInfo", userInfo)
                            .navigation();
                finish();
                }
            }
        }
    }
}
