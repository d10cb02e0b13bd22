/*
 * Web view bridge helpers: one turns an image data URL into a Bitmap, and the other builds the
 * system picker intent for a page's file input.
 */
package com.jaldedor.android.lite.windvane.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.uc.webview.export.WebChromeClient;

public class WvUtil {

    /**
     * Decodes a "data:image/...;base64,..." text; null when it does not decode.
     */
    public static Bitmap stringToBitmap(String content) {
        try {
            // Everything after the first comma is taken as base64, so text with no comma is
            // decoded whole. A null content or bad base64 ends in null through the catch.
            String data = content.substring(content.indexOf(',') + 1);
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A pick-file intent for the page's accept types (any type when none is given).
     */
    public static Intent htmlFileChooser(WebChromeClient.FileChooserParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String type = "*/*";
        if (params != null && params.getAcceptTypes() != null) {
            for (String accept : params.getAcceptTypes()) {
                if (!TextUtils.isEmpty(accept)) {
                    type = accept;
                    break;
                }
            }
        }
        intent.setType(type);
        if (params != null && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }
}
