// Stand-in for AppMonitor: the dimension names a monitor point declares.
package com.alibaba.mtl.appmonitor.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class DimensionSet {

    private final Set<String> mNames = new LinkedHashSet<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public static DimensionSet create(Collection<String> names) {
        DimensionSet set = new DimensionSet();
        if (names != null) {
            set.mNames.addAll(names);
        }
        return set;
    }

    public static DimensionSet create(String[] names) {
        return create(names == null ? null : Arrays.asList(names));
    }

    public boolean contains(String name) {
        return mNames.contains(name);
    }
}
