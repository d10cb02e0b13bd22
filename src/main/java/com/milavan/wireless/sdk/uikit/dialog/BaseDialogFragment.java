package com.milavan.wireless.sdk.uikit.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Base of the kit's dialogs: reads its arguments through parseArguments before the dialog is built
 * and tells an OnDismissListener when the dialog goes away.
 */
public class BaseDialogFragment extends DialogFragment {

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    private OnDismissListener mOnDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    /**
     * Reads getArguments(); subclasses override it.
     */
    protected void parseArguments() {
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
