/*
 * Exposes playLocalFile to Weex scripts. It URL-decodes a JSON parameter, passes its name field to
 * TtsEngine for immediate playback, and answers the callback with a map whose success key is true
 * or false.
 */
package com.milavan.middleware.common.weex.extend.module;

import android.text.TextUtils;

import com.milavan.middleware.common.utils.TtsEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZpbVoiceModule extends WXModule {
    @JSMethod
    public void playLocalFile(String param, JSCallback callback) {
        // success turns true only after the engine call returns, so the failure reply below is
        // sent only when no success reply was.
        boolean success = false;
        if (!TextUtils.isEmpty(param)) {
            try {
                param = URLDecoder.decode(param, "utf-8");
                JSONObject jsonObject = new JSONObject(param);
                // A missing name yields "", which is still passed to the engine.
                String name = jsonObject.optString("name");
                TtsEngine.instance().playAudioFileImmediately(name);
                Map<String, Boolean> result = new HashMap<>();
                result.put("success", true);
                success = true;
                if (callback != null) {
                    callback.invoke(result);
                }
            } catch (UnsupportedEncodingException e) {
                // Only these exceptions are caught. Anything else thrown by the engine escapes
                // before any callback.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Reached after an empty param or one of the caught exceptions, and replies
        // {success=false}; on these paths the callback gets one reply in total.
        if (!success) {
            Map<String, Boolean> result = new HashMap<>();
            result.put("success", false);
            if (callback != null) {
                callback.invoke(result);
            }
        }
    }
}
