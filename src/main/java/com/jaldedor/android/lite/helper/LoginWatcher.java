/*
 * Measures how long each login step takes and reports it through XNLog.sls under the
 * "LoginWatcher" category. The calls are meant to come in the order sdk init, cn login start, cn
 * login success, route success, tb login success. Each one stamps the current time and reports the
 * gap since the previous stamp. Every record carries loginId equal to the SDK init time, so all
 * records from one attempt share the same id. If a step is skipped, the previous stamp is 0 or
 * left over from an older attempt, and timeCost is then measured from that value.
 */
package com.jaldedor.android.lite.helper;

import com.jaldedor.android.lite.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWatcher {
  private static final String CATEGORY = "LoginWatcher";

  private long sdkInitTimestamp;
  private long startCnLoginTimestamp;
  private long cnLoginSuccessTimestamp;
  private long routeSuccessTimestamp;
  private long tbLoginTimestamp;

  public void onStartSdkInit() {
    sdkInitTimestamp = System.currentTimeMillis();
  }

  public void onStartCnLogin() {
    startCnLoginTimestamp = System.currentTimeMillis();

    JSONObject obj = new JSONObject();
    try {
      // For example, an init at 1000 ms and a cn login start at 1350 ms give a timeCost of 350.
      obj.put("timeCost", startCnLoginTimestamp - sdkInitTimestamp);
      obj.put("loginId", sdkInitTimestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The record is sent even if put failed, holding whatever fields were added before the
    // exception.
    XNLog.sls(CATEGORY, "SDK初始化耗时", obj);
  }

  public void onCnLoginSuccess() {
    cnLoginSuccessTimestamp = System.currentTimeMillis();
    JSONObject obj = new JSONObject();
    try {
      obj.put("timeCost", cnLoginSuccessTimestamp - startCnLoginTimestamp);
      obj.put("loginId", sdkInitTimestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    XNLog.sls(CATEGORY, "cnLogin耗时", obj);
  }

  public void onRouteSuccess() {
    routeSuccessTimestamp = System.currentTimeMillis();
    JSONObject obj = new JSONObject();
    try {
      obj.put("timeCost", routeSuccessTimestamp - cnLoginSuccessTimestamp);
      obj.put("loginId", sdkInitTimestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    XNLog.sls(CATEGORY, "route接口耗时", obj);
  }

  public void onTbLoginSucess() {
    tbLoginTimestamp = System.currentTimeMillis();
    JSONObject obj = new JSONObject();
    try {
      obj.put("timeCost", tbLoginTimestamp - routeSuccessTimestamp);
      obj.put("loginId", sdkInitTimestamp);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    XNLog.sls(CATEGORY, "淘宝免登耗时", obj);
  }
}
