/*
 * Holds update details as plain strings with getters and setters; only isNewVersion derives
 * anything from them.
 */
package com.veldafen.updatelib.data;

import android.text.TextUtils;

import com.veldafen.baselib.data.base.BaseData;

public class UpdateInfo extends BaseData {
    private String expiredDate;
    private String mdValue;
    private String updateUrl;
    private String version;
    private String versionLimit;

    public String getExpiredDate() {
        return this.expiredDate;
    }

    public String getMdValue() {
        return this.mdValue;
    }

    public String getUpdateUrl() {
        return this.updateUrl;
    }

    public String getVersion() {
        return this.version;
    }

    public String getVersionLimit() {
        return this.versionLimit;
    }

    /**
     * True only when both updateUrl and version are non-empty. TextUtils.isEmpty treats null and
     * "" alike, so an updateUrl of "x" with a null version gives false.
     */
    public boolean isNewVersion() {
        return !TextUtils.isEmpty(this.updateUrl) && !TextUtils.isEmpty(this.version);
    }

    public void setExpiredDate(String str) {
        this.expiredDate = str;
    }

    public void setMdValue(String str) {
        this.mdValue = str;
    }

    public void setUpdateUrl(String str) {
        this.updateUrl = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public void setVersionLimit(String str) {
        this.versionLimit = str;
    }
}
