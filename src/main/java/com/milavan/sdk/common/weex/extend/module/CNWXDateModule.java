/*
 * Weex module that gives JavaScript time aligned with the server. getServerDate returns TimeUtil's
 * server timestamp both as text and as a millisecond string inside a CNWXDate. getTimeOffset
 * returns TimeUtil's time difference as a string under "millis". Both reply with a plain map
 * holding "data" and "success" true, not a CNWXResponse.
 */
package com.milavan.sdk.common.weex.extend.module;

import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.utils.TimeUtil;
import com.milavan.sdk.common.weex.model.CNWXDate;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CNWXDateModule extends WXModule{

    @JSMethod
    public void getServerDate(JSCallback callback) {
        long serverTime = TimeUtil.getServerTimeStamp();
        Date date=new Date(serverTime);

        Map map = new HashMap();

        // SimpleDateFormat uses the device's default time zone and locale, so the text shows local
        // wall-clock time for the server instant.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String serverDate = sdf.format(date);
        CNWXDate cnwxDate = new CNWXDate(serverDate, String.valueOf(serverTime));
        map.put("data", cnwxDate);
        map.put("success", true);

        callback.invoke(map);
    }

    @JSMethod
    public void getTimeOffset(JSCallback callback) {
        Map map = new HashMap();
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("millis", String.valueOf(TimeUtil.getTimeDiff()));

        map.put("data", jsonObject);
        map.put("success", true);

        callback.invoke(map);
    }

}
