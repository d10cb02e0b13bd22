// Stand-in for the face liveness SDK: theme colours and icons given by the host, applied to views.
package com.alibaba.security.biometrics.face.auth;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ThemeManager {

    public static final String KEY_BACK_ICON = "backIcon";
    public static final String KEY_TEXT = "textColor";
    public static final String KEY_BUTTON = "buttonColor";

    private static final ThemeManager INSTANCE = new ThemeManager();
    private final Map<String, Object> theme = new HashMap<>();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** A colour (Integer) or an icon (Drawable) under a key. */
    public void put(String key, Object value) {
        theme.put(key, value);
    }

    public void applyImageTheme(ImageView view, String key) {
        Object value = theme.get(key);
        if (view != null && value instanceof Drawable) {
            view.setImageDrawable((Drawable) value);
        }
    }

    public void applyTextTheme(TextView view, String key) {
        Object value = theme.get(key);
        if (view != null && value instanceof Integer) {
            view.setTextColor((Integer) value);
        }
    }
}
