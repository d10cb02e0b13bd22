package com.milavan.wireless.sdk.upload.dss;

/**
 * Outcome of an upload; objectName is the remote name on success.
 */
public class UploadResult {

    public String objectName;
    public int errorCode;
    public String errorMessage;

    public boolean isSuccess() {
        return errorCode == 0 && objectName != null;
    }
}
