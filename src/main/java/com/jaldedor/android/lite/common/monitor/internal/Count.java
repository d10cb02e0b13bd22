/*
 * Counter channel that sends a count as the measure map {count=n} of a count-type event, with the
 * caller's extra map or arg placed in the dimension slot.
 */
package com.jaldedor.android.lite.common.monitor.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * #计数
 */
public class Count extends BaseMonitorChannel {

    private static final String COUNT = "count";
    private static final String ARG = "arg";
    private static final String TYPE = "count";


    protected Count() {
    }

    public void commit(String module, String event, String arg, double count) {
        Map<String, Object> extra = new HashMap<>();
        // arg is stored even when null and then formats as "arg:null".
        extra.put(ARG, arg);
        commit(module, event, extra, count);
    }

    public void commit(String module, String event, Map<String, Object> extra, double count) {
        Map<String, Number> measureMap = new HashMap<>();
        measureMap.put(COUNT, count);
        commitEvent(TYPE, module, event, extra, measureMap, null);
    }

}
