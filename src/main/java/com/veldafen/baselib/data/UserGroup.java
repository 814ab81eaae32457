/*
 * Holds one group membership with its review status and gas station; every field except remark can
 * be changed through a setter.
 */
package com.veldafen.baselib.data;

/**
 * One group the user belongs to or applied for; status 0 pending, 1 approved, 2 refused.
 */
public class UserGroup {
    private String code;
    private String groupName;
    /**
     * As a plain int it defaults to 0, so a group whose status is never set reads as pending.
     */
    private int status;
    private String remark;
    private String gasStationCode;
    private String gasStationName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * remark has only a getter, so it keeps whatever value was written into the field from outside
     * this class's methods.
     */
    public String getRemark() {
        return remark;
    }

    public String getGasStationCode() {
        return gasStationCode;
    }

    public void setGasStationCode(String gasStationCode) {
        this.gasStationCode = gasStationCode;
    }

    public String getGasStationName() {
        return gasStationName;
    }

    public void setGasStationName(String gasStationName) {
        this.gasStationName = gasStationName;
    }
}
