// Stand-in for Ariver's Phenix image service: init keeps the application that mini-app images load in.
package com.alibaba.ariver.service;

import android.app.Application;

public class PhenixImageService {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static boolean isInited() {
        return sApplication != null;
    }
}
