// Stand-in for AMap navigation SDK: the "overview" toggle button of the navigation view; it shows the first
// picture, and the second while checked.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OverviewButtonView extends ImageView {
    private Bitmap mEnableBitmap;
    private Bitmap mDisableBitmap;
    private boolean mChecked;

    public OverviewButtonView(Context context) {
        super(context);
    }

    public OverviewButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverviewButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void reDrawBackground(Bitmap enableBitmap, Bitmap disableBitmap) {
        mEnableBitmap = enableBitmap;
        mDisableBitmap = disableBitmap;
        setImageBitmap(mChecked ? mDisableBitmap : mEnableBitmap);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        setImageBitmap(mChecked ? mDisableBitmap : mEnableBitmap);
    }
}
