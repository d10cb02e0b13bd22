/*
 * A granted permission as plain data with a Parcelable form. The parcel constructor and
 * writeToParcel go through id, code, title and product id in the same order. CREATOR builds copies
 * through that constructor.
 */
package com.milavan.middleware.common.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A permission the server grants the user: a code under one product.
 */
public class Permission implements Parcelable {

    private long id;
    private String code;
    private String title;
    private int productId;

    public Permission() {
    }

    /**
     * The id is read as a long, matching writeLong below, so adding or reordering a field means
     * changing both sides.
     */
    protected Permission(Parcel in) {
        id = in.readLong();
        code = in.readString();
        title = in.readString();
        productId = in.readInt();
    }

    /**
     * Returns the long id; the setter is setId.
     */
    public long getIdLong() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Long, string, string, int: the reads in the parcel constructor must follow this
        // sequence.
        dest.writeLong(id);
        dest.writeString(code);
        dest.writeString(title);
        dest.writeInt(productId);
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel in) {
            return new Permission(in);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };
}
