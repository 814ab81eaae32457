package com.veldafen.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.data.PicTextInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the convenience services the user picked (home card and service editor) in the app's
 * preferences, in the order they were saved.
 */
public final class PicTextInfoHelper {

    private static PicTextInfoHelper instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private PicTextInfoHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("pic_text_infos", Context.MODE_PRIVATE);
    }

    public static synchronized PicTextInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PicTextInfoHelper(context);
        }
        return instance;
    }

    /** The saved services; empty when none were saved yet. */
    public List<PicTextInfo> getInfos() {
        List<PicTextInfo> infos = gson.fromJson(preferences.getString("infos", "[]"),
                new TypeToken<ArrayList<PicTextInfo>>() {}.getType());
        return infos == null ? new ArrayList<>() : infos;
    }

    /** Replaces the saved services; getInstance must have run before. */
    public static void updateInfos(List<PicTextInfo> infos) {
        instance.preferences.edit().putString("infos", instance.gson.toJson(infos)).apply();
    }
}
