/*
 * Supplies the MTOP client setup by reading the ttid, app version, environment indexes and build
 * environment from Config, plus a replaceable header map. getBuildEnv compares the configured
 * build environment with the three environment indexes to pick an EnvModeEnum.
 */
package com.milavan.middleware.common.mtop;

import com.milavan.bgx.mtop.ICNMtopConfig;
import com.milavan.middleware.common.config.Config;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class ZpbMtopConfig implements ICNMtopConfig {

    /**
     * Starts empty. getHeaders hands out this same map, so entries a caller adds, or a map set
     * through setHeaders, are what later reads see.
     */
    private Map<String, String> headers = new HashMap<>();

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

    @Override
    public EnvModeEnum getBuildEnv() {

        // Online is checked before prepare, so if two indexes share a value the earlier match
        // wins. Any value matching none of them falls back to TEST.
        int env = Config.getBuildEnv();
        if (env == Config.getMtopOnlineIndex()) {
            return EnvModeEnum.ONLINE;
        }
        if (env == Config.getMtopPrepareIndex()) {
            return EnvModeEnum.PREPARE;
        }
        if (env == Config.getMtopDailyIndex()) {
            return EnvModeEnum.TEST;
        }
        return EnvModeEnum.TEST;

    }

    @Override
    public Map<String, String> getHeaders() {

        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public String getUserAgent() {

        return null;
    }

    @Override
    public boolean isDebug() {

        return false;
    }
}
