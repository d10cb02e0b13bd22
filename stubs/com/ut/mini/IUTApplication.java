// Stand-in for UT analytics: the app's description of itself handed to UTAnalytics.
package com.ut.mini;

import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public interface IUTApplication {
    String getUTAppVersion();

    String getUTChannel();

    boolean isAliyunOsSystem();

    IUTRequestAuthentication getUTRequestAuthInstance();

    IUTCrashCaughtListner getUTCrashCraughtListener();

    boolean isUTLogEnable();

    boolean isUTCrashHandlerDisable();
}
