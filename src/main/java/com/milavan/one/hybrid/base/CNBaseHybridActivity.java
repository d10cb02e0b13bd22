/*
 * Activity base for hybrid pages. onCreate parses the page URL and parameters from the intent,
 * applies an optional layout and creates a CNHybridController, whose Weex callbacks come back
 * through the empty hooks here. Resume, pause, activity results and destroy are forwarded to that
 * controller.
 */
package com.milavan.one.hybrid.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of hybrid page containers. It reads the page URL and its parameters from the intent, sets
 * the layout from getLayoutResrouce() and owns the controller that renders the page.
 */
public abstract class CNBaseHybridActivity extends Activity {

    protected String mPageUrl;
    protected Map<String, Object> mParamMap;
    protected CNHybridController mHybridController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout and controller are set up, so subclass code called afterwards
        // already sees mPageUrl and mParamMap.
        parseIntent();
        int layout = getLayoutResrouce();
        // A layout of 0, the default, leaves the content view to the subclass.
        if (layout != 0) {
            setContentView(layout);
        }
        mHybridController = new CNHybridController(this);
    }

    protected boolean isDebug() {
        return false;
    }

    protected int getLayoutResrouce() {
        return 0;
    }

    /**
     * The page URL is the "url" query parameter of the intent's data (else the data itself, else
     * the "url" extra). The parameters are the query parameters of both URIs.
     */
    protected void parseIntent() {
        Intent intent = getIntent();
        Uri data = intent == null ? null : intent.getData();
        mParamMap = new HashMap<>();
        if (data != null) {
            // Example: data whose query holds url=P and b=2, where P carries a=1, gives mPageUrl P
            // and the parameters b=2 and a=1. Data without a url parameter is used whole.
            mPageUrl = data.isHierarchical() && data.getQueryParameter("url") != null
                    ? data.getQueryParameter("url") : data.toString();
            putQueryParameters(data);
        } else if (intent != null) {
            mPageUrl = intent.getStringExtra("url");
        }
        if (mPageUrl != null) {
            // The page URL's own parameters go in last, so they win over the same key from the
            // intent data.
            putQueryParameters(Uri.parse(mPageUrl));
        }
    }

    private void putQueryParameters(Uri uri) {
        // getQueryParameter throws on opaque URIs, such as those with no slash after the scheme,
        // so those add no parameters.
        if (!uri.isHierarchical()) {
            return;
        }
        for (String key : uri.getQueryParameterNames()) {
            if (!"url".equals(key)) {
                mParamMap.put(key, uri.getQueryParameter(key));
            }
        }
    }

    public void onViewCreated(CNHybridController controller, View view) {
    }

    public void onRenderSuccess(CNHybridController controller) {
    }

    public void onRenderException(CNHybridController controller, String errCode, String msg) {
    }

    public void onRefreshSuccess(CNHybridController controller) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips forwarding when no controller was made.
        if (mHybridController != null) {
            mHybridController.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHybridController != null) {
            mHybridController.onActivityPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mHybridController != null) {
            mHybridController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHybridController != null) {
            mHybridController.onActivityDestroy();
        }
    }
}
