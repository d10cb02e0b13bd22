package com.milavan.umbra.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Umbra pages in the order they were created; the last one is the top page.
 */
public class ActivityStack {

    private static final List<UmbraActivity> STACK = new ArrayList<>();

    static synchronized void push(UmbraActivity activity) {
        STACK.remove(activity);
        STACK.add(activity);
    }

    static synchronized void remove(UmbraActivity activity) {
        STACK.remove(activity);
    }

    /**
     * The last created page that is still alive, or null.
     */
    public static synchronized UmbraActivity getTopActivity() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            UmbraActivity activity = STACK.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
    }

    public static synchronized void finishAll() {
        for (UmbraActivity activity : new ArrayList<>(STACK)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static synchronized int size() {
        return STACK.size();
    }
}
