/*
 * Base page whose lifecycle keeps two registries in step. Creation stores the Application, pushes
 * the page onto ActivityStack and registers it with UmbraManager to get its key. Resuming moves it
 * back to the top. Destruction unregisters the key and removes the page. The listener callbacks do
 * nothing unless a subclass overrides them.
 */
package com.milavan.umbra.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.milavan.umbra.UmbraApplication;
import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;

/**
 * Base page: joins ActivityStack while it lives and is registered with UmbraManager, so results of
 * asynchronous events reach it by its key.
 */
public class UmbraActivity<A, B> extends AppCompatActivity implements IUmbraListener<A, B> {

    private String mUmbraKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmbraApplication.getInstance().init(getApplication());
        ActivityStack.push(this);
        mUmbraKey = UmbraManager.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // push removes the page and adds it again, so a page that comes back to the front becomes
        // the last entry, which getTopActivity checks first.
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        UmbraManager.unRegister(mUmbraKey);
        ActivityStack.remove(this);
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
