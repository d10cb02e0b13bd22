/*
 * Stat channel that forwards the dimension and measure maps, plus an optional extra, as a
 * stat-type event. The short overload sends no extra, which the base class turns into just the
 * common version and station pairs.
 */
package com.jaldedor.android.lite.common.monitor.internal;

import java.util.Map;

/**
 * #统计
 */
public class Stat extends BaseMonitorChannel {

    private static final String TYPE = "stat";

    public void commit(String module, String event, Map<String, String> dimensionMap, Map<String, Number> measureMap) {

        commit(module, event, dimensionMap, measureMap, null);
    }


    public void commit(String module, String event, Map<String, String> dimensionMap, Map<String, Number> measureMap, Map<String, Object> extra) {
        commitEvent(TYPE, module, event, dimensionMap, measureMap, extra);
    }

}
