// Stand-in for litesuits-http: the outcome of one request: HTTP status, result body, exception.
package com.litesuits.http.response;

import com.litesuits.http.exception.HttpException;

public class Response<T> {
    private int httpStatus;
    private T result;
    private HttpException exception;

    public int getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public HttpException getException() {
        return exception;
    }

    public void setException(HttpException exception) {
        this.exception = exception;
    }
}
