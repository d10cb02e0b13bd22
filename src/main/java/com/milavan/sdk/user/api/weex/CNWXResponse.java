package com.milavan.sdk.user.api.weex;

/**
 * The answer to a CNWXRequest handed back to the page.
 */
public class CNWXResponse {
    public boolean success;
    public Object data;
    public String message;
    public String error;
    public String code;
    public String errorCode;
    public ErrorInfo errorInfo;

    @Override
    public String toString() {
        return "CNWXResponse{success=" + success + ", data=" + data + ", code='" + code + "', message='" + message + "'}";
    }
}
