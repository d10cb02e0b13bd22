/*
 * Wraps MBLog with five level switches. The lowercase methods put "[file:method:line]" of their
 * caller before the message, using a stack trace. The uppercase methods log the message as given,
 * and DEBUG logs regardless of any switch. The v, d, i and w levels all go to MBLog.d and only the
 * e level goes to MBLog.e. The switches can be packed into or set from one integer bitmask:
 * V=0x01, D=0x02, I=0x04, W=0x08, E=0x10.
 */
package com.milavan.middleware.common.utils;

import com.milavan.android.mblib.biz.log.MBLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Dlog {

    public static boolean bEnableLOGV = true;
    public static boolean bEnableLOGD = true;
    public static boolean bEnableLOGI = true;
    public static boolean bEnableLOGW = true;
    public static boolean bEnableLOGE = true;

    public static void v(String tag, String msg) {
        if (bEnableLOGV)
            MBLog.d(tag, getFileLine() + msg);
    }

    public static void d(String tag, String msg) {
        if (bEnableLOGD)
            MBLog.d(tag, getFileLine() + msg);
    }

    public static void i(String tag, String msg) {
        if (bEnableLOGI)
            MBLog.d(tag, getFileLine() + msg);
    }

    public static void w(String tag, String msg) {
        if (bEnableLOGW)
            MBLog.d(tag, getFileLine() + msg);
    }

    public static void e(String tag, String msg) {
        if (bEnableLOGE)
            MBLog.e(tag, getFileLine() + msg);
    }

    // for easy debug
    public static void V(String tag, String msg) {
        if (bEnableLOGV)
            MBLog.d(tag, msg);
    }

    // for easy debug
    public static void D(String tag, String msg) {
        if (bEnableLOGD)
            MBLog.d(tag, msg);
    }

    // for easy debug
    public static void I(String tag, String msg) {
        if (bEnableLOGI)
            MBLog.d(tag, msg);
    }

    // for easy debug
    public static void W(String tag, String msg) {
        if (bEnableLOGW)
            MBLog.d(tag, msg);
    }

    // for easy debug
    public static void E(String tag, String msg) {
        if (bEnableLOGE)
            MBLog.e(tag, msg);
    }

    public static void DEBUG(String tag, String msg) {
        MBLog.d(tag, msg);
    }

    //get fileName and line no
    public static String getFileLine() {
        // ste[0] is this method and ste[1] is the Dlog method that called it, so ste[2] is the
        // code that called Dlog. Calling this directly instead of through a Dlog method reports
        // the wrong frame.
        StackTraceElement[] ste = new Exception().getStackTrace();
        int i = 2;

        String fileName = ste[i].getFileName();
        String methodName = ste[i].getMethodName();
        int lineNumber = ste[i].getLineNumber();

        String fileLine = "[" + fileName + ":" + methodName + ":" + lineNumber + "]";
        return fileLine;
    }

    //get Method and line no
    public static String getLineMethod() {
        StackTraceElement[] ste = new Exception().getStackTrace();
        int i = 2;
        String methodName = ste[i].getMethodName();
        int lineNumber = ste[i].getLineNumber();

        String lineMethod = "[" + methodName + ":" + lineNumber + "]";

        return lineMethod;
    }

    public static String __FILE__() {
        // Index 2 skips this method and its direct caller, so it names the file of the caller's
        // caller.
        return new Exception().getStackTrace()[2].getFileName();
    }

    public static String __FUNCTION__() {
        // Index 1 is the direct caller, so this returns the name of the method that calls
        // __FUNCTION__.
        return new Exception().getStackTrace()[1].getMethodName();
    }

    public static int __LINE__() {
        return new Exception().getStackTrace()[1].getLineNumber();
    }

    public static String __TIME__() {
        Date date = new Date();
        // Local time with milliseconds, for example "yyyy-MM-dd HH:mm:ss.SSS"; a new formatter is
        // built on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return dateFormat.format(date);
    }

    // build config bits from the switches, or apply the user setting to them

    private static int mUserSetting = -1;

    public static int getDebugSetting() {

        // -1 means no user setting. In that case the mask is built from the current switches: all
        // five on gives 0x1F, or 31. Otherwise the stored setting is first copied back onto the
        // switches and then returned.
        if (mUserSetting == -1) {
            int currentSetting = 0;
            currentSetting = bEnableLOGV ? 0x01 : 0x00;
            currentSetting += bEnableLOGD ? 0x02 : 0x00;
            currentSetting += bEnableLOGI ? 0x04 : 0x00;
            currentSetting += bEnableLOGW ? 0x08 : 0x00;
            currentSetting += bEnableLOGE ? 0x10 : 0x00;
            return currentSetting;
        } else {
            int debugSetting = mUserSetting;
            bEnableLOGV = ((debugSetting >> 0) & 0x01) == 0x01 ? true : false;
            bEnableLOGD = ((debugSetting >> 1) & 0x01) == 0x01 ? true : false;
            bEnableLOGI = ((debugSetting >> 2) & 0x01) == 0x01 ? true : false;
            bEnableLOGW = ((debugSetting >> 3) & 0x01) == 0x01 ? true : false;
            bEnableLOGE = ((debugSetting >> 4) & 0x01) == 0x01 ? true : false;
        }

        return mUserSetting;
    }

    private static void initConfig() {
        int debugSetting = mUserSetting;
        bEnableLOGV = ((debugSetting >> 0) & 0x01) == 0x01 ? true : false;
        bEnableLOGD = ((debugSetting >> 1) & 0x01) == 0x01 ? true : false;
        bEnableLOGI = ((debugSetting >> 2) & 0x01) == 0x01 ? true : false;
        bEnableLOGW = ((debugSetting >> 3) & 0x01) == 0x01 ? true : false;
        bEnableLOGE = ((debugSetting >> 4) & 0x01) == 0x01 ? true : false;
    }

    /**
     * The stored value also drives getDebugSetting afterwards. Example: 0x12 turns on only D and
     * E. Passing -1 sets all five bits and enables every level, and later getDebugSetting calls go
     * back to building the mask from the switches.
     */
    public static void setUserDebug(int setting) {
        mUserSetting = setting;
        initConfig();
    }

}
