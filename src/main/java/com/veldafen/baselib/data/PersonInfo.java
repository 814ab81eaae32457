package com.veldafen.baselib.data;

/**
 * The signed-in user's summary (get_user_info) as the "mine" page shows it.
 */
public class PersonInfo {
    private int noReadMsgCount;

    public int getNoReadMsgCount() {
        return noReadMsgCount;
    }
}
