/*
 * Wraps a platform ProgressDialog in a dialog fragment that cannot be dismissed by touching
 * outside. The message comes from the arguments set by newInstance, and setMsg can replace it at
 * any time.
 */
package com.milavan.wireless.sdk.uikit.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A spinner with a message; the message may change while it shows.
 */
public class ProgressDialogFragment extends BaseDialogFragment {

    private static final String KEY_MSG = "msg";

    private String mMsg;

    public static ProgressDialogFragment newInstance(String msg) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments() {
        // The null check keeps a message already set through setMsg instead of overwriting it with
        // the argument.
        if (getArguments() != null && mMsg == null) {
            mMsg = getArguments().getString(KEY_MSG);
        }
    }

    public void setMsg(String msg) {
        mMsg = msg;
        // Before a dialog exists the message is only stored, and onCreateDialog picks it up.
        if (getDialog() instanceof ProgressDialog) {
            ((ProgressDialog) getDialog()).setMessage(msg);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getContext());
        // A null or empty message shows "..." instead.
        dialog.setMessage(TextUtils.isEmpty(mMsg) ? "..." : mMsg);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
