/*
 * Keeps one process-wide holder of the Application. init stores it, and when init has not run yet,
 * getApplication takes the Application of ActivityStack's top page and keeps it for later calls.
 */
package com.milavan.umbra;

import android.app.Application;

import com.milavan.umbra.activity.ActivityStack;

/**
 * Holder of the running application, set when the first Umbra page is created.
 */
public class UmbraApplication {

    private static final UmbraApplication INSTANCE = new UmbraApplication();
    private Application mApplication;

    public static UmbraApplication getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        if (mApplication == null && ActivityStack.getTopActivity() != null) {
            mApplication = ActivityStack.getTopActivity().getApplication();
        }
        return mApplication;
    }
}
