/*
 * Holds the signed-in user's profile and group list, and parcels it by turning the whole object
 * into JSON with Gson instead of writing it field by field. writeToParcel writes one string,
 * toJson(this), and CREATOR reads that string back with fromJson. Every non-transient field,
 * including the nested UserGroup list, therefore survives the trip without a matching read order,
 * and adding a field needs no Parcel code. Each parcel costs a new Gson instance and a full JSON
 * encode or decode. The setters cover only sex, telephone, area, areaCode, police, policeCode,
 * logo, gasStationCode and the groups.
 */
package com.veldafen.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The signed-in user as the server returns it at login: type 0 is a police account, any other
 * value a public one; source tells where the account was registered. It travels between screens
 * as its JSON text.
 */
public class UserInfo implements Parcelable {
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            // The object is built by Gson rather than by a constructor; a field missing from the
            // JSON keeps its default, and a JSON key with no matching field is ignored.
            return new Gson().fromJson(source.readString(), UserInfo.class);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Only allocates an empty array of the requested size; the elements are filled by
            // createFromParcel.
            return new UserInfo[size];
        }
    };

    private String token;
    private String username;
    private int type;
    private int source;
    private String realName;
    private String sex;
    private String telephone;
    private String card;
    private String area;
    private String areaCode;
    private String police;
    private String policeId;
    private String policeCode;
    private String pcsCode;
    private String workUnit;
    private String referrer;
    /** File id of the avatar, as text ("" when there is none). */
    private String logo;
    private String gasStationCode;
    private String cardPhoto;
    private String cardFront;
    private String cardBack;
    /**
     * firstLogin, telStatus, resetPwd and integrity are read-only flags from the login answer; a
     * value missing from the JSON reads as false.
     */
    private boolean firstLogin;
    private boolean telStatus;
    private boolean resetPwd;
    private boolean integrity;
    private int noReads;
    private long createdTime;
    /**
     * Replaced as a whole by setUserGroups; getUserGroups returns the stored list itself, which
     * stays null when the JSON carried no groups.
     */
    private List<UserGroup> userGroups;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public int getType() {
        return type;
    }

    public int getSource() {
        return source;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCard() {
        return card;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPolice() {
        return police;
    }

    public void setPolice(String police) {
        this.police = police;
    }

    public String getPoliceId() {
        return policeId;
    }

    public String getPoliceCode() {
        return policeCode;
    }

    public void setPoliceCode(String policeCode) {
        this.policeCode = policeCode;
    }

    public String getPcsCode() {
        return pcsCode;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public String getReferrer() {
        return referrer;
    }

    /**
     * Takes the file id as an int and stores its decimal text, so 42 becomes "42"; logo has no
     * getter here, so it leaves the object only through the JSON.
     */
    public void setLogo(int logo) {
        this.logo = String.valueOf(logo);
    }

    public String getGasStationCode() {
        return gasStationCode;
    }

    public void setGasStationCode(String gasStationCode) {
        this.gasStationCode = gasStationCode;
    }

    public String getCardPhoto() {
        return cardPhoto;
    }

    public String getCardFront() {
        return cardFront;
    }

    public String getCardBack() {
        return cardBack;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public boolean isTelStatus() {
        return telStatus;
    }

    public boolean isResetPwd() {
        return resetPwd;
    }

    public boolean isIntegrity() {
        return integrity;
    }

    public int getNoReads() {
        return noReads;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public List<UserGroup> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<UserGroup> userGroups) {
        this.userGroups = userGroups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JSON string is the only thing in the Parcel, so CREATOR must read exactly one string
        // and nothing else.
        dest.writeString(new Gson().toJson(this));
    }
}
