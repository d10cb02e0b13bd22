// Stand-in for the face liveness SDK: the liveness page; it holds the check's context and config.
package com.alibaba.security.biometrics.face.auth;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;

public class FaceLivenessActivity extends Activity {

    private final AuthContext authContext = new AuthContext();
    private final LivenessConfig livenessConfig = new LivenessConfig();
    private FaceLivenessLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FaceLivenessLayout(this);
        setContentView(layout);
    }

    public FaceLivenessLayout getLayout() {
        return layout;
    }

    public AuthContext getAuthContext() {
        return authContext;
    }

    public LivenessConfig getLivenessConfig() {
        return livenessConfig;
    }
}
