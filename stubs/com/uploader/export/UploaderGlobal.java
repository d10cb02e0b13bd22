// Stand-in for the ARUP uploader: global context, app key per environment and the dependency.
package com.uploader.export;

import android.content.Context;
import android.util.SparseArray;

import com.uploader.portal.UploaderDependencyImpl;

public class UploaderGlobal {

    private static Context sContext;
    private static final SparseArray<String> sAppKeys = new SparseArray<>();
    private static UploaderDependencyImpl sDependency;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static void putElement(int env, String appKey) {
        sAppKeys.put(env, appKey);
    }

    public static void putDependency(UploaderDependencyImpl dependency) {
        sDependency = dependency;
    }

    public static String getAppKey(int env) {
        return sAppKeys.get(env);
    }
}
