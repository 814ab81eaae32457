/*
 * Holds a file number and file name as returned after an upload. There is no constructor, so both
 * strings stay null until their setters are called.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 上传文件后服务器返回的文件号
 */
public class FileId extends BaseData {

    private String fileId;
    private String fileName;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
