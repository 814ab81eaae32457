/*
 * Carries a custom group and its members between components as a Parcel. The Parcel constructor
 * reads id, name, num, userId and then the member list in writeToParcel's order. The members are
 * written with writeTypedList, which uses each UserNode's own writeToParcel, and are read back
 * through UserNode.CREATOR.
 */
package com.veldafen.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A custom user group with its member count (num) and members (children).
 */
public class UserGroupNode implements Parcelable {
    public static final Creator<UserGroupNode> CREATOR = new Creator<UserGroupNode>() {
        @Override
        public UserGroupNode createFromParcel(Parcel source) {
            return new UserGroupNode(source);
        }

        @Override
        public UserGroupNode[] newArray(int size) {
            return new UserGroupNode[size];
        }
    };

    private String id;
    private String name;
    /**
     * Stored as given and never recomputed from children, so the count and the list length can
     * differ.
     */
    private int num;
    private String userId;
    /**
     * There is no initial list here: children stays null until the Parcel or whatever fills the
     * object sets it, so callers of getChildren must handle null.
     */
    private List<UserNode> children;

    public UserGroupNode() {
    }

    protected UserGroupNode(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.num = in.readInt();
        this.userId = in.readString();
        this.children = in.createTypedArrayList(UserNode.CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getUserId() {
        return userId;
    }

    public List<UserNode> getChildren() {
        return children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.num);
        dest.writeString(this.userId);
        dest.writeTypedList(this.children);
    }
}
