/*
 * Models the detail of one time-off request: the request itself as a TimeOffListBean, its review
 * log as a list of TimeOffCheckLog entries, and a boolean flag. Every field is only stored and
 * returned, and no value is checked or derived. TimeOffCheckLog is a non-static inner class, so
 * each log entry is bound to an enclosing TimeOffDetail, and building one outside this class needs
 * an existing detail instance.
 */
package com.veldafen.signlib.data;

import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

public class TimeOffDetail extends BaseData {
    /**
     * Review log entries in whatever order the setter or the source supplied them; null until set.
     */
    List<TimeOffCheckLog> procLogs;
    /**
     * Same type as each row returned by the time-off list endpoint, so a detail carries a full
     * list row for its request.
     */
    TimeOffListBean       sysSign;

    boolean               isCheck;

    /**
     * One step of the review log: who started the request, who handles it now and at which
     * position, plus a status, a check status and a remark.
     */
    public class TimeOffCheckLog extends BaseData {
        /**
         * Held as a long, like the start and end times of TimeOffListBean.
         */
        long   createTime;

        int    currentNo;
        int    currentUserId;
        String currentUserName;

        int    id;
        String procType;
        int    related;
        String remark;
        int    startUserId;
        String startUserName;
        int    status;

        /**
         * Kept apart from status. CheckTimeOffActivity sends values from TimeOffListBean's
         * CHECK_STATUS_ constants when it reviews a request, but nothing here limits this field to
         * those codes.
         */
        int    checkStatus;

        public int getCheckStatus() {
            return checkStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getCurrentNo() {
            return currentNo;
        }

        public int getCurrentUserId() {
            return currentUserId;
        }

        public String getCurrentUserName() {
            return currentUserName;
        }

        public int getId() {
            return id;
        }

        public String getProcType() {
            return procType;
        }

        public int getRelated() {
            return related;
        }

        public String getRemark() {
            return remark;
        }

        public int getStartUserId() {
            return startUserId;
        }

        public String getStartUserName() {
            return startUserName;
        }

        public int getStatus() {
            return status;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCurrentNo(int currentNo) {
            this.currentNo = currentNo;
        }

        public void setCurrentUserId(int currentUserId) {
            this.currentUserId = currentUserId;
        }

        public void setCurrentUserName(String currentUserName) {
            this.currentUserName = currentUserName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProcType(String procType) {
            this.procType = procType;
        }

        public void setRelated(int related) {
            this.related = related;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStartUserId(int startUserId) {
            this.startUserId = startUserId;
        }

        public void setStartUserName(String startUserName) {
            this.startUserName = startUserName;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public List<TimeOffCheckLog> getProcLogs() {
        return procLogs;
    }

    public TimeOffListBean getSysSign() {
        return sysSign;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setProcLogs(List<TimeOffCheckLog> procLogs) {
        this.procLogs = procLogs;
    }

    public void setSysSign(TimeOffListBean sysSign) {
        this.sysSign = sysSign;
    }
}
