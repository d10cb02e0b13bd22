/*
 * Holds three order strings with plain getters and setters and passes them between components as a
 * Parcelable. The parcel constructor and writeToParcel must handle the fields in one order, while
 * CREATOR lets Android rebuild single instances and arrays.
 */
package com.milavan.sdk.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery order with the receiver's message, handed to the order detail page.
 */
public class DeliveryOrder implements Parcelable {
    private String orderId;
    private String mailNo;
    private String userWord;

    public DeliveryOrder() {
    }

    /**
     * Reads orderId, mailNo, userWord in the order writeToParcel wrote them. A new field must be
     * added at the same position in both methods, or values shift into the wrong fields.
     */
    protected DeliveryOrder(Parcel in) {
        orderId = in.readString();
        mailNo = in.readString();
        userWord = in.readString();
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getUserWord() {
        return userWord;
    }

    public void setUserWord(String userWord) {
        this.userWord = userWord;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(mailNo);
        dest.writeString(userWord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to recreate the order from a parcel; newArray only allocates, with null
     * slots.
     */
    public static final Creator<DeliveryOrder> CREATOR = new Creator<DeliveryOrder>() {
        @Override
        public DeliveryOrder createFromParcel(Parcel in) {
            return new DeliveryOrder(in);
        }

        @Override
        public DeliveryOrder[] newArray(int size) {
            return new DeliveryOrder[size];
        }
    };
}
