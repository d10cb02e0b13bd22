/*
 * Maps a scan-type string coming from the Weex side to the native scan engine type, comparing
 * case-insensitively.
 */
package com.milavan.android.weex.util;

import android.text.TextUtils;

import com.milavan.wireless.sdk.scan.alipayscan.MaEngineType;

public class ScanUtil {

    private static final String CODE_TYPE_ALL = "ALL";
    private static final String CODE_TYPE_QRCODE = "QRCODE";
    private static final String CODE_TYPE_BARCODE = "BARCODE";


    public static MaEngineType scanTypeFromWeexToNative(String type) {

        // Null, empty and unrecognised strings all fall back to ALL; for example "qrcode" gives
        // QRCODE, "Barcode" gives BAR, and "bar" gives ALL.
        MaEngineType engineType = MaEngineType.ALL;

        if (TextUtils.isEmpty(type)) {
            return engineType;
        }

        if (CODE_TYPE_ALL.equalsIgnoreCase(type)) {
            engineType = MaEngineType.ALL;
        } else if (CODE_TYPE_QRCODE.equalsIgnoreCase(type)) {
            engineType = MaEngineType.QRCODE;
        } else if (CODE_TYPE_BARCODE.equalsIgnoreCase(type)) {
            engineType = MaEngineType.BAR;
        }

        return engineType;
    }
}
