package com.veldafen.baselib.network;

/**
 * Addresses of the pages the app opens in its web screen; they are served by the app's server.
 */
public class UrlConfig {

    public static String getPrivacyUrl() {
        return ApiConfig.getBaseUrl() + "privacy.html";
    }

    public static String getAgreementUrl() {
        return ApiConfig.getBaseUrl() + "agreement.html";
    }
}
