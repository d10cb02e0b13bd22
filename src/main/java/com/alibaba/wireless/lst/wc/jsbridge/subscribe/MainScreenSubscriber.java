/*
 * Answers openurl by asking the base handler to open the main screen from the current context; a
 * null handler or any other method name returns null.
 */
package com.alibaba.wireless.lst.wc.jsbridge.subscribe;

import android.support.annotation.NonNull;

import com.alibaba.wireless.lst.wc.handler.IBaseHandler;
import com.alibaba.wireless.lst.wc.jsbridge.BaseSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.JsBridgeResult;

/**
 * 首页
 */

public class MainScreenSubscriber extends BaseSubscriber {
    private static final String METHOD_OPEN = "openurl";
    
    @NonNull
    @Override
    public JsBridgeResult onCall(String method, String... args) {
        IBaseHandler handler = getBaseHandler();
        if(handler == null) {
            return null;
        }

        switch (method) {
            case METHOD_OPEN:
                // Success is reported as soon as the handler call returns, with no result data
                // attached.
                handler.openMainActivity(getContext());
                return new JsBridgeResult().setSuccess(true);
        }
        return null;
    }
}
