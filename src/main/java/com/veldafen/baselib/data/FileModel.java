/*
 * Parcelable record of a server file. The parcel constructor reads an int, two strings and a long
 * in the sequence writeToParcel writes them, and CREATOR uses it to rebuild instances; the
 * no-argument constructor serves callers that fill fields through setters.
 */
package com.veldafen.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file kept by the server: its id (used to build its download address), name, MIME type and
 * size in bytes.
 */
public class FileModel implements Parcelable {
    public static final Creator<FileModel> CREATOR = new Creator<FileModel>() {
        @Override
        public FileModel createFromParcel(Parcel source) {
            return new FileModel(source);
        }

        @Override
        public FileModel[] newArray(int size) {
            // Array factory the Parcelable framework calls when unparcelling typed arrays.
            return new FileModel[size];
        }
    };

    private int fileId;
    private String fileName;
    private String fileContentType;
    private long fileSize;

    public FileModel() {
    }

    /**
     * Read order must mirror writeToParcel; any mismatch reads later values as the wrong type.
     */
    protected FileModel(Parcel in) {
        this.fileId = in.readInt();
        this.fileName = in.readString();
        this.fileContentType = in.readString();
        this.fileSize = in.readLong();
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileContentType() {
        return fileContentType;
    }

    public void setFileContentType(String fileContentType) {
        this.fileContentType = fileContentType;
    }

    /**
     * Size has no setter, so among the code shown only the parcel constructor fills it.
     */
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fileId);
        dest.writeString(this.fileName);
        dest.writeString(this.fileContentType);
        dest.writeLong(this.fileSize);
    }
}
