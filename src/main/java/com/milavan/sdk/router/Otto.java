package com.milavan.sdk.router;

import android.app.Activity;

/**
 * Carries a pop result and the page it is meant for between hybrid pages.
 */
public class Otto {

    private static String popTarget;
    private static String popResult;

    private Otto() {
    }

    /**
     * A target that the stack cannot reach any more (the checking page is the task's last one and
     * is not the target) is dropped, so that page stays.
     */
    public static void startCheck(Activity activity, String pageUrl) {
        if (popTarget != null && !isPopTarget(pageUrl) && activity.isTaskRoot()) {
            popTarget = null;
        }
    }

    public static boolean isHasPopTarget() {
        return popTarget != null;
    }

    public static boolean isPopTarget(String pageUrl) {
        return popTarget != null && popTarget.equals(pageUrl);
    }

    public static void setPopTarget(String target) {
        popTarget = target;
    }

    public static String getPopResult() {
        return popResult;
    }

    public static void setPopResult(String result) {
        popResult = result;
    }
}
