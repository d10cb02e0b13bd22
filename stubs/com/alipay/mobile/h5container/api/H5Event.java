// Stand-in for Nebula H5 container: one call from a page (action and parameters).
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    private final String action;
    private final JSONObject param;
    private final H5Page target;

    public H5Event(String action, JSONObject param, H5Page target) {
        this.action = action;
        this.param = param == null ? new JSONObject() : param;
        this.target = target;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public H5Page getTarget() {
        return target;
    }
}
