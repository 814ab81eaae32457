/*
 * Holds a task leader's real name and telephone as two strings with setters only. TaskInfo keeps a
 * list of these in its leaderList field.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 任务负责人
 */
public class TaskLeaderInfo extends BaseData {

    private String realName;
    private String telephone;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
