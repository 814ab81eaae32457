/*
 * Formats timestamps and dates as text in the Asia/Shanghai zone and compares two instants by
 * calendar day. Each call builds its own SimpleDateFormat or Calendar, so no formatter instance is
 * shared between calls.
 */
package com.veldafen.baselib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    /**
     * Locale for all patterns here; it affects locale-sensitive fields such as month or weekday
     * names.
     */
    private static final Locale LOCALE = Locale.CHINESE;

    /**
     * 默认使用：yyyy-MM-dd HH:mm:ss
     */
    public static String formatMillis(long millis) {
        return formatMillisWithPattern(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 北京时间，兼容精确到秒或者精确到毫秒的时间戳
     * @param millis 毫秒或者秒：1487672603193,1487672603都符合条件
     * @param pattern 输出格式："yyyy-MM-dd HH:mm:ss"
     */
    public static String formatMillisWithPattern(long millis, String pattern) {
        // Only a 10-digit value is read as seconds, e.g. 1487672603 becomes 1487672603000 ms;
        // other digit counts are used as milliseconds unchanged.
        if (String.valueOf(millis).length() == 10) {
            millis = millis * 1000;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, LOCALE);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return dateFormat.format(new Date(millis));
    }

    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LOCALE);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return dateFormat.format(date);
    }

    /**
     * Unlike the formatters, this uses the device default time zone, so two instants may match
     * here yet show different dates when formatted in Shanghai time.
     */
    public static boolean isSameDay(long start, long end) {
        Calendar calStart = Calendar.getInstance();
        calStart.setTimeInMillis(start);
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(end);

        boolean sameYear = calStart.get(Calendar.YEAR) == calEnd.get(Calendar.YEAR);
        // Each check is chained with &&, so month and day are compared only when the earlier
        // fields already match.
        boolean sameMonth = sameYear && calStart.get(Calendar.MONTH) == calEnd.get(Calendar.MONTH);
        boolean sameDay = sameMonth && calStart.get(Calendar.DAY_OF_MONTH) == calEnd.get(Calendar.DAY_OF_MONTH);

        return sameDay;
    }
}
