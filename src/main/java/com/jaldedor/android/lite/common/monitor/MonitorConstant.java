/*
 * Module names under which monitor points and counters are registered and committed.
 */
package com.jaldedor.android.lite.common.monitor;

public class MonitorConstant {

    public static final String MODULE_BASE = "XNBase";

    public static final String MODULE_BUSINESS = "XNBusiness";

}
