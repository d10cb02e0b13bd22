/*
 * Base for an expandable group that exposes its children by index and tracks whether it is
 * expanded. It is Parcelable but writes and reads nothing, so the expanded flag comes back false
 * after parcelling.
 */
package com.milavan.middleware.common.frame;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class FrameGroupItem implements Parcelable {
    public FrameGroupItem() {
    }

    protected FrameGroupItem(Parcel in) {
    }

    public boolean isExpanding() {
        return mIsExpanding;
    }

    public abstract int getCount();

    public abstract Object getItem(int index);

    public void setExpanding(boolean isExpanding) {
        mIsExpanding = isExpanding;
    }

    public void toggleExpanding() {
        mIsExpanding = !mIsExpanding;
    }

    private boolean mIsExpanding = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

    }
}
