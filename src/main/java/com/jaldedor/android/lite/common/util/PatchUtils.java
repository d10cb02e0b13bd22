/*
 * Applies an instant patch through the patcher library at most once every five minutes, and never
 * on API levels below 19.
 */
package com.jaldedor.android.lite.common.util;

import android.os.Build;

import com.android.alibaba.ip.server.InstantPatcher;
import com.jaldedor.android.base.util.ContextUtil;

/**
 * 一些补丁Utils类 一些预留方法,修复app过程中出现的bug
 */
public class PatchUtils {

    private static long lastPatchTime = 0;
    private static final long PATCH_INTERVAL_THRESHOLD = 5 * 60 * 1000;
    
    public static void tryPatch() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        long now = System.currentTimeMillis();
        // The first call always passes, because lastPatchTime starts at 0. A call four minutes
        // after a patch (240000 ms, below 300000) is skipped.
        if (now - lastPatchTime > PATCH_INTERVAL_THRESHOLD) {
            lastPatchTime = now;
            InstantPatcher.create(ContextUtil.getContext()).applyPatch();
        }
    }
}
