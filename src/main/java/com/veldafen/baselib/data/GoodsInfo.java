package com.veldafen.baselib.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item carried by a collected person or driver: its type (1 mobile phone, 2 bank card,
 * 3 accompanying bag, 4 computer), the label and value of its number, and a remark.
 */
public class GoodsInfo implements Parcelable {
    /** Names of the type labels, in type order, as the goods form offers them. */
    private static final String[] TYPE_NAMES = {"mobile_phone", "bank_card", "accompanying_bag", "computer"};

    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel source) {
            return new GoodsInfo(source);
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };

    private int type;
    private String pro_name;
    private String pro_value;
    private String remark;

    public GoodsInfo() {
    }

    protected GoodsInfo(Parcel in) {
        this.type = in.readInt();
        this.pro_name = in.readString();
        this.pro_value = in.readString();
        this.remark = in.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The label of the type, or "" for a type outside 1..4. */
    public String getTypeText(Context context) {
        if (type < 1 || type > TYPE_NAMES.length) {
            return "";
        }
        int resId = context.getResources().getIdentifier(TYPE_NAMES[type - 1], "string", context.getPackageName());
        return resId != 0 ? context.getString(resId) : "";
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getPro_value() {
        return pro_value;
    }

    public void setPro_value(String pro_value) {
        this.pro_value = pro_value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.pro_name);
        dest.writeString(this.pro_value);
        dest.writeString(this.remark);
    }
}
