package com.milavan.sdk.common.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinning dialog shown while a hybrid page loads.
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context) {
        super(context);
        setMessage("加载中…");
        setCanceledOnTouchOutside(false);
    }
}
