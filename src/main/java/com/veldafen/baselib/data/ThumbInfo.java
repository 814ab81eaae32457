package com.veldafen.baselib.data;

import java.io.File;

/**
 * One cell of an image grid: a local file (path) or a file kept by the server (fileModel). A cell
 * with neither is the grid's "add" placeholder.
 */
public class ThumbInfo {
    private String path;
    private FileModel fileModel;

    public ThumbInfo() {
    }

    public ThumbInfo(String path) {
        this.path = path;
    }

    public ThumbInfo(File file) {
        this(file.getAbsolutePath());
    }

    public ThumbInfo(FileModel fileModel) {
        this.fileModel = fileModel;
    }

    public String getPath() {
        return path;
    }

    public FileModel getFileModel() {
        return fileModel;
    }
}
