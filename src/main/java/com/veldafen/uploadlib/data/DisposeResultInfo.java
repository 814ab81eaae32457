/*
 * Holds one person's disposal result as four values: a type code, a transfer target, person
 * details and a remark. The only constructor takes all four, so every instance starts fully
 * populated; the setters can change the values later.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 人员处置结果：1 放行，2 抓获
 */
public class DisposeResultInfo extends BaseData {

    /**
     * Result code. Nothing here checks that it holds one of the two values listed in the class
     * comment.
     */
    private int type;
    private String transfer_to;
    private String person_info;
    private String remark;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTransfer_to() {
        return transfer_to;
    }

    public void setTransfer_to(String transfer_to) {
        this.transfer_to = transfer_to;
    }

    public String getPerson_info() {
        return person_info;
    }

    public void setPerson_info(String person_info) {
        this.person_info = person_info;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Takes camelCase parameters and stores them in the snake_case fields: transferTo goes to
     * transfer_to, and personInfo goes to person_info.
     */
    public DisposeResultInfo(int type, String transferTo, String personInfo, String remark) {
        this.type = type;
        this.transfer_to = transferTo;
        this.person_info = personInfo;
        this.remark = remark;
    }
}
