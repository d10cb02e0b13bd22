/*
 * Answers the device bridge call with a nested map describing the platform, OS release, screen
 * size and the app's package and version; any other method name yields null.
 */
package com.alibaba.wireless.lst.wc.jsbridge.subscribe;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.alibaba.wireless.lst.platform.core.utils.ContextUtil;
import com.alibaba.wireless.lst.wc.jsbridge.BaseSubscriber;
import com.alibaba.wireless.lst.wc.jsbridge.JsBridgeResult;

import java.util.HashMap;
import java.util.Map;

public class DeviceSubscriber extends BaseSubscriber {
    private static final String METHOD_DEVICE = "device";

    @NonNull
    @Override
    public JsBridgeResult onCall(String method, String... args) {
        switch (method) {
            // The reply holds platform, version (Build.VERSION.RELEASE), a constant false
            // wingconcat flag, a screen map and an app map. getContext is dereferenced several
            // times here, so a context must be available.
            case METHOD_DEVICE:
                Map<String, Object> map = new HashMap<>();
                map.put("platform", "Android");
                map.put("version", Build.VERSION.RELEASE);
                map.put("wingconcat", false);
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                // Pixel width and height of the default display as reported at call time.
                int screenWidth = windowManager.getDefaultDisplay().getWidth();
                int scrennHeight = windowManager.getDefaultDisplay().getHeight();
                Map<String, Object> screen = new HashMap<>();
                screen.put("width", screenWidth);
                screen.put("height", scrennHeight);
                map.put("screen", screen);

                Map<String, Object> app = new HashMap<>();
                app.put("id", getContext().getPackageName());
                app.put("version", ContextUtil.getVersionName(getContext()));
                app.put("wingVersion", "windvane");
                map.put("app", app);

                return new JsBridgeResult()
                        .setData(map)
                        .setSuccess(true);
        }

        return null;
    }
}
