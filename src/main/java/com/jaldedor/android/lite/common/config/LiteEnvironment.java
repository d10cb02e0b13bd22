package com.jaldedor.android.lite.common.config;

import com.jaldedor.android.base.env.XNConfig;

/**
 * The running app's settings, set by the Application at start, and the station (union) code of the
 * signed-in user. Until the Application sets Config the defaults apply.
 */
public class LiteEnvironment {

    public static XNConfig Config = XNConfig.getDefault();

    public static String sUnionCode;
}
