package com.milavan.sdk.user.face;

/**
 * Face verification: the helper that runs it and the page that shows it.
 */
public interface FaceAuthContract {

    interface Helper {
        void requestAuth();
    }

    interface View {
    }
}
