/*
 * A plain bean with a private field and a getter and setter pair for each of its twenty-one
 * properties. Nothing checks or links the values, so any combination can be set. AccountService
 * fills only userId, name and phone from the login session, so in users it builds every other
 * field stays null, 0 or false.
 */
package com.milavan.sdk.user.entity;

/**
 * The signed-in courier user of the SDK layer.
 */
public class User {

    private String cpCode;
    /**
     * AccountService sets this from the CN account id through String.valueOf, so a numeric id
     * 12345 arrives as "12345"; AccountService.getUserId returns it.
     */
    private String userId;
    private String openID;
    private String company;
    /**
     * Like faceVerificationStatus, resignStatus and mainAccountFlag, this int defaults to 0 when
     * never set, so a stored 0 cannot be told apart from an unset value.
     */
    private int companyType;
    private String alipayAccount;
    private String alipayId;
    private String avatarUrl;
    private String city;
    private String identityCard;
    private String duty;
    /**
     * AccountService fills this from the session user's display name.
     */
    private String name;
    private String employeeNo;
    private String workStation;
    /**
     * AccountService fills this from the session mobile number, and AccountService.getMobileNumber
     * hands this value to its action.
     */
    private String phone;
    private int faceVerificationStatus;
    private int resignStatus;
    /**
     * Kept as text as given; nothing here parses it into a date.
     */
    private String resignTime;
    private int mainAccountFlag;
    /**
     * Both face verification flags default to false, so a user built without them reads as neither
     * enabled nor forced.
     */
    private boolean faceVerificationEnabled;
    private boolean faceVerificationForced;

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayId() {
        return alipayId;
    }

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getWorkStation() {
        return workStation;
    }

    public void setWorkStation(String workStation) {
        this.workStation = workStation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getFaceVerificationStatus() {
        return faceVerificationStatus;
    }

    public void setFaceVerificationStatus(int faceVerificationStatus) {
        this.faceVerificationStatus = faceVerificationStatus;
    }

    public int getResignStatus() {
        return resignStatus;
    }

    public void setResignStatus(int resignStatus) {
        this.resignStatus = resignStatus;
    }

    public String getResignTime() {
        return resignTime;
    }

    public void setResignTime(String resignTime) {
        this.resignTime = resignTime;
    }

    public int getMainAccountFlag() {
        return mainAccountFlag;
    }

    public void setMainAccountFlag(int mainAccountFlag) {
        this.mainAccountFlag = mainAccountFlag;
    }

    public boolean isFaceVerificationEnabled() {
        return faceVerificationEnabled;
    }

    public void setFaceVerificationEnabled(boolean faceVerificationEnabled) {
        this.faceVerificationEnabled = faceVerificationEnabled;
    }

    public boolean isFaceVerificationForced() {
        return faceVerificationForced;
    }

    /**
     * Stores the flag as given; no check ties it to faceVerificationEnabled, so forced can be true
     * while enabled is false.
     */
    public void setFaceVerificationForced(boolean faceVerificationForced) {
        this.faceVerificationForced = faceVerificationForced;
    }
}
