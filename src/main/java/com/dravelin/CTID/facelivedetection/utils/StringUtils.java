/*
 * Null-safe checks for a string with visible content and for an int inside an Integer array.
 */
package com.dravelin.CTID.facelivedetection.utils;

/**
 * 字符串与数组判断
 */
public class StringUtils {

    /**
     * 非空且不只是空白
     */
    public static boolean isNotNull(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * 数组中是否有该值
     */
    public static boolean isArrayContainInteger(Integer[] array, int value) {
        if (array == null) {
            return false;
        }
        for (Integer item : array) {
            // Null elements are skipped, since unboxing them for the == comparison would throw.
            if (item != null && item == value) {
                return true;
            }
        }
        return false;
    }
}
