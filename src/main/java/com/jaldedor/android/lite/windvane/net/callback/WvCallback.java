/*
 * Callback for a request, receiving either parsed JSON or an IOException.
 */
package com.jaldedor.android.lite.windvane.net.callback;

import java.io.IOException;

import org.json.JSONObject;

public interface WvCallback {

    void onResponse(JSONObject jsonObject);

    void onFailure(IOException exception);

}
