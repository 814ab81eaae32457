package com.veldafen.baselib.network;

import com.preference.ImageLoader;
import com.veldafen.baselib.BaseApp;

/**
 * Address of the app's server. It is a setting: the Java system property "people.server" when
 * set, else the address saved in the session store ("server_url"), else this machine.
 */
public final class ApiConfig {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8090/";

    /** Always ends in "/", since the API paths are relative. */
    public static String getBaseUrl() {
        String url = System.getProperty("people.server");
        if ((url == null || url.isEmpty()) && BaseApp.getAppContext() != null) {
            url = ImageLoader.getServerUrl();
        }
        if (url == null || url.isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
