/*
 * Alarm channel that records the success or failure of a module event as a monitor event of type
 * alarm. Success sends success=true and an optional arg; failure also adds the error code and
 * message. All of this goes into the dimension slot, and measure and extra are passed as null.
 */
package com.jaldedor.android.lite.common.monitor.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * #异常
 */
public class Alarm extends BaseMonitorChannel {
    private static final String SUCCESS = "success";
    private static final String ARG = "arg";
    private static final String ERROR_CODE = "err_code";
    private static final String ERROR_MESSAGE = "err_msg";
    private static final String TYPE = "alarm";


    protected Alarm() {
    }

    public void commitSuccess(String module, String event) {
        commitSuccess(module, event, null);
    }

    public void commitSuccess(String module, String event, String arg) {
        Map<String, Object> extra = new HashMap<>();
        extra.put(SUCCESS, true);
        // arg is added only when it is non-null, but in commitFail the error code and message are
        // added even when null and then print as "null".
        if (arg != null) {
            extra.put(ARG, arg);
        }
        // The flags travel as the dimension map, so they become a string like ";success:true;".
        // The null measure and extra become "" before the base class appends version and station.
        commitEvent(TYPE, module, event, extra, null, null);
    }

    public void commitFail(String module, String event, String errorCode, String errorMessage) {
        commitFail(module, event, errorCode, errorMessage, null);
    }

    public void commitFail(String module, String event, String errorCode, String errorMessage, String arg) {
        Map<String, Object> extra = new HashMap<>();
        extra.put(SUCCESS, false);
        extra.put(ERROR_CODE, errorCode);
        extra.put(ERROR_MESSAGE, errorMessage);
        if (arg != null) {
            extra.put(ARG, arg);
        }
        commitEvent(TYPE, module, event, extra, null, null);
    }

}
