/*
 * Formats the current time with one of three patterns chosen by a type code, using the Chinese
 * locale.
 */
package com.dravelin.CTID.facelivedetection.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间的格式化
 */
public class TimeUtils {

    /**
     * 1 年月日时分秒，2 年-月-日，3 年月日（用作按天分的目录名）
     */
    public static String getDateFormat(int type) {
        String pattern;
        switch (type) {
            case 1:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
            case 2:
                pattern = "yyyy-MM-dd";
                break;
            // Any code other than 1 or 2, including 3 and 0, falls to the compact day pattern.
            default:
                pattern = "yyyyMMdd";
                break;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
