/*
 * Checks the phone, code and password rules in a fixed order and stops at the first broken rule.
 * ActivatePresenterImpl and ResetPasswordPresenterImpl post the returned map, or return at once
 * when it is null.
 */
package com.veldafen.loginlib.login.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.loginlib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone, code and new password form shared by account activation and password reset.
 */
final class PasswordForm {

    private PasswordForm() {
    }

    /**
     * The request's fields, or null after showing what is wrong with the input.
     */
    static Map<String, Object> check(MvpView view, String phone, String code, String password, String confirmPassword) {
        // 0 means no rule failed; every tip assigned below is an Android resource id, and those
        // are never 0.
        int tip = 0;
        if (TextUtils.isEmpty(phone)) {
            tip = R.string.phone_hint;
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            tip = R.string.phone_error_tip;
        } else if (TextUtils.isEmpty(code)) {
            tip = R.string.code_hint;
        } else if (TextUtils.isEmpty(password)) {
            tip = R.string.confirm_password_hint;
        } else if (!PhoneUtils.isValidPassword(password)) {
            tip = R.string.password_error_tip;
        } else if (!password.equals(confirmPassword)) {
            tip = R.string.password_difference;
        }
        if (tip != 0) {
            view.showToast(tip);
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // confirmPassword is not sent; its match with the password was already checked above.
        params.put("password", password);
        return params;
    }
}
