/*
 * Holds one task as a plain bean: subject and description, status codes, category codes and names,
 * time windows, publisher details and several nested lists. Some data is kept in two shapes.
 * routes, addresses, locations, filePaths, leaders and userScope are single strings, while
 * locationAddr, locationInfoList, locationList, fileUploads, leaderList and userScopeList hold
 * typed objects. No setter derives one shape from the other, so code that changes a string must
 * update any related list itself. Status is held both as int status and as String taskStatus, and
 * a nested subTask carries its own id and execution status.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.base.BaseData;
import java.util.List;

/**
 * 任务信息
 */
public class TaskInfo extends BaseData {

    private int id;
    private String subject;
    private String description;
    /**
     * A String type sits beside the int ttype below; the two are set separately and nothing keeps
     * them consistent.
     */
    private String type;
    /**
     * Independent of taskStatus; setting one leaves the other unchanged.
     */
    private int status;
    private String taskStatus;
    private int ttype;
    /**
     * Each category code is paired with a display name. The setters keep no link between them, so
     * changing a code leaves its name as it was.
     */
    private String category;
    private String categoryName;
    private String subCategory;
    private String subCategoryName;
    /**
     * Plain strings that are never parsed here; the typed location data lives in locationAddr and
     * the two LocationInfo lists.
     */
    private String routes;
    private String addresses;
    private String locations;
    /**
     * A single LocationInfo, separate from the two LocationInfo lists below; null until set.
     */
    private LocationInfo locationAddr;
    private String filePaths;
    /**
     * Times are longs that default to 0. Nothing here checks that beginTime is not after endTime,
     * and the same holds for the receive window.
     */
    private long beginTime;
    private long endTime;
    private long receiveBeginTime;
    private long receiveEndTime;
    private String leaders;
    private String userScope;
    /**
     * The only snake_case name among camelCase fields; its getter and setter keep that spelling.
     */
    private int delivery_method;
    /**
     * Scores and counts default to 0, which cannot be told apart from an explicit zero.
     */
    private int maxScore;
    private int numOfPeople;
    private long createdTime;
    private String tplName;
    private String abortedReason;
    private String publisherRealName;
    private long publishTime;
    private String publisherOrgName;
    /**
     * Stored as given and not computed from any list here; nothing keeps it at or below
     * numOfPeople.
     */
    private int completedCount;
    /**
     * Nested TaskSubInfo with its own id and execStatus, distinct from this task's id, status and
     * taskStatus; null until set.
     */
    private TaskSubInfo subTask;
    /**
     * List getters return the stored list itself, so changing a returned list changes this task's
     * state.
     */
    private List<TaskLeaderInfo> leaderList;
    private List<FileModel> fileUploads;
    private List<TaskReceiverInfo> userScopeList;
    /**
     * Two LocationInfo lists are kept side by side and never merged here, so a reader must use the
     * one that was actually filled.
     */
    private List<LocationInfo> locationInfoList;
    private List<LocationInfo> locationList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTtype() {
        return ttype;
    }

    public void setTtype(int ttype) {
        this.ttype = ttype;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getRoutes() {
        return routes;
    }

    public void setRoutes(String routes) {
        this.routes = routes;
    }

    public String getAddresses() {
        return addresses;
    }

    public void setAddresses(String addresses) {
        this.addresses = addresses;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public LocationInfo getLocationAddr() {
        return locationAddr;
    }

    public void setLocationAddr(LocationInfo locationAddr) {
        this.locationAddr = locationAddr;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getReceiveBeginTime() {
        return receiveBeginTime;
    }

    public void setReceiveBeginTime(long receiveBeginTime) {
        this.receiveBeginTime = receiveBeginTime;
    }

    public long getReceiveEndTime() {
        return receiveEndTime;
    }

    public void setReceiveEndTime(long receiveEndTime) {
        this.receiveEndTime = receiveEndTime;
    }

    public String getLeaders() {
        return leaders;
    }

    public void setLeaders(String leaders) {
        this.leaders = leaders;
    }

    public String getUserScope() {
        return userScope;
    }

    public void setUserScope(String userScope) {
        this.userScope = userScope;
    }

    public int getDelivery_method() {
        return delivery_method;
    }

    public void setDelivery_method(int delivery_method) {
        this.delivery_method = delivery_method;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getNumOfPeople() {
        return numOfPeople;
    }

    public void setNumOfPeople(int numOfPeople) {
        this.numOfPeople = numOfPeople;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getTplName() {
        return tplName;
    }

    public void setTplName(String tplName) {
        this.tplName = tplName;
    }

    public String getAbortedReason() {
        return abortedReason;
    }

    public void setAbortedReason(String abortedReason) {
        this.abortedReason = abortedReason;
    }

    public String getPublisherRealName() {
        return publisherRealName;
    }

    public void setPublisherRealName(String publisherRealName) {
        this.publisherRealName = publisherRealName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublisherOrgName() {
        return publisherOrgName;
    }

    public void setPublisherOrgName(String publisherOrgName) {
        this.publisherOrgName = publisherOrgName;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public TaskSubInfo getSubTask() {
        return subTask;
    }

    public void setSubTask(TaskSubInfo subTask) {
        this.subTask = subTask;
    }

    public List<TaskLeaderInfo> getLeaderList() {
        return leaderList;
    }

    public void setLeaderList(List<TaskLeaderInfo> leaderList) {
        this.leaderList = leaderList;
    }

    public List<FileModel> getFileUploads() {
        return fileUploads;
    }

    public void setFileUploads(List<FileModel> fileUploads) {
        this.fileUploads = fileUploads;
    }

    public List<TaskReceiverInfo> getUserScopeList() {
        return userScopeList;
    }

    public void setUserScopeList(List<TaskReceiverInfo> userScopeList) {
        this.userScopeList = userScopeList;
    }

    public List<LocationInfo> getLocationInfoList() {
        return locationInfoList;
    }

    public void setLocationInfoList(List<LocationInfo> locationInfoList) {
        this.locationInfoList = locationInfoList;
    }

    public List<LocationInfo> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<LocationInfo> locationList) {
        this.locationList = locationList;
    }
}
