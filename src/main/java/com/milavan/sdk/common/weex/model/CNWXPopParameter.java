/*
 * Lets a pop argument cross activities as a Parcelable. The parcel constructor reads the three
 * strings in the order writeToParcel writes them, and CREATOR is what Android uses to rebuild the
 * object.
 */
package com.milavan.sdk.common.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Argument of CNNavigator pops: the page to return to and the data handed to it. It travels as
 * the "result_data" extra.
 */
public class CNWXPopParameter implements Parcelable {
    public String url;
    public String data;
    public String animated;

    public CNWXPopParameter() {
    }

    /**
     * Must read url, data, animated in exactly the order writeToParcel writes them; any mismatch
     * puts values into the wrong fields.
     */
    protected CNWXPopParameter(Parcel in) {
        url = in.readString();
        data = in.readString();
        animated = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(data);
        dest.writeString(animated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to unparcel the object; newArray only allocates,
     * leaving null slots.
     */
    public static final Creator<CNWXPopParameter> CREATOR = new Creator<CNWXPopParameter>() {
        @Override
        public CNWXPopParameter createFromParcel(Parcel in) {
            return new CNWXPopParameter(in);
        }

        @Override
        public CNWXPopParameter[] newArray(int size) {
            return new CNWXPopParameter[size];
        }
    };
}
