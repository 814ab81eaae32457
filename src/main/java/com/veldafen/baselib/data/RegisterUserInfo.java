/*
 * Read-only view of one registered user for the review and member lists. It has getters, but no
 * setters and no constructor that takes values, so whatever fills it has to write the private
 * fields directly. Review state, check flags and card image ids sit next to the plain profile
 * fields and are returned as they were stored.
 */
package com.veldafen.baselib.data;

/**
 * A registered user as the review and member lists show it: account and identity, the role
 * (userGroupId, userGroupText) and its activation, the review (checkStatus "0" not reviewed yet,
 * checker, checkTime, checkRemark), the background checks (1 means yes; pairResult 0 means the
 * same person) and the ids of the card images.
 */
public class RegisterUserInfo {
    private String userGroupId;
    private String username;
    private String realName;
    private String telephone;
    private String sexText;
    private String card;
    private String workUnit;
    private String referrer;
    private String area;
    private String orgText;
    private String userGroupText;
    private String activateStatusText;
    private long createdTime;
    /**
     * Code kept as text and compared as a string; checkStatusText is the label shown for it.
     */
    private String checkStatus;
    private String checkStatusText;
    private String checker;
    private long checkTime;
    private String checkRemark;
    /**
     * idCheckStatus, wfStatus and ztStatus are plain ints, so a flag that is never filled stays 0
     * and reads as "not yes".
     */
    private int idCheckStatus;
    private int wfStatus;
    private int ztStatus;
    /**
     * Boxed Integer rather than int, so a missing comparison stays null and can be told apart from
     * 0, the same-person value.
     */
    private Integer pairResult;
    /**
     * Kept as the text received; this class does not parse it.
     */
    private String pairSimilarity;
    private String cardBack;
    private String cardFront;
    private String cardPhoto;

    public RegisterUserInfo() {
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getSexText() {
        return sexText;
    }

    public String getCard() {
        return card;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getArea() {
        return area;
    }

    public String getOrgText() {
        return orgText;
    }

    public String getUserGroupText() {
        return userGroupText;
    }

    public String getActivateStatusText() {
        return activateStatusText;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getCheckStatusText() {
        return checkStatusText;
    }

    public String getChecker() {
        return checker;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public int getIdCheckStatus() {
        return idCheckStatus;
    }

    public int getWfStatus() {
        return wfStatus;
    }

    public int getZtStatus() {
        return ztStatus;
    }

    public Integer getPairResult() {
        return pairResult;
    }

    public String getPairSimilarity() {
        return pairSimilarity;
    }

    public String getCardBack() {
        return cardBack;
    }

    public String getCardFront() {
        return cardFront;
    }

    public String getCardPhoto() {
        return cardPhoto;
    }
}
