// Stand-in for Triver (mini-app runtime): init keeps the application the mini-app pages run in.
package com.alibaba.triver;

import android.app.Application;

public class TRiverSDK {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static boolean isInited() {
        return sApplication != null;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
