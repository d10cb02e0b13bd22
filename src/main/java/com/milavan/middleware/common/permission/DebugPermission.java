/*
 * A Permission whose isLocal always returns true, so checkPermission and a parent's list of valid
 * children count it without any server grant. It parcels exactly like Permission, and its own
 * CREATOR is needed to read it back as this type.
 */
package com.milavan.middleware.common.permission;

import android.os.Parcel;
import android.os.Parcelable;

public class DebugPermission extends Permission {

    public static final Parcelable.Creator<DebugPermission> CREATOR = new Parcelable.Creator<DebugPermission>() {
        @Override
        public DebugPermission createFromParcel(Parcel in) {
            return new DebugPermission(in);
        }

        @Override
        public DebugPermission[] newArray(int size) {
            return new DebugPermission[size];
        }
    };

    public DebugPermission() {

    }

    private DebugPermission(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean isLocal() {
        return true;
    }

}
