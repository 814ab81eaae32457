package com.veldafen.baselib.utils;

import android.text.TextUtils;

/**
 * Format checks of what forms take: phone numbers, ID card numbers, plate numbers, passwords.
 */
public final class PhoneUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A resident ID card number: 18 characters, 17 digits and a digit or X, or the old 15 digits. */
    public static boolean isIdCardNumber(String card) {
        return card != null && card.matches("\\d{17}[\\dXx]|\\d{15}");
    }

    /** True for a non-empty text made of digits only. */
    public static boolean isDigitsPrefix(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** A mainland plate number: province, letter, then 5 or 6 letters and digits (the last may be 挂/学/警). */
    public static boolean isPlateNumber(String plate) {
        return plate != null && plate.toUpperCase().matches(
                "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]");
    }

    /** A password of 6 to 20 characters without spaces. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("\\S{6,20}");
    }
}
