/*
 * Gives CNMtopNetwork no extra user parameters: each call returns a new empty map.
 */
package com.jaldedor.android.lite.task.mtop;

import com.milavan.bgx.mtop.ICNMtopUserInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class XNMtopUserInfoProvider implements ICNMtopUserInfoProvider {
    XNMtopUserInfoProvider() {
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }
}
