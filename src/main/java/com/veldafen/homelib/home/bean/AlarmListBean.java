package com.veldafen.homelib.home.bean;

import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

/**
 * One alarm record as the server lists it: type "10" 快捷, "20" 普通, "30" 录音.
 */
public class AlarmListBean extends BaseData {

    private int id;
    private String type;
    private String time;
    private String content;
    private String crimeAddress;
    private String remark;
    private List<FileModel> fileModelList;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getCrimeAddress() {
        return crimeAddress;
    }

    public String getRemark() {
        return remark;
    }

    public List<FileModel> getFileModelList() {
        return fileModelList;
    }
}
