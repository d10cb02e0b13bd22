// Stand-in for Weex SDK: a script callback that keeps what it was given; once invoke() has run it takes no more data.
package com.taobao.weex.bridge;

import java.util.ArrayList;
import java.util.List;

public class SimpleJSCallback implements JSCallback {
    private final String mInstanceId;
    private final String mCallbackId;
    private final List<Object> mResults = new ArrayList<>();
    private boolean mInvoked;

    public SimpleJSCallback(String instanceId, String callbackId) {
        mInstanceId = instanceId;
        mCallbackId = callbackId;
    }

    @Override
    public synchronized void invoke(Object data) {
        if (!mInvoked) {
            mResults.add(data);
            mInvoked = true;
        }
    }

    @Override
    public synchronized void invokeAndKeepAlive(Object data) {
        if (!mInvoked) {
            mResults.add(data);
        }
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getCallbackId() {
        return mCallbackId;
    }

    public synchronized List<Object> getResults() {
        return new ArrayList<>(mResults);
    }

    public synchronized Object getLastResult() {
        return mResults.isEmpty() ? null : mResults.get(mResults.size() - 1);
    }
}
