// Stand-in for UT analytics: holds the app description and one default tracker that keeps its hits.
package com.ut.mini;

import android.app.Application;
import android.util.Log;

public class UTAnalytics {

    private static final UTAnalytics sInstance = new UTAnalytics();
    private final UTTracker mDefaultTracker = new UTTracker();
    private IUTApplication mUTApplication;
    private boolean mAutoPageTrack = true;

    public static UTAnalytics getInstance() {
        return sInstance;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        mUTApplication = utApplication;
        Log.i("UT", "init, version " + (utApplication == null ? null : utApplication.getUTAppVersion())
                + ", channel " + (utApplication == null ? null : utApplication.getUTChannel()));
    }

    public void turnOffAutoPageTrack() {
        mAutoPageTrack = false;
    }

    public UTTracker getDefaultTracker() {
        return mDefaultTracker;
    }
}
