// Stand-in for EMAS Datalab: metric of a resource being used.
package com.alibaba.emas.datalab.metrics;

public class ResourceUse extends DatalabMetric<ResourceUse> {

    private ResourceUse(String metric) {
        super(metric);
    }

    public static ResourceUse create(String metric) {
        return new ResourceUse(metric);
    }
}
