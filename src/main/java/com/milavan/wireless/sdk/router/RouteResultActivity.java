/*
 * Invisible page that opens a route for its result on Router's behalf. Its intent carries the
 * target path, the extras and a key into CALLBACKS; each outcome goes through deliver, which calls
 * the callback, removes the key and finishes the page.
 */
package com.milavan.wireless.sdk.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.wireless.sdk.router.ticket.RouteCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens a route for its result on behalf of Router: the page's result bundle, or the route being
 * lost or interrupted, goes to the route's callback, then this invisible page closes.
 */
@Route(path = "/router/result")
public class RouteResultActivity extends Activity {

    static final String KEY_PATH = "route_path";
    static final String KEY_EXTRAS = "route_extras";
    static final String KEY_CALLBACK = "route_callback";
    /**
     * Shared between Router, which puts each callback under its identity hash, and this page,
     * which removes it in deliver.
     */
    static final Map<Integer, RouteCallback> CALLBACKS = new ConcurrentHashMap<>();

    private RouteCallback mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key travels in the intent, so a recreated page finds the same callback; a missing
        // key reads as 0.
        mCallback = CALLBACKS.get(getIntent().getIntExtra(KEY_CALLBACK, 0));
        if (savedInstanceState != null) {
            // Recreated: the route is already open and its result comes back to this page.
            return;
        }
        // Request code 1; the opened page's result comes back through onActivityResult.
        ARouter.getInstance().build(getIntent().getStringExtra(KEY_PATH))
                .with(getIntent().getBundleExtra(KEY_EXTRAS)).navigation(this, 1, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
                deliver(new RouteCallback.Result(false, null));
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                deliver(new RouteCallback.Result(false, null));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result counts as found, whatever resultCode is: a page closed with no data
        // gives found true and a null bundle.
        deliver(new RouteCallback.Result(true, data == null ? null : data.getExtras()));
    }

    private void deliver(RouteCallback.Result result) {
        if (mCallback != null) {
            mCallback.onResult(result);
            // Nulled after the first call, so the callback fires at most once from this page.
            mCallback = null;
        }
        CALLBACKS.remove(getIntent().getIntExtra(KEY_CALLBACK, 0));
        finish();
    }
}
