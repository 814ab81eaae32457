/*
 * Carries one group member between components as a Parcel; UserGroupNode writes each of its
 * members this way. The Parcel constructor reads userId, realName, telephone, policeCode, orgName
 * and userGroupText in the order writeToParcel writes them. All six are strings, so a mismatch
 * would not fail; it would put values in the wrong fields.
 */
package com.veldafen.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a custom user group.
 */
public class UserNode implements Parcelable {
    /**
     * UserGroupNode reads its member list through this CREATOR, so it must stay public and static.
     */
    public static final Creator<UserNode> CREATOR = new Creator<UserNode>() {
        @Override
        public UserNode createFromParcel(Parcel source) {
            return new UserNode(source);
        }

        @Override
        public UserNode[] newArray(int size) {
            return new UserNode[size];
        }
    };

    private String userId;
    private String realName;
    private String telephone;
    private String policeCode;
    private String orgName;
    private String userGroupText;

    /**
     * There are no setters, so outside the Parcel constructor the fields are filled only by
     * whatever writes them directly.
     */
    public UserNode() {
    }

    protected UserNode(Parcel in) {
        this.userId = in.readString();
        this.realName = in.readString();
        this.telephone = in.readString();
        this.policeCode = in.readString();
        this.orgName = in.readString();
        this.userGroupText = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPoliceCode() {
        return policeCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getUserGroupText() {
        return userGroupText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.realName);
        dest.writeString(this.telephone);
        dest.writeString(this.policeCode);
        dest.writeString(this.orgName);
        dest.writeString(this.userGroupText);
    }
}
