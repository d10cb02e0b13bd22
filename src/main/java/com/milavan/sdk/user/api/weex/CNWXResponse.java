package com.milavan.sdk.user.api.weex;

/**
 * The answer to a CNWXRequest handed back to the page: the hybrid reply plus the TOP error info.
 */
public class CNWXResponse extends com.milavan.one.hybrid.common.module.guoguo.CNWXResponse {
    public ErrorInfo errorInfo;

    @Override
    public String toString() {
        return "CNWXResponse{success=" + success + ", data=" + data + ", code='" + code + "', message='" + message + "'}";
    }
}
