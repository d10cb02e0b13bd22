// Stand-in for UT analytics: builds a hit as a property map.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTHitBuilder {
        private final Map<String, String> mProperties = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                mProperties.put(key, value);
            }
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                mProperties.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mProperties);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {

        public UTCustomHitBuilder(String eventLabel) {
            setProperty("_field_event_id", "19999");
            setProperty("_field_arg1", eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String page) {
            setProperty("_field_page", page);
            return this;
        }
    }
}
