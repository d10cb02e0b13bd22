// Stand-in for the mPaaS aspect framework: code run around a framework point cut.
package com.alipay.mobile.aspect;

import android.util.Pair;

public interface Advice {
    void onExecutionBefore(String param, Object obj, Object[] args);

    void onExecutionAfter(String param, Object obj, Object[] args);

    Pair<Boolean, Object> onExecutionAround(String param, Object obj, Object[] args);

    void onCallBefore(String param, Object obj, Object[] args);

    void onCallAfter(String param, Object obj, Object[] args);

    Pair<Boolean, Object> onCallAround(String param, Object obj, Object[] args);
}
