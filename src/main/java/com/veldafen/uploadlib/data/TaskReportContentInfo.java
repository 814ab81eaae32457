/*
 * Wraps a single content string so it can sit as the achievement object inside a TaskReportInfo.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 任务上报内容
 */
public class TaskReportContentInfo extends BaseData {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
