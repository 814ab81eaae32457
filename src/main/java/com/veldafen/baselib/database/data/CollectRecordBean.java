/*
 * Keeps one queued record as plain fields with getters and setters, and carries it between screens
 * by turning the whole object into one Gson JSON string and back. The same JSON approach holds the
 * per-file progress: fileUploadInfos is text that getUploadInfos parses into UploadInfo objects on
 * each call. DaoHelper finds a queued record by the exact text of filepaths and stores it with
 * insertOrReplace, which also fills id. Only the non-transient fields survive the JSON round trip,
 * so select is lost whenever the record is parceled.
 */
package com.veldafen.baselib.database.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A collected record waiting in the offline queue (table collect_report_record) until it and
 * its files are uploaded. fileUploadInfos holds the upload state of its files as JSON. It travels
 * between screens as its JSON text.
 */
public class CollectRecordBean implements Parcelable {
    /**
     * Rebuilds a record from the parcel written by writeToParcel; both sides must agree on a
     * single string holding the whole bean.
     */
    public static final Creator<CollectRecordBean> CREATOR = new Creator<CollectRecordBean>() {
        @Override
        public CollectRecordBean createFromParcel(Parcel source) {
            // Reads the one string that writeToParcel wrote; reading or writing any extra value on
            // one side alone would shift the parcel. Gson skips transient fields, so select always
            // comes back false here.
            return new Gson().fromJson(source.readString(), CollectRecordBean.class);
        }

        @Override
        public CollectRecordBean[] newArray(int size) {
            return new CollectRecordBean[size];
        }
    };

    /**
     * Stays null until DaoHelper.saveRecord inserts the record and sets it. A non-null id makes
     * insertOrReplace overwrite the row with that key. The id is part of the JSON, so a parceled
     * copy still points at the same row.
     */
    private Long id;
    private int collectType;
    private String taskCategory;
    private String taskSubCategory;
    private String subject;
    private String carColor;
    private String content;
    private String gps;
    private String gpsAddress;
    private String user;
    /**
     * DaoHelper.queryRecord compares this text exactly and returns null when it is empty. A record
     * with no files therefore cannot be found this way, and a change in how paths are joined stops
     * existing rows from matching.
     */
    private String filepaths;
    private long saveTime;
    /**
     * Must be a JSON array of objects whose keys match UploadInfo's field names, because
     * getUploadInfos parses it as List<UploadInfo>.
     */
    private String fileUploadInfos;
    private String carNum;
    private String idCardNum;
    private String rentalPerson;
    private String rentalPhone;
    private long currentSize;
    private String reportMainCategoryKey;
    private String reportSubCategoryKey;
    private String reportMainCategoryValue;
    private String reportSubCategoryValue;
    private String rentalPersonJson;
    private long totalSize;
    private int currentIndex;
    private int totalIndex;
    private int uploadReportState;
    private String rentalIdCardPath;
    private String rentalDoornumPath;
    private String rentalHousePath;
    private String attachData;
    private String taskData;
    private String taskId;
    private int actionConstant;
    private int recordRole;
    private int isCache;
    private String url;

    /** Checked in the cache list's edit mode; not stored. */
    private transient boolean select;

    /**
     * Gson uses this constructor when it rebuilds a record in createFromParcel, so it must stay
     * public and take no arguments.
     */
    public CollectRecordBean() {
    }

