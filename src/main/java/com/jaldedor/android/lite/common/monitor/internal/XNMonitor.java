/*
 * Holds one shared instance of each monitor channel and registers the generic point they all
 * commit to. AppMonitorHelper.init calls init(). formatMeasure converts an AppMonitor measure
 * value set back into a plain name-to-number map.
 */
package com.jaldedor.android.lite.common.monitor.internal;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class XNMonitor {

    public static final Alarm Alarm = new Alarm();
    public static final Count Counter = new Count();
    public static final Stat Stat = new Stat();
    public static final Raw Raw = new Raw();

    public static void init() {
        // The point and dimension names repeat the constants in BaseMonitorChannel, so change both
        // places together.
        AppMonitor.register("XNBase",
                "commonMonitor",
                MeasureSet.create(),
                DimensionSet.create(new String[]{"module", "event", "type", "dimension", "measure", "extra"}),
                true);

    }

    /**
     * Returns null when the set or its map is null. Otherwise it casts each key to String and each
     * value to MeasureValue, so entries of other types throw ClassCastException.
     */
    public static Map<String, Number> formatMeasure(MeasureValueSet measureValueSet) {
        if (measureValueSet == null || measureValueSet.getMap() == null) {
            return null;
        }
        Map<String, Number> result = new HashMap<>();
        Set<? extends Map.Entry<?, ?>> entries =
                measureValueSet.getMap().entrySet();
        for (Map.Entry<?, ?> entry : entries) {
            result.put((String) entry.getKey(), ((MeasureValue) entry.getValue()).getValue());
        }
        return result;
    }

}
