package com.veldafen.baselib.utils;

import com.veldafen.baselib.network.ApiConfig;

public final class FileUrlUtils {

    /**
     * Address of a file kept by the server: file/download?fileId=..., the whole file when original
     * is set, else a width x height thumbnail (of the first frame for a video).
     */
    public static String getFileUrl(String fileId, int width, int height, boolean isVideo, boolean original) {
        String url = ApiConfig.getBaseUrl() + "file/download?fileId=" + fileId;
        return original ? url : url + "&width=" + width + "&height=" + height + "&video=" + (isVideo ? 1 : 0);
    }
}
