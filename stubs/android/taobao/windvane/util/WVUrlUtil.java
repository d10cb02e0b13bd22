// Stand-in for WindVane SDK: reads the query parameters of a URL.
package android.taobao.windvane.util;

import java.util.HashMap;
import java.util.Map;

public class WVUrlUtil {
    public static Map<String, String> getParamMap(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return params;
        }
        for (String pair : url.substring(q + 1).split("[&#?]")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
