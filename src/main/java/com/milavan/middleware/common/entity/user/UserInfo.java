/*
 * The signed-in user as plain data with a Parcelable form. The parcel constructor reads user id,
 * login id, name, phone, cp code and role in the order writeToParcel writes them. CREATOR rebuilds
 * an instance through that constructor.
 */
package com.milavan.middleware.common.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user as the login answer gives it.
 */
public class UserInfo implements Parcelable {

    private long userId;
    private String loginId;
    private String name;
    private String phone;
    private String cpCode;
    private String role;

    public UserInfo() {
    }

    /**
     * One long then five strings, in the same sequence writeToParcel uses; any field added to one
     * side must go to the other at the same position.
     */
    protected UserInfo(Parcel in) {
        userId = in.readLong();
        loginId = in.readString();
        name = in.readString();
        phone = in.readString();
        cpCode = in.readString();
        role = in.readString();
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the parcel layout the constructor above depends on.
        dest.writeLong(userId);
        dest.writeString(loginId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(cpCode);
        dest.writeString(role);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
