/*
 * Plain mutable holder for application-level settings as public fields, all null except the
 * environment, which starts as ONLINE, and debug, which starts false.
 */
package com.milavan.bgx.bgxcommon;

import android.app.Application;
import android.content.Context;

public class AppConfig {
    public Application application = null;
    public Context context = null;
    public String appKey = null;
    public String appVersion = null;  //应用版本号
    public String channel = null;        //渠道号
    public SDKEnv evn = SDKEnv.ONLINE;

    public boolean debug = false;
    public IBlackBoxes blackBoxes = null;


}
