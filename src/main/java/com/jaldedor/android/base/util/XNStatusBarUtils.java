package com.jaldedor.android.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: draw behind a transparent bar, colour the bar, and switch its icons between
 * dark (for light backgrounds) and light.
 */
public class XNStatusBarUtils {

    private static final XNStatusBarUtils INSTANCE = new XNStatusBarUtils();

    public static XNStatusBarUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void immerseStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setDarkMode(Activity activity) {
        setDarkMode(activity, true);
    }

    /**
     * dark = true gives dark icons and text on the status bar.
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Colours the status bar; statusBarAlpha 0..255 darkens the colour (0 keeps it as given).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    /**
     * Colours the status bar with color; a light colour gets dark icons. fallbackColorRes is used
     * when color is fully transparent.
     */
    public static void setStatusBarColor(Activity activity, int color, int fallbackColorRes) {
        if (activity == null) {
            return;
        }
        int barColor = Color.alpha(color) == 0 ? activity.getResources().getColor(fallbackColorRes) : color;
        setColor(activity, barColor, 0);
        setDarkMode(activity, isLight(barColor));
    }

    public void setStatusBarBlackColor(Activity activity) {
        setColor(activity, Color.BLACK, 0);
        setDarkMode(activity, false);
    }

    public void setStatusBarWhiteColor(Activity activity) {
        setColor(activity, Color.WHITE, 0);
        setDarkMode(activity, true);
    }

    private static boolean isLight(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 186;
    }

    private static int darken(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
