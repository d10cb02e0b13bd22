/*
 * Puts a string on the system clipboard as plain text labelled "Label", using the shared
 * application context from ContextUtil; a null value is copied as the text "null".
 */
package com.milavan.middleware.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.milavan.sdk.common.util.ContextUtil;

public class ClipboardUtil {
    public static void copy(String value) {
        ClipboardManager clipboard = (ClipboardManager) ContextUtil.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", String.valueOf(value));
        clipboard.setPrimaryClip(clip);
    }
}