    /**
     * Sets every stored field in declaration order. select is not a parameter, so it starts false.
     */
    public CollectRecordBean(Long id, int collectType, String taskCategory, String taskSubCategory, String subject, String carColor, String content, String gps, String gpsAddress, String user, String filepaths, long saveTime, String fileUploadInfos, String carNum, String idCardNum, String rentalPerson, String rentalPhone, long currentSize, String reportMainCategoryKey, String reportSubCategoryKey, String reportMainCategoryValue, String reportSubCategoryValue, String rentalPersonJson, long totalSize, int currentIndex, int totalIndex, int uploadReportState, String rentalIdCardPath, String rentalDoornumPath, String rentalHousePath, String attachData, String taskData, String taskId, int actionConstant, int recordRole, int isCache, String url) {
        this.id = id;
        this.collectType = collectType;
        this.taskCategory = taskCategory;
        this.taskSubCategory = taskSubCategory;
        this.subject = subject;
        this.carColor = carColor;
        this.content = content;
        this.gps = gps;
        this.gpsAddress = gpsAddress;
        this.user = user;
        this.filepaths = filepaths;
        this.saveTime = saveTime;
        this.fileUploadInfos = fileUploadInfos;
        this.carNum = carNum;
        this.idCardNum = idCardNum;
        this.rentalPerson = rentalPerson;
        this.rentalPhone = rentalPhone;
        this.currentSize = currentSize;
        this.reportMainCategoryKey = reportMainCategoryKey;
        this.reportSubCategoryKey = reportSubCategoryKey;
        this.reportMainCategoryValue = reportMainCategoryValue;
        this.reportSubCategoryValue = reportSubCategoryValue;
        this.rentalPersonJson = rentalPersonJson;
        this.totalSize = totalSize;
        this.currentIndex = currentIndex;
        this.totalIndex = totalIndex;
        this.uploadReportState = uploadReportState;
        this.rentalIdCardPath = rentalIdCardPath;
        this.rentalDoornumPath = rentalDoornumPath;
        this.rentalHousePath = rentalHousePath;
        this.attachData = attachData;
        this.taskData = taskData;
        this.taskId = taskId;
        this.actionConstant = actionConstant;
        this.recordRole = recordRole;
        this.isCache = isCache;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    /**
     * Setting null makes the next saveRecord insert a new row instead of replacing the stored one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getCollectType() {
        return collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public String getTaskCategory() {
        return taskCategory;
    }

    public void setTaskCategory(String taskCategory) {
        this.taskCategory = taskCategory;
    }

    public String getTaskSubCategory() {
        return taskSubCategory;
    }

    public void setTaskSubCategory(String taskSubCategory) {
        this.taskSubCategory = taskSubCategory;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getFilepaths() {
        return filepaths;
    }

    /**
     * On a stored record, a lookup with the old path text no longer finds it once this has been
     * changed and saved.
     */
    public void setFilepaths(String filepaths) {
        this.filepaths = filepaths;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getFileUploadInfos() {
        return fileUploadInfos;
    }

    /**
     * Changes made to the list from getUploadInfos reach the record only through this setter, by
     * serializing the whole list again.
     */
    public void setFileUploadInfos(String fileUploadInfos) {
        this.fileUploadInfos = fileUploadInfos;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getRentalPerson() {
        return rentalPerson;
    }

    public void setRentalPerson(String rentalPerson) {
        this.rentalPerson = rentalPerson;
    }

    public String getRentalPhone() {
        return rentalPhone;
    }

    public void setRentalPhone(String rentalPhone) {
        this.rentalPhone = rentalPhone;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getReportMainCategoryKey() {
        return reportMainCategoryKey;
    }

    public void setReportMainCategoryKey(String reportMainCategoryKey) {
        this.reportMainCategoryKey = reportMainCategoryKey;
    }

    public String getReportSubCategoryKey() {
        return reportSubCategoryKey;
    }

    public void setReportSubCategoryKey(String reportSubCategoryKey) {
        this.reportSubCategoryKey = reportSubCategoryKey;
    }

    public String getReportMainCategoryValue() {
        return reportMainCategoryValue;
    }

    public void setReportMainCategoryValue(String reportMainCategoryValue) {
        this.reportMainCategoryValue = reportMainCategoryValue;
    }

    public String getReportSubCategoryValue() {
        return reportSubCategoryValue;
    }

    public void setReportSubCategoryValue(String reportSubCategoryValue) {
        this.reportSubCategoryValue = reportSubCategoryValue;
    }

    public String getRentalPersonJson() {
        return rentalPersonJson;
    }

    public void setRentalPersonJson(String rentalPersonJson) {
        this.rentalPersonJson = rentalPersonJson;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getTotalIndex() {
        return totalIndex;
    }

    public void setTotalIndex(int totalIndex) {
        this.totalIndex = totalIndex;
    }

    public int getUploadReportState() {
        return uploadReportState;
    }

    public void setUploadReportState(int uploadReportState) {
        this.uploadReportState = uploadReportState;
    }

    public String getRentalIdCardPath() {
        return rentalIdCardPath;
    }

    public void setRentalIdCardPath(String rentalIdCardPath) {
        this.rentalIdCardPath = rentalIdCardPath;
    }

    public String getRentalDoornumPath() {
        return rentalDoornumPath;
    }

    public void setRentalDoornumPath(String rentalDoornumPath) {
        this.rentalDoornumPath = rentalDoornumPath;
    }

    public String getRentalHousePath() {
        return rentalHousePath;
    }

    public void setRentalHousePath(String rentalHousePath) {
        this.rentalHousePath = rentalHousePath;
    }

    public String getAttachData() {
        return attachData;
    }

    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    public String getTaskData() {
        return taskData;
    }

    public void setTaskData(String taskData) {
        this.taskData = taskData;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getActionConstant() {
        return actionConstant;
    }

    public void setActionConstant(int actionConstant) {
        this.actionConstant = actionConstant;
    }

    public int getRecordRole() {
        return recordRole;
    }

    public void setRecordRole(int recordRole) {
        this.recordRole = recordRole;
    }

    public int getIsCache() {
        return isCache;
    }

    public void setIsCache(int isCache) {
        this.isCache = isCache;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Lives only in memory: it is not in the JSON, so passing the record through a parcel clears
     * it.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds one string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every non-transient field, id included, as a single JSON string; flags are not
        // used. JSON-valued fields such as fileUploadInfos end up as escaped text inside this
        // string.
        dest.writeString(new Gson().toJson(this));
    }

    /** The files of this record and how far each got, read from fileUploadInfos. */
    public List<UploadInfo> getUploadInfos() {
        // Parses the text again on every call, so the list is a new object each time. Gson returns
        // null for null or empty text and throws JsonSyntaxException for malformed text.
        return new Gson().fromJson(fileUploadInfos, new TypeToken<List<UploadInfo>>() {
        }.getType());
    }

    /** recordRole stores these values minus one. */
    public static final class RecordRole {
        public static final int NORMAL = 1;
        public static final int TASK = 2;
        public static final int CACHE = 3;
    }
}
