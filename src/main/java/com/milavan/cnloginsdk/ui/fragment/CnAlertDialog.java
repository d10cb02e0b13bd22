/*
 * Builds an AlertDialog whose only button has a null listener, so a tap just closes it; each show
 * call creates and shows a dialog from the same builder.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * A message with one button that closes it.
 */
public class CnAlertDialog {

    private final AlertDialog.Builder builder;

    public CnAlertDialog(Context context, String title, String content, String button) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content).setPositiveButton(button, null);
    }

    public void show() {
        builder.show();
    }
}
