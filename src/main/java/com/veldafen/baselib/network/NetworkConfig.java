package com.veldafen.baselib.network;

/**
 * The server settings as the about and notice screens read them.
 */
public class NetworkConfig {

    public static String getBaseUrl() {
        return ApiConfig.getBaseUrl();
    }

    /** The environment is named by the server address in use. */
    public static String getEnvironment() {
        return ApiConfig.getBaseUrl();
    }

    public static String getPrivacyPolicyUrl() {
        return UrlConfig.getPrivacyUrl();
    }
}
