/*
 * Shared back end of the monitor channels. It turns dimension, measure and extra maps into
 * key:value strings and commits them as six dimension values of the generic XNBase/commonMonitor
 * point. Subclasses supply the type label. commitEvent formats maps, while commitEventInternal
 * takes strings that are already formatted, which Raw passes directly. Every commit carries an
 * empty measure value set.
 */
package com.jaldedor.android.lite.common.monitor.internal;

import android.support.annotation.Nullable;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.jaldedor.android.lite.common.config.LiteEnvironment;
import com.jaldedor.android.lite.common.monitor.KeyValueFormatter;

import java.util.HashMap;
import java.util.Map;

abstract class BaseMonitorChannel {

    /**
     * These must match the module and point names that XNMonitor.init registers; otherwise commits
     * name a different point than the registered one.
     */
    static final String MOTU_MODULE = "XNBase";
    static final String MOTU_MONITOR_POINT = "commonMonitor";
    private static final String MOTU_DIM_MODULE = "module";
    private static final String MOTU_DIM_EVENT = "event";
    private static final String MOTU_DIM_TYPE = "type";
    private static final String MOTU_DIM_DIMENSION = "dimension";
    private static final String MOTU_DIM_MEASURE = "measure";

    private static final String MOTU_DIM_EXTRA = "extra";

    static final String EXTRA_VERSION = "versionName";
    static final String EXTRA_STATION = "stationCode";

    void commitEvent(String type, String module, String event,
                     Map<String, ?> dimension, Map<String, Number> measure, @Nullable Map<String, ?> extra) {
        // Null or empty maps become "", and non-empty ones start with ';'; for example, {a=1}
        // becomes ";a:1;".
        commitEventInternal(type, module, event, KeyValueFormatter.formatToKeyValueString(dimension),
                KeyValueFormatter.formatToKeyValueString(measure), KeyValueFormatter.formatToKeyValueString(extra));

    }

    protected void commitEventInternal(String type, String module, String event, String dimensionString, String measureString, String extraString) {

        // The version and station code are read from LiteEnvironment at commit time and appended
        // to the extra of every event.
        Map<String, Object> commonExtra = new HashMap<>();
        commonExtra.put(EXTRA_VERSION, LiteEnvironment.Config.appVersion);
        commonExtra.put(EXTRA_STATION, LiteEnvironment.sUnionCode);


        // extraString serves as the prefix: "" gives ";versionName:…;stationCode:…;" and ";a:1;"
        // gives ";a:1;" followed by the two common pairs in HashMap order.
        extraString = KeyValueFormatter.formatToKeyValueString(extraString, commonExtra);

        // These dimension names must equal the six names registered in XNMonitor.init.
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue(MOTU_DIM_MODULE, module);
        dimensionValueSet.setValue(MOTU_DIM_EVENT, event);
        dimensionValueSet.setValue(MOTU_DIM_TYPE, type);
        dimensionValueSet.setValue(MOTU_DIM_DIMENSION, dimensionString);
        dimensionValueSet.setValue(MOTU_DIM_MEASURE, measureString);
        dimensionValueSet.setValue(MOTU_DIM_EXTRA, extraString);

        // No numbers are sent as measures; all data travels as dimension strings alongside an
        // empty measure value set.
        AppMonitor.Stat.commit(MOTU_MODULE,
                MOTU_MONITOR_POINT,
                dimensionValueSet, MeasureValueSet.create());


    }
}
