package com.milavan.phoenix;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParameterMaps {

    /**
     * The query parameters of the URI in their order, values left encoded; a repeated key keeps
     * its first value.
     */
    public static Map<String, String> encodedQueryParameters(Uri uri) {
        Map<String, String> map = new LinkedHashMap<>();
        String query = uri.getEncodedQuery();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!map.containsKey(key)) {
                map.put(key, eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return map;
    }
}
