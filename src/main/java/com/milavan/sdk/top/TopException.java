/*
 * Wraps the parsed TOP error and keeps all four of its fields; the exception message uses sub_msg
 * and falls back to msg only when sub_msg is null.
 */
package com.milavan.sdk.top;

/**
 * The error_response of a TOP call.
 */
public class TopException extends Exception {

    public final TopError topError;

    public TopException(TopError topError) {
        super(topError.sub_msg != null ? topError.sub_msg : topError.msg);
        this.topError = topError;
    }

    public static class TopError {
        public int code;
        public String msg;
        public String sub_code;
        public String sub_msg;
    }
}
