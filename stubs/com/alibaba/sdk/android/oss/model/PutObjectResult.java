// Stand-in for Aliyun OSS: result of a put (HTTP status).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {

    private final int mStatusCode;

    public PutObjectResult(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
