/*
 * Validates a password change locally before sending it, then reports the result to the view. The
 * checks run in a fixed order and stop at the first failure, each showing its own message. Only
 * when every check passes are the loading state and the modifyPassword request started, with the
 * old and new passwords.
 */
package com.veldafen.minelib.mine.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.R;
import com.veldafen.minelib.mine.contract.PasswordContract;

public final class PasswordPresenter extends PasswordContract.PasswordPresenter {

    @Override
    public final void changePassword(String oldPassword, String password, String special) {
        // Returning early when no view is attached lets every check below call mView directly.
        if (!isViewAttached()) {
            return;
        }

        // 判断旧密码是否为空
        if (TextUtils.isEmpty(oldPassword)) {
            mView.showTip(mContext.getString(R.string.modify_error_empty_old_pwd));
            return;
        }

        // 判断新密码是否为空
        if (TextUtils.isEmpty(password)) {
            mView.showTip(mContext.getString(R.string.modify_error_empty_new_pwd));
            return;
        }

        // 判断密码是否合法
        if (!PhoneUtils.isValidPassword(password)) {
            mView.showToast(R.string.password_error_tip);
            return;
        }

        // 判断确认密码是否为空
        if (TextUtils.isEmpty(special)) {
            mView.showTip(mContext.getString(R.string.modify_error_empty_again_pwd));
            return;
        }

        // 判断两次输入的是否一致
        if (!password.equals(special)) {
            mView.showTip(mContext.getString(R.string.modify_error_new_pwd_conflict));
            return;
        }

        // 判断新密码与旧密码是否一致
        if (password.equals(oldPassword)) {
            mView.showTip(mContext.getString(R.string.modify_error_same_as_old));
            return;
        }

        mView.showLoading();
        BaseRequestObserver subscriber = mApi.modifyPassword(oldPassword, password)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        // Every failure hides loading and reports false. The extra toast appears
                        // only when the message came from a server response.
                        if (isViewAttached()) {
                            mView.hideLoading();
                            mView.onPasswordModified(false);
                            if (isResponse) {
                                mView.showToast(R.string.modify_fail);
                            }
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        // Loading is hidden, then the success toast shows, then
                        // onPasswordModified(true) tells the view.
                        if (isViewAttached()) {
                            mView.hideLoading();
                            mView.showToast(R.string.modify_success);
                            mView.onPasswordModified(true);
                        }
                    }
                });

        mDisposables.add(subscriber);
    }
}
