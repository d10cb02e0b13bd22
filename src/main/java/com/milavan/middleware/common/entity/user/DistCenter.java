/*
 * A distribution center as plain data with a Parcelable form. The parcel constructor reads id,
 * name, product id and group id in the exact order writeToParcel writes them. CREATOR rebuilds
 * instances through that constructor.
 */
package com.milavan.middleware.common.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A distribution center (site) the user may work in, under one product; group id orders the
 * grouped list that UserManager builds.
 */
public class DistCenter implements Parcelable {

    private int id;
    private String name;
    /**
     * Public, unlike the other fields, so it can be read and set directly as well as through its
     * getter and setter.
     */
    public int productId;
    private int groupId;

    public DistCenter() {
    }

    /**
     * Read order must match writeToParcel, field for field; a mismatch would shift every later
     * value.
     */
    protected DistCenter(Parcel in) {
        id = in.readInt();
        name = in.readString();
        productId = in.readInt();
        groupId = in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay the same as the parcel constructor's reads: int, string, int, int.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(productId);
        dest.writeInt(groupId);
    }

    public static final Creator<DistCenter> CREATOR = new Creator<DistCenter>() {
        @Override
        public DistCenter createFromParcel(Parcel in) {
            return new DistCenter(in);
        }

        @Override
        public DistCenter[] newArray(int size) {
            return new DistCenter[size];
        }
    };
}
