/*
 * Holds an organization listing for clues, a list of assigned organization codes and a list of
 * organization entries, and passes it between Android components through a Parcel. Fields are
 * written and read in the same order, codes first and then the typed list, so the constructor and
 * writeToParcel must change together.
 */
package com.veldafen.cluedisposelib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

public class ClueOrganizationInfo extends BaseData implements Parcelable {
    private List<String> assigned_org_codes;
    private List<OrganizationInfo> org_list;

    /**
     * A list written as null comes back as null here, because the Parcel list readers return null
     * for a list written as null.
     */
    protected ClueOrganizationInfo(Parcel in) {
        assigned_org_codes = in.createStringArrayList();
        org_list = in.createTypedArrayList(OrganizationInfo.CREATOR);
    }

    public static final Creator<ClueOrganizationInfo> CREATOR = new Creator<ClueOrganizationInfo>() {
        @Override
        public ClueOrganizationInfo createFromParcel(Parcel in) {
            return new ClueOrganizationInfo(in);
        }

        @Override
        public ClueOrganizationInfo[] newArray(int size) {
            return new ClueOrganizationInfo[size];
        }
    };

    public List<String> getAssigned_org_codes() {
        return assigned_org_codes;
    }

    public List<OrganizationInfo> getOrg_list() {
        return org_list;
    }

    public void setAssigned_org_codes(List<String> assigned_org_codes) {
        this.assigned_org_codes = assigned_org_codes;
    }

    public void setOrg_list(List<OrganizationInfo> org_list) {
        this.org_list = org_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(assigned_org_codes);
        dest.writeTypedList(org_list);
    }
}
