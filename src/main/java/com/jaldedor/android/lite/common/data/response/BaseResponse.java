package com.jaldedor.android.lite.common.data.response;

/**
 * Envelope of the app API: success flag, error code and message, and the data.
 */
public class BaseResponse<T> {

    private boolean success;

    private String errorCode;

    private String errorMsg;

    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
