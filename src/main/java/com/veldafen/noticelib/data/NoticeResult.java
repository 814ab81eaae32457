/*
 * Carries one notice's detail together with its attached files. The getters and setters map the
 * snake_case fields to camelCase accessors, and either field stays null until it is set.
 */
package com.veldafen.noticelib.data;

import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

/**
 * 公告详情
 */

public class NoticeResult extends BaseData {

    /**
     * file_model_list
     */
    private List<FileModel> file_model_list;
    /**
     * info_detail
     */
    private NoticeInfo info_detail;

    /**
     * Returns null when no attachment list was set.
     */
    public List<FileModel> getFileModelList() {
        return file_model_list;
    }

    public NoticeInfo getInfoDetail() {
        return info_detail;
    }

    public void setFileModelList(List<FileModel> file_model_list) {
        this.file_model_list = file_model_list;
    }

    public void setInfoDetail(NoticeInfo info_detail) {
        this.info_detail = info_detail;
    }
}
