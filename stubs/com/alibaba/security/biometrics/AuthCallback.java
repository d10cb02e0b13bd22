// Stand-in for the face liveness SDK: the host's callback; onBeforeRetry answers 0 to retry.
package com.alibaba.security.biometrics;

import android.os.Bundle;

public interface AuthCallback {

    int onBeforeRetry(AuthContext context, Bundle data);
}
