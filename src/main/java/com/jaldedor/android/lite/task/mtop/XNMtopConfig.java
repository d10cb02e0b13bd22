/*
 * Supplies CNMtopNetwork, via MtopTask, with Mtop settings mostly read from the middleware Config:
 * ttid, environment indexes, app version and extra headers. isDebug reports false whatever the
 * build.
 */
package com.jaldedor.android.lite.task.mtop;

import com.milavan.bgx.mtop.ICNMtopConfig;
import com.milavan.middleware.common.config.Config;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class XNMtopConfig implements ICNMtopConfig {



    private Map<String, String> headers = new HashMap<>();

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getTtid() {
        return Config.getTtid();
    }

    @Override
    public int getMtopOnlineIndex() {
        return Config.getMtopOnlineIndex();
    }

    @Override
    public int getMtopPrepareIndex() {
        return Config.getMtopPrepareIndex();
    }

    @Override
    public int getMtopDailyIndex() {
        return Config.getMtopDailyIndex();
    }

    @Override
    public String getAppVersion() {
        return Config.getVersion();
    }

    /**
     * The build code is compared with the Mtop indexes: a match with the online index gives
     * ONLINE, a match with the prepare index gives PREPARE, and any other code, the daily index
     * included, gives TEST.
     */
    @Override
    public EnvModeEnum getBuildEnv() {
        int code = Config.getBuildEnv();
        if (code == Config.getMtopOnlineIndex()) {
            return EnvModeEnum.ONLINE;
        } else if (code == Config.getMtopPrepareIndex()) {
            return EnvModeEnum.PREPARE;
        }
        Config.getMtopDailyIndex();
        return EnvModeEnum.TEST;

    }

    /**
     * Every call writes loginsdkversion=2 into the current map and returns that same map, so a map
     * handed to setHeaders gains the entry too.
     */
    @Override
    public Map<String, String> getHeaders() {
        headers.put("loginsdkversion", "2");
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public String getUserAgent() {
        return null;
    }


}
