/*
 * Counts upload triggers: each call adds 1 to the uploadType counter in the business module,
 * labelled coutOverFlow when overflow is true and pulseTimeout otherwise.
 */
package com.jaldedor.android.lite.common.monitor;

import com.jaldedor.android.lite.common.monitor.internal.XNMonitor;

public class SlsMonitor {

    private static final String TYPE_OVER_FLOW = "coutOverFlow";
    private static final String TYPE_TIME_OUT = "pulseTimeout";

    public static void comitSlsUploadType(boolean overflow) {
        String typeValue;
        if (overflow) {
            typeValue = TYPE_OVER_FLOW;
        } else {
            typeValue = TYPE_TIME_OUT;
        }
        XNMonitor.Counter.commit(MonitorConstant.MODULE_BUSINESS,
                "uploadType",
                typeValue, 1);
    }
}
