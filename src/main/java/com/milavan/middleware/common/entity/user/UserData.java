/*
 * Login result as a Parcelable: user info, session string, valid date and two typed lists. The
 * parcel constructor reads back exactly what writeToParcel writes, in the same order: the nested
 * user info as a parcelable, then the two lists through the Permission and DistCenter creators.
 */
package com.milavan.middleware.common.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a login gives: the user, the session and how long it holds, the granted permissions and the
 * distribution centers the user may pick from.
 */
public class UserData implements Parcelable {

    private UserInfo userInfo;
    private String session;
    /**
     * A long as the login answer gives it; this class does no date logic with it.
     */
    private long validDate;
    private List<Permission> permissions;
    private List<DistCenter> distCenters;

    public UserData() {
    }

    protected UserData(Parcel in) {
        // The UserInfo class loader lets the nested parcelable be found when it is read back.
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        session = in.readString();
        validDate = in.readLong();
        // A list written as null reads back as null, not as an empty list, so callers must check
        // both lists for null.
        permissions = in.createTypedArrayList(Permission.CREATOR);
        distCenters = in.createTypedArrayList(DistCenter.CREATOR);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public long getValidDate() {
        return validDate;
    }

    public void setValidDate(long validDate) {
        this.validDate = validDate;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
    }

    public List<DistCenter> getDistCenters() {
        return distCenters;
    }

    public void setDistCenters(List<DistCenter> distCenters) {
        this.distCenters = distCenters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userInfo, flags);
        dest.writeString(session);
        dest.writeLong(validDate);
        // Each list is copied into a new ArrayList before writing; a null list stays null so the
        // reader gets null back.
        dest.writeTypedList(permissions == null ? null : new ArrayList<>(permissions));
        dest.writeTypedList(distCenters == null ? null : new ArrayList<>(distCenters));
    }

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
