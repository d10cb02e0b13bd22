package com.melsatia.android.decoder.callback;

/**
 * Gets the JPEG bytes of a picture taken by the scan camera.
 */
public interface TakePictureCallBack {
    void onPictureTake(byte[] data);
}
