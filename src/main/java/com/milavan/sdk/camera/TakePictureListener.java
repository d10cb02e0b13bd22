package com.milavan.sdk.camera;

/**
 * Told once a photo was taken: success with the saved file path, or failure with null.
 */
public interface TakePictureListener {
    void result(boolean success, String path);
}
