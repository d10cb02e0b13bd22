/*
 * Keeps the title, message and a cancelable flag in the arguments Bundle. parseArguments, which
 * the base class runs during onCreate, restores them and applies the flag through setCancelable.
 * onCreateDialog then builds an AlertDialog with a single OK button.
 */
package com.milavan.wireless.sdk.uikit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

/**
 * A message with an optional title and one button that closes it.
 */
public class MessageDialogFragment extends BaseDialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MSG = "msg";
    private static final String KEY_CANCELABLE = "cancelable";

    private String mTitle;
    private String mMsg;

    public static MessageDialogFragment newInstance(String title, String msg) {
        return newInstance(title, msg, true);
    }

    public static MessageDialogFragment newInstance(String title, String msg, boolean cancelable) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MSG, msg);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(KEY_TITLE);
            mMsg = args.getString(KEY_MSG);
            // The default of true also covers a Bundle that lacks the key.
            setCancelable(args.getBoolean(KEY_CANCELABLE, true));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null click listener on OK means the button only closes the dialog; the message is set
        // even when null.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setMessage(mMsg)
                .setPositiveButton(android.R.string.ok, null);
        if (mTitle != null) {
            builder.setTitle(mTitle);
        }
        return builder.create();
    }
}
