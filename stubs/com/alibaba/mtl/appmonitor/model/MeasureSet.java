// Stand-in for AppMonitor: the measure names a monitor point declares.
package com.alibaba.mtl.appmonitor.model;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class MeasureSet {

    private final Set<String> mNames = new LinkedHashSet<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public static MeasureSet create(Collection<String> names) {
        MeasureSet set = new MeasureSet();
        if (names != null) {
            set.mNames.addAll(names);
        }
        return set;
    }
}
