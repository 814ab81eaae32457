/*
 * Maps one row of the patrol table as plain fields. DaoHelper.queryPatrolInfo finds it by taskId,
 * narrowed by username when an account name is known, and DaoHelper.updatePatrolInfo writes it
 * back by id. The five trailing fields have getters but no setters, so they are filled only by the
 * full constructor.
 */
package com.veldafen.baselib.database.data;

/**
 * The local record of one patrol (table patrol_table): its task, the mileage so far and the
 * points passed, as a JSON list of PatrolPointInfo.
 */
public class PatrolInfo {

    /**
     * DaoHelper.updatePatrolInfo updates by this key, so the record must come from the database or
     * have been inserted first.
     */
    private Long id;
    /**
     * When the signed-in account has a username, DaoHelper filters on it. Rows saved under another
     * name are then not returned for the same task.
     */
    private String username;
    /**
     * Compared as an int in DaoHelper.queryPatrolInfo, while CollectRecordBean keeps its taskId as
     * a String.
     */
    private int taskId;
    private long mileage;
    /**
     * JSON text of the points, not a parsed list; adding a point means rewriting the whole string.
     */
    private String locations;
    private String category;
    private String subcategory;
    private int status;
    private long deadPatrolTime;
    /**
     * Unlike the fields above, this one and column1 to column4 have no setter. A PatrolInfo made
     * with the no-arg constructor keeps 0 or null in them.
     */
    private long save_time;
    private String column1;
    private long column2;
    private long column3;
    private long column4;

    public PatrolInfo() {
    }

    /**
     * Assigns all fields in declaration order; it is the only Java path to set save_time and
     * column1 to column4.
     */
    public PatrolInfo(Long id, String username, int taskId, long mileage, String locations, String category, String subcategory, int status, long deadPatrolTime, long save_time, String column1, long column2, long column3, long column4) {
        this.id = id;
        this.username = username;
        this.taskId = taskId;
        this.mileage = mileage;
        this.locations = locations;
        this.category = category;
        this.subcategory = subcategory;
        this.status = status;
        this.deadPatrolTime = deadPatrolTime;
        this.save_time = save_time;
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.column4 = column4;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getMileage() {
        return mileage;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDeadPatrolTime() {
        return deadPatrolTime;
    }

    public void setDeadPatrolTime(long deadPatrolTime) {
        this.deadPatrolTime = deadPatrolTime;
    }

    public long getSave_time() {
        return save_time;
    }

    public String getColumn1() {
        return column1;
    }

    public long getColumn2() {
        return column2;
    }

    public long getColumn3() {
        return column3;
    }

    public long getColumn4() {
        return column4;
    }
}
