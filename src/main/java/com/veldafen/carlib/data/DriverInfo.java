/*
 * Holds one person entered during vehicle collection and carries it between Android components as
 * a Parcelable. Every field has a getter and setter named after it, underscores included.
 * writeToParcel writes the fields in the same order the Parcel constructor reads them: type,
 * certificate type, certificate number, name, sex, telephone, remark, goods list. A Parcel carries
 * no field names, so adding or reordering a field means changing both lists together.
 */
package com.veldafen.carlib.data;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * 车辆采集中填写的驾驶员或随行人员，物品列表为JSON字符串
 */
public class DriverInfo implements Parcelable {

    private int type;
    private String certificate_type;
    private String certificate_num;
    private String real_name;
    private int sex;
    private String telephone;
    private String remark;
    private String goods_list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCertificate_type() {
        return certificate_type;
    }

    public void setCertificate_type(String certificate_type) {
        this.certificate_type = certificate_type;
    }

    public String getCertificate_num() {
        return certificate_num;
    }

    public void setCertificate_num(String certificate_num) {
        this.certificate_num = certificate_num;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(String goods_list) {
        this.goods_list = goods_list;
    }

    public DriverInfo() {
    }

    /**
     * Must read the same types in the same order as writeToParcel; one mismatch shifts every field
     * read after it.
     */
    protected DriverInfo(Parcel in) {
        type = in.readInt();
        certificate_type = in.readString();
        certificate_num = in.readString();
        real_name = in.readString();
        sex = in.readInt();
        telephone = in.readString();
        remark = in.readString();
        goods_list = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(certificate_type);
        dest.writeString(certificate_num);
        dest.writeString(real_name);
        dest.writeInt(sex);
        dest.writeString(telephone);
        dest.writeString(remark);
        dest.writeString(goods_list);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<DriverInfo> CREATOR = new Parcelable.Creator<DriverInfo>() {
        @Override
        public DriverInfo createFromParcel(Parcel source) {
            return new DriverInfo(source);
        }

        @Override
        public DriverInfo[] newArray(int size) {
            return new DriverInfo[size];
        }
    };
}
