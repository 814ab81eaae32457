package com.veldafen.baselib.network;

import android.app.Application;

import com.veldafen.baselib.user.ApiConfig;

/**
 * First step of the app start: sets up the local directories that logs, downloads and captured
 * media are written to, before anything writes there.
 */
public final class NetworkInitializer {

    public static void init(Application application) {
        ApiConfig.init(application);
    }
}
