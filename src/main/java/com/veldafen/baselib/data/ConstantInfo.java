package com.veldafen.baselib.data;

/**
 * One entry of a server constant list: the value sent back to the server and the text shown.
 */
public class ConstantInfo {
    private String cfgValue;
    private String cfgText;
    private String remark;

    public ConstantInfo() {
    }

    public ConstantInfo(String cfgValue, String cfgText) {
        this.cfgValue = cfgValue;
        this.cfgText = cfgText;
    }

    public String getCfgValue() {
        return cfgValue;
    }

    public void setCfgValue(String cfgValue) {
        this.cfgValue = cfgValue;
    }

    public String getCfgText() {
        return cfgText;
    }

    public void setCfgText(String cfgText) {
        this.cfgText = cfgText;
    }

    public String getRemark() {
        return remark;
    }
}
