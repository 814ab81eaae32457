/*
 * Carries one patrol mileage record, with a getter and setter for each field and Parcelable
 * support so it can be passed through a Parcel. writeToParcel and the Parcel constructor must
 * agree on field order. That order differs from declaration order: total first, then subject,
 * category, sub category, mileage, create time and the two names.
 */
package com.veldafen.patrollib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

public class PatrolMileageInfo extends BaseData implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<PatrolMileageInfo> CREATOR = new Creator<PatrolMileageInfo>() {
        @Override
        public final PatrolMileageInfo createFromParcel(Parcel source) {
            return new PatrolMileageInfo(source);
        }

        @Override
        public final PatrolMileageInfo[] newArray(int size) {
            return new PatrolMileageInfo[size];
        }
    };
    private String category;// 类型
    private String category_name;
    private long create_time;// 采集时间
    private long mileage;// 巡逻里程
    private String sub_category;// 项目类型
    private String sub_category_name;// 项目类型名称
    private String subject; // 项目名称
    private int total;

    /**
     * Reads in exactly the order writeToParcel writes: an int, three Strings, two longs, then two
     * Strings. A new field must go at the same position in both methods, or every later value is
     * read from the wrong place.
     */
    protected PatrolMileageInfo(Parcel in) {
        total = in.readInt();
        subject = in.readString();
        category = in.readString();
        sub_category = in.readString();
        mileage = in.readLong();
        create_time = in.readLong();
        category_name = in.readString();
        sub_category_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategory() {
        return category;
    }

    public String getCategory_name() {
        return category_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getMileage() {
        return mileage;
    }

    public String getSub_category() {
        return sub_category;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public String getSubject() {
        return subject;
    }

    public int getTotal() {
        return total;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * This order is the contract with the Parcel constructor. Swapping mileage and create_time on
     * one side only would still match types, so nothing would fail, but the two values would come
     * back exchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeString(subject);
        dest.writeString(category);
        dest.writeString(sub_category);
        dest.writeLong(mileage);
        dest.writeLong(create_time);
        dest.writeString(category_name);
        dest.writeString(sub_category_name);
    }
}
