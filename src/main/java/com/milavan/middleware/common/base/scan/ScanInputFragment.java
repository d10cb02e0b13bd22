/*
 * Plain concrete scan input with white text, no title, no scan icon and no submit button, using
 * the layout's own input type; only the optional hint varies.
 */
package com.milavan.middleware.common.base.scan;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

public class ScanInputFragment extends BaseScanInputFragment {
    public static ScanInputFragment newInstance() {
        return new ScanInputFragment();
    }
    public static ScanInputFragment newInstance(String hint) {
        ScanInputFragment fragment = new ScanInputFragment();
        Bundle b = new Bundle();
        // A null or empty hint is left out of the arguments, so the layout's hint stays.
        if (!TextUtils.isEmpty(hint)) {
            b.putString(BaseScanInputFragment.KEY_HINT, hint);
        }
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getInputTextColor() {
        return Color.WHITE;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected int getInputType() {
        // -1 is not positive, so BaseScanInputFragment skips setInputType.
        return -1;
    }

    @Override
    protected boolean canJumpToScanView() {
        return false;
    }

    @Override
    protected boolean showSubmit() {
        return false;
    }

    @Override
    protected void onScanClicked() {

    }
}
