/*
 * Holds one record. Only isRead and check can be changed after filling. check is transient, so
 * Java serialization and Gson both skip it and it always starts false.
 */
package com.veldafen.minelib.data;

/**
 * 一条消息：来源（标题）、时间和是否已读（0 未读）
 */
public class ScoreInfo {

    private int id;
    private String originate;
    private long createdTime;
    private int isRead;
    /**
     * 多选时是否勾选，只在界面上使用
     */
    private transient boolean check;

    public int getId() {
        return id;
    }

    public String getOriginate() {
        return originate;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * Lets the screen mark a record as read (non-zero) locally without reloading the page.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
