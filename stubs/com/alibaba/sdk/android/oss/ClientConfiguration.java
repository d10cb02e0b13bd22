// Stand-in for Aliyun OSS: client settings (timeouts in ms are used by the local upload).
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {

    int connectionTimeout = 15000;
    int socketTimeout = 15000;
    private int maxConcurrentRequest = 5;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }
}
