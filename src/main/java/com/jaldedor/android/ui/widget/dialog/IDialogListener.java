/*
 * Defines the base callback contract for dialogs: the button constants copy DialogInterface's
 * values, and onClick and release do nothing by default, so implementers override only what they
 * use.
 */
package com.jaldedor.android.ui.widget.dialog;

import android.content.DialogInterface;

public interface IDialogListener {
    int BUTTON_NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    int BUTTON_NEUTRAL = DialogInterface.BUTTON_NEUTRAL;
    int BUTTON_POSITIVE = DialogInterface.BUTTON_POSITIVE;

    default void onClick(int which) {
    }

    default void release(){

    }

    interface OnDismissListener {
        /**
         * 隐藏
         */
        void onDismiss(DialogInterface dialog);
    }
}
