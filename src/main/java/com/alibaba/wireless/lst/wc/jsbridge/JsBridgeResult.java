package com.alibaba.wireless.lst.wc.jsbridge;

/**
 * What a subscriber answers to a page call: success and its data.
 */
public class JsBridgeResult {
    private boolean success;
    private Object data;

    public JsBridgeResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public JsBridgeResult setData(Object data) {
        this.data = data;
        return this;
    }

    public Object getData() {
        return data;
    }
}
