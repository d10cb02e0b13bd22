/*
 * A Product that is never hidden and always shown, so PermissionManager.getShowProducts lists it
 * even when hasValidPermissions is false. Parcelling is inherited unchanged, and its own CREATOR
 * is needed to read it back as this type.
 */
package com.milavan.middleware.common.permission;

import android.os.Parcel;
import android.os.Parcelable;

public class DebugProduct extends Product {

    public static final Parcelable.Creator<DebugProduct> CREATOR = new Parcelable.Creator<DebugProduct>() {
        @Override
        public DebugProduct createFromParcel(Parcel in) {
            return new DebugProduct(in);
        }

        @Override
        public DebugProduct[] newArray(int size) {
            return new DebugProduct[size];
        }
    };

    public DebugProduct() {

    }

    private DebugProduct(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean isHide() {
        return false;
    }

    @Override
    public boolean isShow() {
        return true;
    }
}
