/*
 * Receives an asyncUpload outcome on the uploader's worker thread.
 */
package com.milavan.wireless.sdk.upload.dss;

public interface IUploadResult {
    void onSuccess(String remoteName);

    void onFailed(int errorCode, String errorMessage);
}
