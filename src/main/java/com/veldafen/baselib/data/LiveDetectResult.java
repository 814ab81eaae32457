package com.veldafen.baselib.data;

/**
 * Answer of the identity check: authenResult starts with a two character code, "00" is a pass.
 */
public class LiveDetectResult {
    private String authenResult;

    public String getAuthenResult() {
        return authenResult;
    }
}
