/*
 * Holds the three strings of a found update and carries them across a Parcel.
 */
package com.milavan.middleware.update.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new app version the update check found: its name, notes and download address.
 */
public class UpdateResponseData implements Parcelable {

    public String version;
    public String info;
    public String url;

    public UpdateResponseData() {
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them; changing one order without
     * the other mixes up the values.
     */
    protected UpdateResponseData(Parcel in) {
        version = in.readString();
        info = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(info);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild objects through the protected constructor.
     */
    public static final Creator<UpdateResponseData> CREATOR = new Creator<UpdateResponseData>() {
        @Override
        public UpdateResponseData createFromParcel(Parcel in) {
            return new UpdateResponseData(in);
        }

        @Override
        public UpdateResponseData[] newArray(int size) {
            return new UpdateResponseData[size];
        }
    };
}
