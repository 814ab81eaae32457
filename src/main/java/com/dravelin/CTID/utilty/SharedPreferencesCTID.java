/*
 * Writes a string under a caller-given key into the private "ctid" preferences file, applied
 * asynchronously.
 */
package com.dravelin.CTID.utilty;

import android.content.Context;

/**
 * 活体检测的本地存储
 */
public class SharedPreferencesCTID {

    private static final String NAME = "ctid";

    /**
     * 以 key 保存 value
     */
    public static void setHeaderPath(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
