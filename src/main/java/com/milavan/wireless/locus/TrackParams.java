/*
 * Holds one event to report: a settable id and a map of string params that the class owns and
 * never swaps for another.
 */
package com.milavan.wireless.locus;

import java.util.HashMap;
import java.util.Map;

/**
 * An event to report with the track: its id and params.
 */
public class TrackParams {

    private String eventId;
    private final Map<String, String> eventParams = new HashMap<>();

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Replaces the params: the map is cleared first, so null leaves it empty, and entries are
     * copied in.
     */
    public void setEventParams(Map<String, String> params) {
        eventParams.clear();
        if (params != null) {
            eventParams.putAll(params);
        }
    }

    public Map<String, String> getEventParams() {
        return eventParams;
    }
}
