package com.milavan.sdk.top;

/**
 * Turns an error of a request into the message shown to the user.
 */
public abstract class ExceptionHandler {

    private String errorMsg;

    public ExceptionHandler handleException(Throwable throwable) {
        errorMsg = toMessage(throwable);
        onHandled(errorMsg);
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    protected abstract String toMessage(Throwable throwable);

    /** Called with the message once an error is handled, e.g. to show it. */
    protected void onHandled(String msg) {
    }
}
