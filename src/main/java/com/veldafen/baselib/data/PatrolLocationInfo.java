package com.veldafen.baselib.data;

import java.util.List;

/**
 * Body of record_location: the tracked points of a self patrol (userCruiseId) or of a task's
 * patrol (subTaskId), with the mileage tracked on the phone.
 */
public class PatrolLocationInfo {
    private int userCruiseId;
    private int subTaskId;
    /** The saved patrol points, written to JSON as they are. */
    private List<?> locations;
    private long mileage;

    public void setUserCruiseId(int userCruiseId) {
        this.userCruiseId = userCruiseId;
    }

    public void setSubTaskId(int subTaskId) {
        this.subTaskId = subTaskId;
    }

    public void setLocations(List<?> locations) {
        this.locations = locations;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }
}
