// Stand-in for Nebula H5 container: the application the container runs in.
package com.alipay.mobile.context;

import android.app.Application;

public class H5GlobalApplication {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
