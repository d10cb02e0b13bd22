/*
 * Sends one-off events straight to MBClient and keeps durable events in a static map between start
 * and stop. Start records the time and type, count and put-args change the running entry, and stop
 * removes it, remembers its count and reports one record with duration, count and args on top of
 * the optional model's JSON. Calls on an event that was never started, or was already stopped, do
 * nothing. All map access goes through the class lock.
 */
package com.milavan.android.mblib.biz.trace;

import com.milavan.android.mblib.biz.MBClient;
import com.milavan.android.mblib.model.put.MBPutInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Events and durable events. A durable event runs from start to stop; it is reported at stop with
 * its duration, its count and the args put on it meanwhile.
 */
public class MBTrace {

    /**
     * Running durable events by name; starting a name again replaces its entry and so resets its
     * time, count and args.
     */
    private static final Map<String, Durable> sDurables = new HashMap<>();
    /**
     * The count each event had at its most recent stop, read by stopDurableEventUseLastCount.
     */
    private static final Map<String, Integer> sLastCounts = new HashMap<>();

    private static class Durable {
        final long type;
        /**
         * Set when the entry is created, that is, at startDurableEvent.
         */
        final long startTime = System.currentTimeMillis();
        int count;
        final Map<String, Object> args = new LinkedHashMap<>();

        Durable(long type) {
            this.type = type;
        }
    }

    public static class EventBuilder {
        protected final Map<String, String> properties = new LinkedHashMap<>();

        public EventBuilder(String eventName) {
            properties.put("event", eventName);
        }

        public EventBuilder setProperty(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public EventBuilder setEventDuration(long duration) {
            properties.put("duration", String.valueOf(duration));
            return this;
        }

        public Map<String, String> build() {
            // A copy, so later setProperty calls on the builder leave maps already built
            // unchanged.
            return new LinkedHashMap<>(properties);
        }
    }

    public static class ControlBuilder extends EventBuilder {
        public ControlBuilder(String pageName, String controlName) {
            super("control");
            properties.put("page", pageName);
            properties.put("control", controlName);
        }
    }

    public static void sendEvent(Map<String, String> event) {
        if (event != null) {
            MBClient.instance().report(new JSONObject(event), null);
        }
    }

    public static void sendEvent(MBPutInfoModel model) {
        // A null model is ignored by reportMBInfo.
        MBClient.instance().reportMBInfo(model, null, null);
    }

    public static synchronized void startDurableEvent(String event, long type) {
        sDurables.put(event, new Durable(type));
    }

    public static synchronized void countDurableEvent(String event) {
        Durable durable = sDurables.get(event);
        if (durable != null) {
            durable.count++;
        }
    }

    public static synchronized void putDurableEventArgs(String event, String key, Object value) {
        Durable durable = sDurables.get(event);
        if (durable != null) {
            durable.args.put(key, value);
        }
    }

    /**
     * Reports the event with its own count; nothing happens when it was not started.
     */
    public static void stopDurableEvent(String event, MBPutInfoModel model) {
        stop(event, model, false);
    }

    /**
     * Like stopDurableEvent, but reports the count of the previous stop of the same event.
     */
    public static void stopDurableEventUseLastCount(String event, MBPutInfoModel model) {
        stop(event, model, true);
    }

    private static void stop(String event, MBPutInfoModel model, boolean useLastCount) {
        Durable durable;
        Integer lastCount;
        synchronized (MBTrace.class) {
            durable = sDurables.remove(event);
            if (durable == null) {
                return;
            }
            // Example: a first stop with count 3 stores 3 and, having no earlier count, reports 3.
            // A second run counted to 5 and stopped with the last-count variant stores 5 but
            // reports 3.
            lastCount = sLastCounts.put(event, durable.count);
        }
        // The JSON is built outside the lock; the event fields below overwrite model fields with
        // the same keys.
        JSONObject record = model != null ? model.toJson() : new JSONObject();
        try {
            record.put("event", event);
            record.put("eventType", durable.type);
            record.put("duration", System.currentTimeMillis() - durable.startTime);
            record.put("count", useLastCount && lastCount != null ? lastCount : durable.count);
            record.put("args", new JSONObject(durable.args));
        } catch (JSONException ignored) {
        }
        MBClient.instance().report(record, null);
    }
}
