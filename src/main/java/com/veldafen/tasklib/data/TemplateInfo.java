/*
 * Carries a task template's fields read-only through getters and passes them across Android
 * Parcels; the only constructor takes a Parcel, through CREATOR. The fields are the id, ttype,
 * name, subject, category and subcategory codes with their names, description, routes, locations,
 * addresses and a LocationInfo list. writeToParcel and the Parcel constructor must walk the fields
 * in the same order, since a Parcel holds values by position only.
 */
package com.veldafen.tasklib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;
import com.veldafen.uploadlib.data.LocationInfo;

import java.util.List;

/**
 * A task template (ttype 1 personal, 0 public): the task's subject, category, description and
 * addresses, kept under a template name.
 */
public class TemplateInfo extends BaseData implements Parcelable {
    private int id;
    private int ttype;
    private String tplName;
    private String subject;
    private String category;
    private String categoryName;
    private String subCategory;
    private String subCategoryName;
    private String description;
    private String routes;
    private String locations;
    private String addresses;
    private List<LocationInfo> locationList;

    /**
     * Order here mirrors writeToParcel field for field: two ints, ten strings, then the typed
     * list. A new field has to go in at the same spot in both methods, or every later field is
     * read shifted.
     */
    protected TemplateInfo(Parcel in) {
        id = in.readInt();
        ttype = in.readInt();
        tplName = in.readString();
        subject = in.readString();
        category = in.readString();
        categoryName = in.readString();
        subCategory = in.readString();
        subCategoryName = in.readString();
        description = in.readString();
        routes = in.readString();
        locations = in.readString();
        addresses = in.readString();
        // Pairs with writeTypedList at the end of writeToParcel, and LocationInfo.CREATOR rebuilds
        // each element; a null list is written as a marker and read back as null.
        locationList = in.createTypedArrayList(LocationInfo.CREATOR);
    }

    public static final Creator<TemplateInfo> CREATOR = new Creator<TemplateInfo>() {
        @Override
        public TemplateInfo createFromParcel(Parcel in) {
            return new TemplateInfo(in);
        }

        @Override
        public TemplateInfo[] newArray(int size) {
            return new TemplateInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getTtype() {
        return ttype;
    }

    public String getTplName() {
        return tplName;
    }

    public String getSubject() {
        return subject;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getDescription() {
        return description;
    }

    public String getRoutes() {
        return routes;
    }

    public String getLocations() {
        return locations;
    }

    public String getAddresses() {
        return addresses;
    }

    public List<LocationInfo> getLocationList() {
        return locationList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(ttype);
        dest.writeString(tplName);
        dest.writeString(subject);
        dest.writeString(category);
        dest.writeString(categoryName);
        dest.writeString(subCategory);
        dest.writeString(subCategoryName);
        dest.writeString(description);
        dest.writeString(routes);
        dest.writeString(locations);
        dest.writeString(addresses);
        dest.writeTypedList(locationList);
    }
}
