// Stand-in for EMAS Datalab: metric of a resource download.
package com.alibaba.emas.datalab.metrics;

public class ResourceDownload extends DatalabMetric<ResourceDownload> {

    private ResourceDownload(String metric) {
        super(metric);
    }

    public static ResourceDownload create(String metric) {
        return new ResourceDownload(metric);
    }
}
