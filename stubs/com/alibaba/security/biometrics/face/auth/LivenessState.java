// Stand-in for the face liveness SDK: state of the current liveness check (retries, failure type).
package com.alibaba.security.biometrics.face.auth;

public class LivenessState {

    private static final LivenessState INSTANCE = new LivenessState();
    private int retryCount;
    private int failedType;

    public static LivenessState getInstance() {
        return INSTANCE;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getFailedType() {
        return failedType;
    }

    public void setFailedType(int failedType) {
        this.failedType = failedType;
    }
}
