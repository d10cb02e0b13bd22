// Stand-in for UT analytics: real-time debug switch; keeps the debug settings it is given.
package com.ut.mini.internal;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UTTeamWork {

    private static final UTTeamWork sInstance = new UTTeamWork();
    private final Map<String, String> mRealTimeDebug = new HashMap<>();

    public static UTTeamWork getInstance() {
        return sInstance;
    }

    public void turnOnRealTimeDebug(Map<String, String> params) {
        if (params != null) {
            mRealTimeDebug.putAll(params);
        }
        Log.i("UT", "real time debug on: " + mRealTimeDebug);
    }
}
