// Stand-in for ZCache: the prefetch predictor ZCache reports visits and updates to.
package com.taobao.zcache.intelligent;

import java.util.Map;

public interface IIntelligent {
    boolean isTriggerred();

    void commitFirstVisit(Map<String, String> extraTags, Map<String, Double> extraValues, String appName, boolean installed);

    void commitUpdate(Map<String, String> extraTags, Map<String, Double> extraValues);
}
