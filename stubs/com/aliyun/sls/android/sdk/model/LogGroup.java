// Stand-in for Aliyun SLS: records posted together under one topic; serialises to JSON.
package com.aliyun.sls.android.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogGroup {

    private String mTopic = "";
    private final List<Log> mLogs = new ArrayList<>();

    public void PutTopic(String topic) {
        mTopic = topic;
    }

    public void PutLog(Log log) {
        mLogs.add(log);
    }

    /**
     * Unlike the SLS SDK, whose JSON also carries a __source__ field, only __topic__ and __logs__
     * are written here.
     */
    public String LogGroupToJsonString() {
        JSONObject group = new JSONObject();
        try {
            group.put("__topic__", mTopic);
            JSONArray logs = new JSONArray();
            for (Log log : mLogs) {
                JSONObject item = new JSONObject();
                for (Map.Entry<String, Object> e : log.GetContent().entrySet()) {
                    item.put(e.getKey(), e.getValue());
                }
                logs.put(item);
            }
            group.put("__logs__", logs);
        } catch (JSONException ignored) {
        }
        return group.toString();
    }
}
