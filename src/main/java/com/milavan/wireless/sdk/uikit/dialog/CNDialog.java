/*
 * Collects dialog settings in a Builder; show() turns them into a platform AlertDialog on the
 * given activity. Each show() builds a new AlertDialog and keeps it in mDialog. getDialog(),
 * isShowing(), dismiss() and setCancelable() act on the most recent dialog and do nothing to any
 * window before the first show. Button clicks reach View.OnClickListener callbacks with the
 * pressed Button as the view, and the dismiss listener is wrapped so it takes no arguments.
 */
package com.milavan.wireless.sdk.uikit.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * Title, message and up to two buttons, shown over an activity. A button without a label is left
 * out; a click runs the button's listener and closes the dialog.
 */
public class CNDialog {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Builder mBuilder;
    private boolean mCancelable;
    private OnDismissListener mOnDismissListener;
    private AlertDialog mDialog;

    private CNDialog(Builder builder) {
        mBuilder = builder;
        // Only cancelable is copied out of the builder. The other settings are read from it at
        // each show(), so changing the builder after build() still affects later shows.
        mCancelable = builder.cancelable;
    }

    /**
     * The value is stored for later shows and applied at once to any dialog already built.
     */
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void show(Activity activity) {
        // A null or finishing activity makes show() do nothing and leaves any earlier mDialog in
        // place.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(mBuilder.title)) {
            b.setTitle(mBuilder.title);
        }
        if (!TextUtils.isEmpty(mBuilder.message)) {
            b.setMessage(mBuilder.message);
        }
        // Null or empty text leaves the button out, together with its listener.
        if (!TextUtils.isEmpty(mBuilder.positiveText)) {
            b.setPositiveButton(mBuilder.positiveText, click(mBuilder.positiveListener));
        }
        if (!TextUtils.isEmpty(mBuilder.negativeText)) {
            b.setNegativeButton(mBuilder.negativeText, click(mBuilder.negativeListener));
        }
        b.setCancelable(mCancelable);
        mDialog = b.create();
        // Set on each new dialog. It reads mOnDismissListener only when it fires, so a listener
        // set after show() is still called.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        mDialog.show();
    }

    private DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // getButton(which) turns the dialog's button constant into its Button, so the
                    // listener gets the button that was pressed. The AlertDialog closes after the
                    // click even when the listener is null.
                    listener.onClick(mDialog.getButton(which));
                }
            }
        };
    }

    public static class Builder {
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        /**
         * The dialog can be cancelled by default until setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public static Builder get() {
            return new Builder();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CNDialog build() {
            return new CNDialog(this);
        }
    }
}
