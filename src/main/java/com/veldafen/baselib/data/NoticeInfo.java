/*
 * Holds one notice and carries it between Android components as a Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must be edited
 * together: adding, removing or reordering a field on one side shifts every value read after it.
 * The nested FileModel goes through its own Parcelable code, loaded with FileModel's class loader.
 * Fields such as id, webUrl, contentType, the two times and fileModel have getters but no setters,
 * so within this class only the Parcel constructor assigns them.
 */
package com.veldafen.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice: contentType "0" is shown in the app from its summary, anything else is the web page at webUrl; read is
 * 0 until the user opened it. filePaths holds the local attachments of a notice being sent.
 */
public class NoticeInfo implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild parcelled notices; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
        @Override
        public NoticeInfo createFromParcel(Parcel source) {
            return new NoticeInfo(source);
        }

        @Override
        public NoticeInfo[] newArray(int size) {
            return new NoticeInfo[size];
        }
    };

    private int id;
    private String title;
    private String summary;
    private String webUrl;
    private String contentType;
    private String infType;
    private long createTime;
    private long sendTime;
    private int read;
    private FileModel fileModel;
    private String filePaths;
    private String receiverUser;

    public NoticeInfo() {
    }

    /**
     * Reads in writeToParcel's order: id, title, summary, webUrl, contentType, infType,
     * createTime, sendTime, read, fileModel, filePaths, receiverUser.
     */
    protected NoticeInfo(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.summary = in.readString();
        this.webUrl = in.readString();
        this.contentType = in.readString();
        this.infType = in.readString();
        this.createTime = in.readLong();
        this.sendTime = in.readLong();
        this.read = in.readInt();
        // readParcelable gives back null when null was written, so a notice without an attachment
        // keeps fileModel null after the trip.
        this.fileModel = in.readParcelable(FileModel.class.getClassLoader());
        this.filePaths = in.readString();
        this.receiverUser = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public String getInfType() {
        return infType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getRead() {
        return read;
    }

    /**
     * Called once the user opens the notice; any nonzero value marks it as opened.
     */
    public void setRead(int read) {
        this.read = read;
    }

    public FileModel getFileModel() {
        return fileModel;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setInfType(String infType) {
        this.infType = infType;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }

    /** The receivers, as the ids the receiver picker returns ("|"-joined). */
    public void setReceiverUser(String receiverUser) {
        this.receiverUser = receiverUser;
    }

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.webUrl);
        dest.writeString(this.contentType);
        dest.writeString(this.infType);
        dest.writeLong(this.createTime);
        dest.writeLong(this.sendTime);
        dest.writeInt(this.read);
        // The write flags are passed on so the attachment is written under the same flags as the
        // notice itself.
        dest.writeParcelable(this.fileModel, flags);
        dest.writeString(this.filePaths);
        dest.writeString(this.receiverUser);
    }
}
