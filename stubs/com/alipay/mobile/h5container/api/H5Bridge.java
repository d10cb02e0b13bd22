// Stand-in for Nebula H5 container: sends messages to a page; keeps each one sent.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class H5Bridge {
    private final List<String> sent = new ArrayList<>();

    public void sendToWeb(String action, JSONObject param, H5CallBack callBack) {
        sent.add(action + ":" + (param == null ? "{}" : param.toJSONString()));
    }

    public List<String> getSent() {
        return sent;
    }
}
