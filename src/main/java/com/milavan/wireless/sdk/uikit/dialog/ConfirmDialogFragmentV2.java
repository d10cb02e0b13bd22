/*
 * A DialogFragment whose texts and request code travel in its arguments Bundle: newInstance writes
 * them, parseArguments reads them back during onCreate, and onCreateDialog builds an AlertDialog
 * from the fields. Because the values live in the arguments, a recreated fragment can rebuild the
 * same dialog. The listener is a plain field that is not saved, so after recreation it must be set
 * again or clicks report nothing.
 */
package com.milavan.wireless.sdk.uikit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A question with yes and no buttons; the answer goes to the OnConfirmClickListener with the
 * request code the dialog was made with.
 */
public class ConfirmDialogFragmentV2 extends BaseDialogFragment {

    public interface OnConfirmClickListener {
        void onClickYes(int requestCode);

        void onClickNo(int requestCode);
    }

    /**
     * Bundle keys shared by newInstance and parseArguments; both must use the same names.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MSG = "msg";
    private static final String KEY_OK = "ok";
    private static final String KEY_CANCEL = "cancel";
    private static final String KEY_REQUEST_CODE = "request_code";

    private String mTitle;
    private String mMsg;
    private String mOkText;
    private String mCancelText;
    private int mRequestCode;
    private OnConfirmClickListener mListener;

    /**
     * Any text may be null. A null title is left out, and null or empty button texts fall back to
     * the system OK and Cancel labels.
     */
    public static ConfirmDialogFragmentV2 newInstance(String title, String msg, String okBtnText, String cancelBtnText, int requestCode) {
        ConfirmDialogFragmentV2 fragment = new ConfirmDialogFragmentV2();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MSG, msg);
        args.putString(KEY_OK, okBtnText);
        args.putString(KEY_CANCEL, cancelBtnText);
        args.putInt(KEY_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    @Override
    protected void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(KEY_TITLE);
            mMsg = args.getString(KEY_MSG);
            mOkText = args.getString(KEY_OK);
            mCancelText = args.getString(KEY_CANCEL);
            // With no arguments the texts stay null and the request code stays 0.
            mRequestCode = args.getInt(KEY_REQUEST_CODE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is set even when null. Both callbacks receive mRequestCode, so one listener
        // can tell several confirm dialogs apart, for example 1 for delete and 2 for logout.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setMessage(mMsg);
        // Only null is checked here, so an empty title is still set, while the button texts are
        // checked for both null and empty.
        if (mTitle != null) {
            builder.setTitle(mTitle);
        }
        builder.setPositiveButton(TextUtils.isEmpty(mOkText) ? getString(android.R.string.ok) : mOkText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onClickYes(mRequestCode);
                        }
                    }
                });
        // Cancelling with back reports neither answer; only the base class's dismiss listener
        // hears about it.
        builder.setNegativeButton(TextUtils.isEmpty(mCancelText) ? getString(android.R.string.cancel) : mCancelText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onClickNo(mRequestCode);
                        }
                    }
                });
        return builder.create();
    }
}
