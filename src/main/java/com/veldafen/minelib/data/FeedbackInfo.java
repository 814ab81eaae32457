/*
 * Read-only holder for one feedback entry. Every field has only a getter, so its values come from
 * whatever fills the fields directly. The snake_case names are kept on both fields and getters.
 * The times are plain longs with no unit fixed here.
 */
package com.veldafen.minelib.data;

/**
 * 意见反馈：用户提交的内容，以及回复（status 为 1 时有回复）
 */
public class FeedbackInfo {

    private int id;
    private String content;
    private long create_time;
    private int status;
    private String feedback_content;
    private long feedback_time;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }

    public String getFeedback_content() {
        return feedback_content;
    }

    public long getFeedback_time() {
        return feedback_time;
    }
}
