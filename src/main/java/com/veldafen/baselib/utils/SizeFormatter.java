/*
 * Turns a byte count into a short text with a binary unit, e.g. 1536 into "1.5KB".
 */
package com.veldafen.baselib.utils;

import java.text.DecimalFormat;

/**
 * 计算文件大小
 *
 */
public final class SizeFormatter {
    /**
     * Index matches the power of 1024; EB at index 6 covers the largest long value.
     */
    private static final String[] UNITS = new String[]{"B", "KB", "MB", "GB", "TB", "PB", "EB"};

    /**
     * 将文件大小转化为合适的单位
     * 文件大小上限为8EB
     * @param sizeByte 原始单位为b
     * @return 结果带单位
     */
    public static String formatSize(long sizeByte) {
        // Zero and negative sizes both give "0B", which also keeps Math.log from getting a
        // non-positive input.
        if (sizeByte <= 0)
            return "0B";
        // Floor of log base 1024, e.g. 1536 gives 1.06, so 1 and unit KB; 1536/1024 = 1.5 prints
        // as "1.5".
        int digitGroups = (int) (Math.log(sizeByte) / Math.log(1024));
        return new DecimalFormat("#.##").format(sizeByte / Math.pow(1024, digitGroups)) + UNITS[digitGroups];
    }
}
