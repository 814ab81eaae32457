/*
 * Handles phone binding: requesting a verification code and submitting a new phone number with
 * that code. sendCode reports success or failure only through onCodeSent. bindAccount validates
 * the number and code locally, sends them as a map to modifyPhone, and reports through
 * onPhoneModified. Only bindAccount shows the loading indicator.
 */
package com.veldafen.minelib.mine.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.R;
import com.veldafen.minelib.mine.contract.BindAccountContract;

import java.util.HashMap;
import java.util.Map;

public final class PhonePresenter extends BindAccountContract.BindAccountPresenter {

    @Override
    public final void sendCode(String phone) {
        // The phone is sent without the local checks that bindAccount runs.
        BaseRequestObserver subscriber = mApi.getCode(phone, 4)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        // Any message reaching this hook counts as a failed send.
                        if (isViewAttached()) {
                            mView.onCodeSent(false);
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        if (isViewAttached()) {
                            mView.onCodeSent(true);
                        }
                    }
                });

        mDisposables.add(subscriber);
    }

    @Override
    public final void bindAccount(String phone, String code) {
        // Checks run in order, and the first failure stops: empty phone, then a length other than
        // 11, then PhoneUtils format, then an empty code. For "12345" the length check fails with
        // phone_error_tip, the same toast used for a bad format.
        if (TextUtils.isEmpty(phone)) {
            mView.showToast(R.string.phone_hint);
            return;
        }

        if (phone.length() != 11) {
            mView.showToast(R.string.phone_error_tip);
            return;
        }

        if (!PhoneUtils.isPhoneNumber(phone)) {
            mView.showToast(R.string.phone_error_tip);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            mView.showToast(R.string.code_hint);
            return;
        }

        mView.showLoading();

        // The keys "phone" and "code" are the request fields passed to modifyPhone.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);

        BaseRequestObserver subscriber = mApi.modifyPhone(map)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        if (isViewAttached()) {
                            mView.hideLoading();
                            // The generic failure toast appears only when the message text is
                            // empty; non-empty text raises no toast here. Either way, loading is
                            // hidden and false is reported.
                            if (TextUtils.isEmpty(text)) {
                                mView.showToast(R.string.modify_fail);
                            }

                            mView.onPhoneModified(false);
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        if (isViewAttached()) {
                            // Loading is hidden, then the success toast shows, then
                            // onPhoneModified(true) tells the view.
                            mView.hideLoading();
                            mView.showToast(R.string.modify_success);
                            mView.onPhoneModified(true);
                        }
                    }
                });

        mDisposables.add(subscriber);
    }
}
