package com.milavan.umbra.common.bridge.helper;

import com.milavan.umbra.common.bridge.listener.IUmbraListener;

/**
 * Holds a listener by its UmbraManager key when it has one, so a listener that unregistered (a
 * finished page) no longer receives results.
 */
public class UmbraAsynStub {

    private final String mKey;
    private IUmbraListener mListener;

    public UmbraAsynStub(IUmbraListener listener) {
        mKey = listener == null ? null : listener.getUmbraKey();
        if (mKey == null) {
            mListener = listener;
        }
    }

    public IUmbraListener getUmbraListener() {
        return mKey == null ? mListener : UmbraManager.getListener(mKey);
    }
}
