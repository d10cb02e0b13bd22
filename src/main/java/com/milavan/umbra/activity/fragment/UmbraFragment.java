/*
 * Base fragment that holds an UmbraManager key from onCreate to onDestroy, so results routed
 * through UmbraAsynStub reach it only in between. Unlike UmbraActivity, it does not join
 * ActivityStack.
 */
package com.milavan.umbra.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;

/**
 * Base fragment, registered with UmbraManager from creation to destruction.
 */
public class UmbraFragment<A, B> extends Fragment implements IUmbraListener<A, B> {

    private String mUmbraKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUmbraKey = UmbraManager.register(this);
    }

    @Override
    public void onDestroy() {
        // The key is unregistered before super.onDestroy, so a result delivered after this point
        // finds no listener for the key and is not passed on.
        UmbraManager.unRegister(mUmbraKey);
        super.onDestroy();
    }

    @Override
    public String getUmbraKey() {
        return mUmbraKey;
    }

    @Override
    public void beforeHandlerMessage(A sender, int what) {
    }

    @Override
    public void onHandlerResult(A sender, int what, B result) {
    }

    @Override
    public void onError(A sender, int what, String msg, AsynEventException exception) {
    }

    @Override
    public void onLoading(A sender, int what) {
    }
}
