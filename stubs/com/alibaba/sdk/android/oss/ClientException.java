// Stand-in for Aliyun OSS: the upload could not be made (file, connection).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
