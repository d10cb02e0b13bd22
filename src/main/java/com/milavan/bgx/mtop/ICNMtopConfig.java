/*
 * Supplies what CNMtopNetwork needs to set up the SDK at init and to fill in each request; ttid,
 * user agent and headers are fetched again on every request.
 */
package com.milavan.bgx.mtop;

import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public interface ICNMtopConfig {
    int getMtopOnlineIndex();
    int getMtopDailyIndex();
    int getMtopPrepareIndex();
    String getTtid();
    String getAppVersion();
    EnvModeEnum getBuildEnv();
    boolean isDebug();
    String getUserAgent();
    Map<String, String> getHeaders();
}
