// Stand-in for Nebula H5 container: the reply channel of one page call; keeps the result for the caller.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public class H5BridgeContext {
    private JSONObject result;

    public boolean sendBridgeResult(JSONObject result) {
        this.result = result;
        return true;
    }

    public JSONObject getResult() {
        return result;
    }
}
