package com.jaldedor.android.lite.common.config;

import com.jaldedor.android.base.env.XNConfig;

/**
 * The launch config the Application built, for code that runs after startup.
 */
public class LiteEnvironment {

    public static XNConfig Config = XNConfig.getDefault();

    /**
     * Union code of the station the user works for, when known.
     */
    public static String sUnionCode;
}
