package com.veldafen.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.data.PicTextInfo;

import java.util.List;

/**
 * The convenience services a user keeps on the home page (PicTextInfo tiles), saved as JSON in
 * the app's preferences.
 */
public final class ServiceStore {
    private static final String KEY = "convenient_services";
    private static ServiceStore instance;
    private final SharedPreferences prefs;

    private ServiceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("service_store", Context.MODE_PRIVATE);
    }

    public static synchronized ServiceStore getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceStore(context);
        }
        return instance;
    }

    /** The saved services, or null when none were saved. */
    public List<PicTextInfo> getServices() {
        return new Gson().fromJson(prefs.getString(KEY, null), new TypeToken<List<PicTextInfo>>() {
        }.getType());
    }

    /** Saves the list; getInstance must have run before. */
    public static void saveServices(List services) {
        instance.prefs.edit().putString(KEY, new Gson().toJson(services)).apply();
    }
}
