// Stand-in for AliUser login SDK: callback of a step that returns a data map.
package com.ali.user.mobile.callback;

import java.util.Map;

public interface CommonDataCallback {

    void onSuccess(Map<String, String> dataMap);

    void onFail(int code, String message);
}
