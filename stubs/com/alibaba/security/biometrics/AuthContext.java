// Stand-in for the face liveness SDK: one check's context with the host's callback.
package com.alibaba.security.biometrics;

public class AuthContext {

    private AuthCallback authCallback = (context, data) -> 0;

    public AuthCallback getAuthCallback() {
        return authCallback;
    }

    public void setAuthCallback(AuthCallback authCallback) {
        this.authCallback = authCallback;
    }
}
