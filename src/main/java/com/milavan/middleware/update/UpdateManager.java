/*
 * Builds and shows an alert dialog for an UpdateResponseData and returns it. In a forced update
 * the dialog can't be cancelled. Its update button is rebound after show(), so pressing it opens
 * the address without closing the dialog, and the negative button finishes the activity.
 */
package com.milavan.middleware.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.milavan.middleware.update.pojo.UpdateResponseData;

/**
 * Tells the user about a new version: "更新" opens its download address; a forced update can't
 * be put off and closes the page when refused.
 */
public class UpdateManager {

    public static final String ACTION_UPDATE = "com.milavan.middleware.update.UpdateManager.ACTION_UPDATE";

    public static AlertDialog showDialog(final Activity activity, final UpdateResponseData data, final boolean isForceUpdate) {
        // data must be non-null because its fields are read directly; a null version leaves the
        // title without a number.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (data.version == null ? "" : data.version))
                .setMessage(data.info)
                .setCancelable(!isForceUpdate)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty address does nothing, and the dialog still closes through the
                        // builder's usual button handling.
                        if (!TextUtils.isEmpty(data.url)) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.url)));
                        }
                    }
                })
                .setNegativeButton(isForceUpdate ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isForceUpdate) {
                            // Closes the calling activity; the button dismisses the dialog as
                            // usual.
                            activity.finish();
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        if (isForceUpdate) {
            // getButton only returns the button after show(), so this must come after it.
            // Replacing the listener also drops the built-in dismiss, which keeps the dialog on
            // screen.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.url)) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.url)));
                    }
                }
            });
        }
        return dialog;
    }
}
