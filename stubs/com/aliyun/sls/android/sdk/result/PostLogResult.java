// Stand-in for Aliyun SLS: result of a post (the HTTP status).
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {

    private final int mStatusCode;

    public PostLogResult(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
