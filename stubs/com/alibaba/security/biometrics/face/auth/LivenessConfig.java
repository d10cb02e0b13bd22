// Stand-in for the face liveness SDK: parameters of a check (retry threshold K_RT_THRESHOLD, showOtherButton, ...).
package com.alibaba.security.biometrics.face.auth;

import android.os.Bundle;

public class LivenessConfig {

    private final Bundle params = new Bundle();

    public LivenessConfig() {
        params.putInt("K_RT_THRESHOLD", 3);
    }

    public Bundle getParams() {
        return params;
    }
}
