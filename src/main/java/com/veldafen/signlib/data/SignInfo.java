package com.veldafen.signlib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * One sign record: when and where the user signed.
 */
public class SignInfo extends BaseData {

    private long   signTime;
    private String address;

    public long getSignTime() {
        return signTime;
    }

    public String getAddress() {
        return address;
    }
}
