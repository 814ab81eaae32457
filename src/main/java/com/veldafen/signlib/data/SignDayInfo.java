/*
 * Holds one day's sign-in data, two flags and that day's list of SignInfo entries, stored through
 * plain setters and returned unchanged by the getters.
 */
package com.veldafen.signlib.data;

import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

public class SignDayInfo extends BaseData {

    private boolean    dutyFlag;
    private boolean    signFlag;
    /**
     * May be null or empty; SignActivity.showSignRecords treats both cases as no records for the
     * day and returns early.
     */
    private List<SignInfo> signList;

    public List<SignInfo> getSignList() {
        return signList;
    }

    public boolean isDutyFlag() {
        return dutyFlag;
    }

    public boolean isSignFlag() {
        return signFlag;
    }

    public void setDutyFlag(boolean dutyFlag) {
        this.dutyFlag = dutyFlag;
    }

    public void setSignFlag(boolean signFlag) {
        this.signFlag = signFlag;
    }

    public void setSignList(List<SignInfo> signList) {
        this.signList = signList;
    }
}
