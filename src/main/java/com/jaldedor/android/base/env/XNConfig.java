package com.jaldedor.android.base.env;

import android.app.Application;
import android.content.Context;

/**
 * Launch settings of the app, built once by the Application and handed to every startup task.
 */
public class XNConfig {

    public Application application;
    public Context context;
    public String appKey;
    public String appVersion;
    public String channel;
    public boolean debug;
    public XNEvnEnum evn = XNEvnEnum.ONLINE;

    public static XNConfig getDefault() {
        return new XNConfig();
    }

    public boolean isOnline() {
        return evn == XNEvnEnum.ONLINE;
    }

    @Override
    public String toString() {
        return "XNConfig{appKey='" + appKey + "', appVersion='" + appVersion + "', channel='" + channel
                + "', debug=" + debug + ", evn=" + evn + "}";
    }
}
