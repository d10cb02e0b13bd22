/*
 * makeFragment returns null, so only the empty background container is shown.
 */
package com.milavan.middleware.common.base;

import android.support.v4.app.Fragment;

public class XWeexDemoActivity extends XSimpleActivity {

    @Override
    protected Fragment makeFragment() {
        return null;
    }
}
