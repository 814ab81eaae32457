/*
 * Collects the registration form and passes it between screens as a Parcel. Callers fill it
 * through the setters, and the getters return only the fields read back later, such as the
 * identity, the check type, the roles, the ID images and the gas station. The Parcel constructor
 * and writeToParcel handle all sixteen fields in the same order: six strings up to sex, then the
 * two ints authType and authResult, then eight more strings. Any change to one list must be
 * mirrored in the other, or every later field is read from the wrong slot.
 */
package com.veldafen.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a registration collects: account and password, the identity (name, ID card, sex), how it
 * was checked (authType 0 photo, otherwise live detection with authResult 0 for a pass), the face
 * image (faceIccardPath, idcards), the phone and its code, and the roles with their area, police
 * station and gas station.
 */
public class RegisterInfo implements Parcelable {
    /**
     * Android finds this static CREATOR to rebuild the form from a Parcel; newArray only allocates
     * an empty array.
     */
    public static final Creator<RegisterInfo> CREATOR = new Creator<RegisterInfo>() {
        @Override
        public RegisterInfo createFromParcel(Parcel source) {
            return new RegisterInfo(source);
        }

        @Override
        public RegisterInfo[] newArray(int size) {
            return new RegisterInfo[size];
        }
    };

    private String username;
    private String pwd;
    private String realName;
    private String card;
    private String telephone;
    private String sex;
    private int authType;
    /**
     * There is no getter for this in the class, so the check outcome leaves the object only
     * through the Parcel or by direct field access.
     */
    private int authResult;
    private String userGroups;
    private String faceIccardPath;
    private String idcards;
    private String code;
    private String referrer;
    private String area;
    private String police;
    private String gasStationCode;

    public RegisterInfo() {
    }

    /**
     * Sixteen reads in writeToParcel's order; the seventh and eighth are ints and all the others
     * are strings.
     */
    protected RegisterInfo(Parcel in) {
        this.username = in.readString();
        this.pwd = in.readString();
        this.realName = in.readString();
        this.card = in.readString();
        this.telephone = in.readString();
        this.sex = in.readString();
        this.authType = in.readInt();
        this.authResult = in.readInt();
        this.userGroups = in.readString();
        this.faceIccardPath = in.readString();
        this.idcards = in.readString();
        this.code = in.readString();
        this.referrer = in.readString();
        this.area = in.readString();
        this.police = in.readString();
        this.gasStationCode = in.readString();
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Write-only here, like username, code, referrer, area, police and faceIccardPath: no getter
     * in this class reads them back.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setAuthResult(int authResult) {
        this.authResult = authResult;
    }

    public String getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(String userGroups) {
        this.userGroups = userGroups;
    }

    public void setFaceIccardPath(String faceIccardPath) {
        this.faceIccardPath = faceIccardPath;
    }

    public String getIdcards() {
        return idcards;
    }

    public void setIdcards(String idcards) {
        this.idcards = idcards;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setPolice(String police) {
        this.police = police;
    }

    public String getGasStationCode() {
        return gasStationCode;
    }

    public void setGasStationCode(String gasStationCode) {
        this.gasStationCode = gasStationCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the Parcel layout that the protected constructor reads
        // back.
        dest.writeString(this.username);
        dest.writeString(this.pwd);
        dest.writeString(this.realName);
        dest.writeString(this.card);
        dest.writeString(this.telephone);
        dest.writeString(this.sex);
        // authType and authResult go in as ints; reading either one with readString would shift
        // every field after it.
        dest.writeInt(this.authType);
        dest.writeInt(this.authResult);
        dest.writeString(this.userGroups);
        dest.writeString(this.faceIccardPath);
        dest.writeString(this.idcards);
        dest.writeString(this.code);
        dest.writeString(this.referrer);
        dest.writeString(this.area);
        dest.writeString(this.police);
        dest.writeString(this.gasStationCode);
    }
}
