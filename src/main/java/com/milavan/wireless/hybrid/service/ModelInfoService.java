package com.milavan.wireless.hybrid.service;

/**
 * App facts the hybrid container asks the host for: version name and server stage.
 */
public interface ModelInfoService {
    enum Stage {
        DAILY, PRE, ONLINE
    }

    String getAppVerName();

    Stage getCurrentEnv();
}
