package com.milavan.bgx.mtop;

/**
 * Result of one CNMtopNetwork call: the parsed body, or the api with its error code and message.
 */
public interface ICNNetWorkResultListener<T> {
    void onSuccess(T data);

    void onFail(String apiName, String errorCode, String errorMsg);
}
