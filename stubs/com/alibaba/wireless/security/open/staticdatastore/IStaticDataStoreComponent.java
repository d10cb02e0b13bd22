// Stand-in for SecurityGuard: the static key table: app keys by env index (0 online, 1 pre,
// 2 daily) and named extra secrets (the TOP app secret of an app key under "topAppSecret_<appKey>").
package com.alibaba.wireless.security.open.staticdatastore;

import java.util.HashMap;
import java.util.Map;

public class IStaticDataStoreComponent {
    private static final String[] APP_KEYS = {"23000001", "23000002", "23000003"};
    private static final Map<String, String> EXTRA = new HashMap<>();

    static {
        EXTRA.put("ossAccessId", "local-oss-id");
        EXTRA.put("ossAccessSecret", "local-oss-secret");
        EXTRA.put("slsAccessId", "local-sls-id");
        EXTRA.put("slsAccessSecret", "local-sls-secret");
        EXTRA.put("topAppSecret_23000001", "top-secret-23000001");
    }

    public String getAppKeyByIndex(int index) {
        return index >= 0 && index < APP_KEYS.length ? APP_KEYS[index] : null;
    }

    public String getExtraData(String key, String authCode) {
        return EXTRA.get(key);
    }
}
