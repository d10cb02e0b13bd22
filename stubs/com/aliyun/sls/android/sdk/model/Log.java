// Stand-in for Aliyun SLS: one log record, a map of columns.
package com.aliyun.sls.android.sdk.model;

import java.util.HashMap;
import java.util.Map;

public class Log {

    private Map<String, Object> mContent = new HashMap<>();

    public void PutContent(String key, String value) {
        if (key != null) {
            mContent.put(key, value == null ? "" : value);
        }
    }

    public Map<String, Object> GetContent() {
        return mContent;
    }
}
