// Stand-in for Aliyun OSS: the server refused the upload.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {

    private final int mStatusCode;

    public ServiceException(int statusCode, String message) {
        super(message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
