package com.veldafen.baselib.user;

import com.veldafen.baselib.utils.FileUtils;

/**
 * <p>Description : 文件路径构建.
 * <p/>
 */
public final class ApiUrls {

    /**
     * 基于日志目录拼接文件路径
     *
     * @return String
     */
    public static String buildLogPath(String path) {
        // The path is appended unchanged, so a base ending in a slash plus a path starting with
        // one gives a double slash. Returns null when the base is not an existing directory.
        return FileUtils.isDirectory(FileUtils.toFile(ApiConfig.logFileDir)) ? ApiConfig.logFileDir.concat(path) : null;
    }

    /**
     * 基于图片目录拼接文件路径
     *
     * @return String
     */
    public static String buildImagePath(String path) {
        // Same rule as buildLogPath, applied to ApiConfig.imageDir.
        return FileUtils.isDirectory(FileUtils.toFile(ApiConfig.imageDir)) ? ApiConfig.imageDir.concat(path): null;
    }

    /**
     * 基于录音目录拼接文件路径
     *
     * @return String
     */
    public static String buildAudioPath(String path)
    {
        // Same rule as buildLogPath, applied to ApiConfig.audioDir.
        return FileUtils.isDirectory(FileUtils.toFile(ApiConfig.audioDir)) ? ApiConfig.audioDir.concat(path) : null;
    }

    /**
     * 基于视频目录拼接文件路径
     *
     * @return String
     */
    public static String buildVideoPath(String path)
    {
        // Same rule as buildLogPath, applied to ApiConfig.videoDir.
        return FileUtils.isDirectory(FileUtils.toFile(ApiConfig.videoDir)) ? ApiConfig.videoDir.concat(path) : null;
    }

}
