package com.milavan.wireless.cdss;

/**
 * Told how each step of the data sync went.
 */
public interface MonitorListener {
    void onSuccess(String modulePoint);

    void onFailed(String modulePoint, String errorCode, String errorMessage);
}
