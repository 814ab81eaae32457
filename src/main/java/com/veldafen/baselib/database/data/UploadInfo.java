/*
 * Describes the progress of a single file upload, and also serves as the element type that
 * CollectRecordBean.getUploadInfos parses from its fileUploadInfos JSON. Because Gson maps JSON
 * keys to these field names, renaming a field stops values in already stored JSON from being read.
 */
package com.veldafen.baselib.database.data;

/**
 * Progress of one file upload (table upload).
 */
public class UploadInfo {

    private Long id;
    /**
     * Has a setter, unlike user and fileType, so it can be set after the object is built.
     */
    private String rowKey;
    /**
     * Only a getter exists; besides the full constructor, the value comes from the parsed JSON.
     */
    private long currentSize;
    private long totalSize;
    private String fileName;
    private String filePath;
    private long saveTime;
    private String user;
    private String fileType;
    /**
     * An int flag with no setter; its value comes from the constructor or the parsed JSON.
     */
    private int isUpload;
    private String column1;
    private int column2;
    private long timeLength;

    public UploadInfo() {
    }

    /**
     * Assigns every field in declaration order; it is the only Java path to set the fields that
     * have no setter.
     */
    public UploadInfo(Long id, String rowKey, long currentSize, long totalSize, String fileName, String filePath, long saveTime, String user, String fileType, int isUpload, String column1, int column2, long timeLength) {
        this.id = id;
        this.rowKey = rowKey;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fileName = fileName;
        this.filePath = filePath;
        this.saveTime = saveTime;
        this.user = user;
        this.fileType = fileType;
        this.isUpload = isUpload;
        this.column1 = column1;
        this.column2 = column2;
        this.timeLength = timeLength;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public String getUser() {
        return user;
    }

    public String getFileType() {
        return fileType;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public String getColumn1() {
        return column1;
    }

    public int getColumn2() {
        return column2;
    }

    public long getTimeLength() {
        return timeLength;
    }
}
