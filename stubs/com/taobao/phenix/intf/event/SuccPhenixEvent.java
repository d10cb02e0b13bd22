// Stand-in for Phenix: the image loaded.
package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

public class SuccPhenixEvent extends PhenixEvent {

    private final BitmapDrawable mDrawable;

    public SuccPhenixEvent(String url, BitmapDrawable drawable) {
        super(url);
        mDrawable = drawable;
    }

    public BitmapDrawable getDrawable() {
        return mDrawable;
    }
}
