/*
 * Models a task result: text content, a files string, a FileModel list, and the ids of the record,
 * user, task and sub-task. It moves between Android components as a Parcelable. Its Parcel
 * constructor and writeToParcel must read and write the same fields in the same order.
 */
package com.veldafen.tasklib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

/**
 * <pre>
 *     desc   : 任务成果模型
 * </pre>
 */
public class Achievement extends BaseData implements Parcelable {

    private String content;
    /**
     * Kept alongside fileList. Nothing in this class derives one from the other, so callers must
     * keep the two consistent.
     */
    private String files;
    private List<FileModel> fileList;
    private int id;
    private int userId;
    private int taskId;
    private int subTaskId;

    /**
     * Reads the four ints first, then content and files, then the typed list, matching
     * writeToParcel. Swapping any pair would shift every later field.
     */
    protected Achievement(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        taskId = in.readInt();
        subTaskId = in.readInt();
        content = in.readString();
        files = in.readString();
        // createTypedArrayList returns null when writeTypedList stored a null list, so a null
        // fileList survives the round trip.
        fileList = in.createTypedArrayList(FileModel.CREATOR);
    }

    public static final Creator<Achievement> CREATOR = new Creator<Achievement>() {
        @Override
        public Achievement createFromParcel(Parcel in) {
            return new Achievement(in);
        }

        @Override
        public Achievement[] newArray(int size) {
            return new Achievement[size];
        }
    };

    public String getContent() {
        return content;
    }

    public List<FileModel> getFileList() {
        return fileList;
    }

    public String getFiles() {
        return files;
    }

    public int getId() {
        return id;
    }

    public int getSubTaskId() {
        return subTaskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileList(List<FileModel> fileList) {
        this.fileList = fileList;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubTaskId(int subTaskId) {
        this.subTaskId = subTaskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(taskId);
        dest.writeInt(subTaskId);
        dest.writeString(content);
        dest.writeString(files);
        // Entries must be FileModel instances, because the reader rebuilds them with
        // FileModel.CREATOR.
        dest.writeTypedList(fileList);
    }
}
