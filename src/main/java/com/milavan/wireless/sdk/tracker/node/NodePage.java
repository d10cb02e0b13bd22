package com.milavan.wireless.sdk.tracker.node;

import java.util.Map;

/**
 * Pages (activities, fragments) tell the tracker their name and params through these.
 */
public class NodePage {

    public interface IPageName {
        String getTrackerPageName();
    }

    public interface IPageParams {
        Map<String, String> getTrackerPageParams();
    }
}
