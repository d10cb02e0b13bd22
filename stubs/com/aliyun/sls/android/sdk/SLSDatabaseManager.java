// Stand-in for Aliyun SLS: the SDK's cache database; here it only remembers the context it was set up with.
package com.aliyun.sls.android.sdk;

import android.content.Context;

public class SLSDatabaseManager {

    private static final SLSDatabaseManager sInstance = new SLSDatabaseManager();
    private Context mContext;

    public static SLSDatabaseManager getInstance() {
        return sInstance;
    }

    public void setupDB(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }
}
