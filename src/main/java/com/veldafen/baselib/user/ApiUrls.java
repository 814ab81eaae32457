package com.veldafen.baselib.user;

import com.veldafen.baselib.utils.FileUtils2;

/**
 * <p>Description : 接口地址构建.
 * <p/>
 */
public final class ApiUrls {

    /**
     * 基于第一个服务地址拼接接口地址
     *
     * @return String
     */
    public static String buildPrimaryUrl(String path) {
        // The path is appended unchanged, so a base ending in a slash plus a path starting with
        // one gives a double slash. Returns null when neither the normalized nor the raw base
        // passes isValid.
        return FileUtils2.isValid(FileUtils2.normalize(ApiConfig.primaryUrl))
                || FileUtils2.isValid(ApiConfig.primaryUrl) ? ApiConfig.primaryUrl.concat(path) : null;
    }

    /**
     * 基于第二个服务地址拼接接口地址
     *
     * @return String
     */
    public static String buildSecondaryUrl(String path) {
        // Same rule as buildPrimaryUrl, applied to ApiConfig.secondaryUrl.
        return FileUtils2.isValid(FileUtils2.normalize(ApiConfig.secondaryUrl))
                || FileUtils2.isValid(ApiConfig.secondaryUrl) ? ApiConfig.secondaryUrl.concat(path): null;
    }

    /**
     * 基于第三个服务地址拼接接口地址
     *
     * @return String
     */
    public static String buildTertiaryUrl(String path)
    {
        // Same rule as buildPrimaryUrl, applied to ApiConfig.tertiaryUrl.
        return FileUtils2.isValid(FileUtils2.normalize(ApiConfig.tertiaryUrl))
                || FileUtils2.isValid(ApiConfig.tertiaryUrl) ? ApiConfig.tertiaryUrl.concat(path) : null;
    }

    /**
     * 基于第四个服务地址拼接接口地址
     *
     * @return String
     */
    public static String buildQuaternaryUrl(String path)
    {
        // Same rule as buildPrimaryUrl, applied to ApiConfig.quaternaryUrl.
        return FileUtils2.isValid(FileUtils2.normalize(ApiConfig.quaternaryUrl))
                || FileUtils2.isValid(ApiConfig.quaternaryUrl) ? ApiConfig.quaternaryUrl.concat(path) : null;
    }

}
