package com.veldafen.baselib.user;

import com.veldafen.baselib.utils.FileUtils;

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
        // one gives a double slash. Returns null when the base is not an existing directory.
        return FileUtils.isDirectory(FileUtils.toFile(ApiConfig.primaryUrl)) ? ApiConfig.primaryUrl.concat(path) : null;
    }

    /**
     * 基于第二个服务地址拼接接口地址
     *
     * @return String
     */
    public static String buildSecondaryUrl(String path) {
        // Same rule as buildPrimaryUrl, applied to ApiConfig.secondaryUrl.
        return FileUtils.isDirectory(FileUtils.toFile(ApiConfig.secondaryUrl)) ? ApiConfig.secondaryUrl.concat(path): null;
    }

    /**
     * 基于第三个服务地址拼接接口地址
     *
     * @return String
     */
    public static String buildTertiaryUrl(String path)
    {
        // Same rule as buildPrimaryUrl, applied to ApiConfig.tertiaryUrl.
        return FileUtils.isDirectory(FileUtils.toFile(ApiConfig.tertiaryUrl)) ? ApiConfig.tertiaryUrl.concat(path) : null;
    }

    /**
     * 基于第四个服务地址拼接接口地址
     *
     * @return String
     */
    public static String buildQuaternaryUrl(String path)
    {
        // Same rule as buildPrimaryUrl, applied to ApiConfig.quaternaryUrl.
        return FileUtils.isDirectory(FileUtils.toFile(ApiConfig.quaternaryUrl)) ? ApiConfig.quaternaryUrl.concat(path) : null;
    }

}
