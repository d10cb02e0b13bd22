// Stand-in for Aliyun SLS: access key pair handed to the client (sent as a header to the local server).
package com.aliyun.sls.android.sdk.core.auth;

public class PlainTextAKSKCredentialProvider {

    private final String mAccessKeyId;
    private final String mAccessKeySecret;

    public PlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        mAccessKeyId = accessKeyId;
        mAccessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return mAccessKeyId;
    }
}
