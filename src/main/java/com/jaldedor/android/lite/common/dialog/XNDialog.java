/*
 * Two-button alert dialog fragment configured through its nested Builder, which writes title,
 * content, button texts and the cancelable flag straight into the new fragment's private fields.
 * Those fields go into the saved state and are read back in onCreate, so a recreated dialog shows
 * the same texts. The listener has to be supplied through setDialogListener after build.
 * onCreateView inflates the layout and binds the texts, onStart turns off the darkening behind the
 * window, and a click on the left or right text calls onCancel or onConfirm and then dismisses.
 */
package com.jaldedor.android.lite.common.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.lite.common.R;

public class XNDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Bound in initView, so they are null until onCreateView has run.
     */
    private TextView mTitleTv, mContentTv, mLeftTv, mRightTv;

    /**
     * Assigned by Builder.build or restored in onCreate; any of them may be null.
     */
    private String mTitleStr, mLeftStr, mRightStr, mContentStr;

    private DialogListener dialogListener;

    /**
     * Passed to setCancelable in initView; false stops the back key and outside touches from
     * closing the dialog.
     */
    private boolean cancelable = true;

    /**
     * Bundle keys; onSaveInstanceState and onCreate must use the same ones, or restored texts come
     * back null.
     */
    private static final String KEY_TITLE = "title", KEY_CONTENT = "content", KEY_LEFT = "left",
            KEY_RIGHT = "right", KEY_CANCELABLE = "cancelable";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog gets its Builder settings back from the saved state.
        if (savedInstanceState != null) {
            mTitleStr = savedInstanceState.getString(KEY_TITLE);
            mContentStr = savedInstanceState.getString(KEY_CONTENT);
            mLeftStr = savedInstanceState.getString(KEY_LEFT);
            mRightStr = savedInstanceState.getString(KEY_RIGHT);
            // getBoolean would give false for a missing key, but onSaveInstanceState always writes
            // this one.
            cancelable = savedInstanceState.getBoolean(KEY_CANCELABLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is not saved. A recreated dialog whose host did not set it again in its
        // onCreate could never be closed, so it dismisses itself.
        if (savedInstanceState != null && dialogListener == null) {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, mTitleStr);
        outState.putString(KEY_CONTENT, mContentStr);
        outState.putString(KEY_LEFT, mLeftStr);
        outState.putString(KEY_RIGHT, mRightStr);
        outState.putBoolean(KEY_CANCELABLE, cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the layout is attached, because a window feature cannot be requested
        // once content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select_alert, container);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTitleTv = view.findViewById(R.id.tv_title);
        mContentTv = view.findViewById(R.id.tv_content);
        mLeftTv = view.findViewById(R.id.leftTv);
        mRightTv = view.findViewById(R.id.rightTv);

        // Texts come from the fields Builder assigned or the saved state. A null string leaves that
        // TextView empty.
        mTitleTv.setText(mTitleStr);
        mContentTv.setText(mContentStr);
        mLeftTv.setText(mLeftStr);
        mRightTv.setText(mRightStr);

        mLeftTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        // DialogFragment's setCancelable; with false only the two buttons can close the dialog.
        setCancelable(cancelable);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing and the dialog stays open.
        if (dialogListener != null) {
            if (v == mLeftTv) {
                dialogListener.onCancel();
                // The listener runs before dismiss, so it still sees the dialog showing.
                dismiss();
            } else if (v == mRightTv) {
                dialogListener.onConfirm();
                dismiss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dim flag set with amount 0, so whatever is behind the dialog stays fully visible and
        // undarkened.
        layoutParams.dimAmount = 0;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layoutParams);
    }

    /**
     * Not part of the saved state; set it after build and again whenever the host is recreated.
     */
    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }


    /**
     * Collects settings before the fragment exists; each setter returns this for chaining.
     */
    public static final class Builder {
        private String titleStr;
        private String leftStr;
        private String rightStr;
        private String contentStr;
        private boolean cancelable = true;

        /**
         * Instances come only from create().
         */
        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;
            return this;
        }

        public Builder setLeftStr(String leftStr) {
            this.leftStr = leftStr;
            return this;
        }

        public Builder setContentStr(String contentStr) {
            this.contentStr = contentStr;
            return this;
        }

        public Builder setRightStr(String rightStr) {
            this.rightStr = rightStr;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call returns a new dialog holding the current values; the listener is never part of
         * the builder.
         */
        public XNDialog build() {
            XNDialog dialog = new XNDialog();
            dialog.mRightStr = rightStr;
            dialog.mContentStr = contentStr;
            dialog.mLeftStr = leftStr;
            dialog.mTitleStr = titleStr;
            dialog.cancelable = cancelable;
            return dialog;
        }
    }

}
