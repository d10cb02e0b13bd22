package com.milavan.sdk.user.api.weex;

/**
 * Message and code of a failed CNWXRequest.
 */
public class ErrorInfo {
    public String msg;
    public String code;

    public ErrorInfo(String msg, String code) {
        this.msg = msg;
        this.code = code;
    }
}
