package com.milavan.bgx.spm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/**
 * Builds spm values "a.b.c.d": a the app, b the page (class simple name), c the block (ISpm pages
 * give their own, else "0"), d the control.
 */
public class SpmManager {

    public static final String SPM_A = "cnbgx";

    /**
     * spm-cnt of the page itself: "a.b.c.0".
     */
    public static String getCntSpm(Activity activity) {
        if (activity == null) {
            return "";
        }
        return SPM_A + "." + activity.getClass().getSimpleName() + "." + spmC(activity) + ".0";
    }

    /**
     * spm-url for a jump from the page by the given control: "a.b.c.<spmStr>".
     */
    public static String getSpm(Context context, String spmStr) {
        if (context == null) {
            return "";
        }
        return SPM_A + "." + context.getClass().getSimpleName() + "." + spmC(context) + "."
                + (TextUtils.isEmpty(spmStr) ? "0" : spmStr);
    }

    /**
     * spm-url for a jump to the given page class: its simple name is the d-part.
     */
    public static String getSpm(Context context, Class target) {
        return getSpm(context, target == null ? null : target.getSimpleName());
    }

    private static String spmC(Object page) {
        if (page instanceof ISpm) {
            String c = ((ISpm) page).getSpmC();
            return TextUtils.isEmpty(c) ? "0" : c;
        }
        return "0";
    }
}
