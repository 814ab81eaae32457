/*
 * Describes a map marker: address, latitude and longitude, a number, a person-limit flag, a
 * category from the constants below, and the current and previous route PlanNode. setPlanNode
 * keeps one step of history by moving the current node into oldPlanNode. The Parcelable methods
 * carry all eight fields in one fixed order.
 */
package com.veldafen.tasklib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.route.PlanNode;
import com.veldafen.baselib.data.base.BaseData;

/**
 * <pre>
 *     desc   : marker 模型
 * </pre>
 */

public class MarkerInfo extends BaseData implements Parcelable {
    /**
     * Category codes for markerCategory, running from 0 to 12; nothing in the class checks that a
     * stored value is one of them.
     */
    public static final int NORMAL = 0;// 普通的marker
    public static final int BEGIN = 1;// 线路的开始
    public static final int END = 2;// 线路的结束的节点
    public static final int PASS_BY = 3;// 线路经过的节点
    public static final int ROUTE_BEGIN = 4;// 路线开始点的不可拖拽的Marker
    public static final int ROUTE_END = 5;// 路线结束点的不可拖拽的Marker
    public static final int ONLINE = 6;// 上线的Marker
    public static final int PERSON_LOCATION = 7;// 人员位置的Marker
    public static final int EXECUTOR_LOCATION = 8;// 执行人位置的Marker
    public static final int REMOVABLE = 9;// 可移除的Marker
    public static final int REMOVABLE_BEGIN = 10;// 开始可移除的marker
    public static final int REMOVABLE_END = 11;// 结束可移除的marker
    public static final int REMOVABLE_PASS_BY = 12;// 途径可移除的marker
    private String address;
    private double lat;
    private double lon;
    private int num;
    /**
     * Starts as true. Only the parcel constructor and setLimitPerson change it.
     */
    private boolean isLimitPerson = true;
    private int markerCategory;
    private PlanNode oldPlanNode;
    private PlanNode planNode;

    public MarkerInfo() {
    }

    /**
     * Leaves num at 0, isLimitPerson at true and both plan nodes null.
     */
    public MarkerInfo(final String address, final double lat, final double lon, final int markerCategory) {
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.markerCategory = markerCategory;
    }

    protected MarkerInfo(Parcel in) {
        address = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        num = in.readInt();
        // The boolean travels as a byte written as 1 for true, and any non-zero byte reads back as
        // true.
        isLimitPerson = in.readByte() != 0;
        markerCategory = in.readInt();
        // readParcelable returns null where writeParcelable stored null, so markers without plan
        // nodes round-trip.
        oldPlanNode = in.readParcelable(PlanNode.class.getClassLoader());
        planNode = in.readParcelable(PlanNode.class.getClassLoader());
    }

    public static final Creator<MarkerInfo> CREATOR = new Creator<MarkerInfo>() {
        @Override
        public MarkerInfo createFromParcel(Parcel in) {
            return new MarkerInfo(in);
        }

        @Override
        public MarkerInfo[] newArray(int size) {
            return new MarkerInfo[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getMarkerCategory() {
        return markerCategory;
    }

    public int getNum() {
        return num;
    }

    public PlanNode getOldPlanNode() {
        return oldPlanNode;
    }

    public PlanNode getPlanNode() {
        return planNode;
    }

    public boolean isLimitPerson() {
        return isLimitPerson;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLimitPerson(boolean limitPerson) {
        isLimitPerson = limitPerson;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMarkerCategory(int markerCategory) {
        this.markerCategory = markerCategory;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Writes oldPlanNode directly and leaves planNode unchanged, unlike setPlanNode.
     */
    public void setOldPlanNode(PlanNode oldPlanNode) {
        this.oldPlanNode = oldPlanNode;
    }

    public void setPlanNode(PlanNode planNode) {
        // A null current node is never moved into oldPlanNode. For example, setting A, then null,
        // then B leaves oldPlanNode as A and planNode as B.
        if (this.planNode != null) {
            oldPlanNode = this.planNode;
        }
        this.planNode = planNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeInt(num);
        dest.writeByte((byte) (isLimitPerson ? 1 : 0));
        dest.writeInt(markerCategory);
        // Both plan nodes are written with the caller's flags and read back in the same order, old
        // first, then current.
        dest.writeParcelable(oldPlanNode, flags);
        dest.writeParcelable(planNode, flags);
    }
}
