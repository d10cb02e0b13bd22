/*
 * Builds a bottom-anchored dialog fragment with an optional title (which can carry a left icon),
 * optional content text and two action buttons. The Builder copies its settings straight into the
 * fields, initView applies them once the view exists, and onStart makes the window full-width and
 * places it by the stored gravity. Setters called after the view is created update both the field
 * and the visible view; before that they only store the value for initView. Every setting except
 * the listener is saved to the instance state and restored in onCreate, and both show overloads
 * skip a dialog that is already added.
 */
package com.jaldedor.android.ui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.ui.R;
import com.jaldedor.android.ui.util.UIHelper;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class CommonBottomDialog extends XNDialogFragment {

    private TextView titleTv;
    private TextView contentTv;
    private TextView leftOpTv;
    private TextView rightOpTv;
    private String title;
    private String content;
    private String leftText;
    private String rightText;
    private boolean useStrokeBackground;
    private boolean mCancelable = true;
    private CommonBottomDialogListener mListener;
    /**
     * Zero means no icon; any other value is a drawable resource drawn to the left of the title.
     */
    @DrawableRes
    private int titleLeftDrawable;
    /**
     * Stays 0 when the dialog is created directly rather than through the Builder, whose default
     * is Gravity.BOTTOM.
     */
    private int gravity;

    /**
     * Bundle keys: each value written in onSaveInstanceState has to be read back under the same
     * key in onCreate.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_LEFT_TEXT = "leftText";
    private static final String KEY_RIGHT_TEXT = "rightText";
    private static final String KEY_STROKE = "useStrokeBackground";
    private static final String KEY_CANCELABLE = "cancelable";
    private static final String KEY_TITLE_DRAWABLE = "titleLeftDrawable";
    private static final String KEY_GRAVITY = "gravity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog gets its settings back from the saved state. The listener is not
        // saved; the host can set it again through setListener.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            content = savedInstanceState.getString(KEY_CONTENT);
            leftText = savedInstanceState.getString(KEY_LEFT_TEXT);
            rightText = savedInstanceState.getString(KEY_RIGHT_TEXT);
            useStrokeBackground = savedInstanceState.getBoolean(KEY_STROKE);
            mCancelable = savedInstanceState.getBoolean(KEY_CANCELABLE);
            titleLeftDrawable = savedInstanceState.getInt(KEY_TITLE_DRAWABLE);
            gravity = savedInstanceState.getInt(KEY_GRAVITY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_CONTENT, content);
        outState.putString(KEY_LEFT_TEXT, leftText);
        outState.putString(KEY_RIGHT_TEXT, rightText);
        outState.putBoolean(KEY_STROKE, useStrokeBackground);
        outState.putBoolean(KEY_CANCELABLE, mCancelable);
        outState.putInt(KEY_TITLE_DRAWABLE, titleLeftDrawable);
        outState.putInt(KEY_GRAVITY, gravity);
    }

    /**
     * 配置view
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is set, so the window gets no title bar above this
        // layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's own layout size attributes are not applied
        // here; initDialogParams sets the window size in onStart instead.
        View inflate = inflater.inflate(R.layout.layout_common_bottom_dialog, null);
        initView(inflate);
        return inflate;
    }

    /**
     * 初始化view
     */
    private void initView(View inflate) {
        ViewGroup rootView = inflate.findViewById(R.id.root_view);
        titleTv = inflate.findViewById(R.id.tv_title);
        contentTv = inflate.findViewById(R.id.tv_content);
        leftOpTv = inflate.findViewById(R.id.tv_left);
        rightOpTv = inflate.findViewById(R.id.tv_right);
        // Switches to the stroked background only when asked; otherwise the layout's own
        // background stays.
        if (useStrokeBackground) {
            rootView.setBackgroundResource(R.drawable.shape_top_left_right_red_round);
        }
        // An empty or null title hides the view so it takes no space; the content text below
        // follows the same rule.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        // Empty button text keeps the label from the layout rather than hiding the button.
        if (!TextUtils.isEmpty(leftText)) {
            leftOpTv.setText(leftText);
        }

        if (!TextUtils.isEmpty(rightText)) {
            rightOpTv.setText(rightText);
        }

        if (titleLeftDrawable != 0) {
            Drawable drawable = getResources().getDrawable(titleLeftDrawable);
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds are
            // set to its minimum size first; without them the icon would draw at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTv.setCompoundDrawables(drawable, null, null, null);
            // The gap between icon and title is 8.0F passed through UIHelper.dp2px.
            titleTv.setCompoundDrawablePadding(UIHelper.dp2px(getContext(), 8.0F));
        }

        // Each button tells the listener first and then dismisses, so the listener sees the click
        // before the dialog closes; with no listener the button only closes the dialog.
        leftOpTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftOp();
            }
            dismiss();
        });

        rightOpTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightOp();
            }
            dismiss();
        });
    }

    public void setListener(CommonBottomDialogListener listener) {
        mListener = listener;
    }

    /**
     * Before onCreateView the view is null, so the value is only stored for initView to show
     * later; after that the view is updated and shown or hidden at once.
     */
    public void setContent(String content) {
        this.content = content;
        if (contentTv == null) {
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
    }

    /**
     * Same store-then-update pattern as setContent, applied to the title.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleTv == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the title, empty text here leaves the button's current label and visibility
     * unchanged.
     */
    public void setLeftText(String leftText) {
        this.leftText = leftText;
        if (leftOpTv == null) {
            return;
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftOpTv.setText(leftText);
        }
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        if (rightOpTv == null) {
            return;
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightOpTv.setText(rightText);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window parameters are applied each time the dialog starts; initDialogParams checks
        // whether the dialog or its window is null.
        initDialogParams();
    }

    /**
     * 初始化Dialog的一些基本参数
     */
    private void initDialogParams() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The one mCancelable flag controls both a tap outside and the back key.
            dialog.setCanceledOnTouchOutside(mCancelable);
            dialog.setCancelable(mCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background leaves the layout's own background, such as
                // the stroked shape, as the only visible frame.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                // With Gravity.BOTTOM from the Builder and MATCH_PARENT width, the dialog spans
                // the screen along its bottom edge, as tall as its content.
                params.gravity = gravity;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
            }
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Adding a fragment that is already added would fail, so this returns -1 instead of the
        // value super.show returns.
        if (isAdded()) {
            return -1;
        }
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Showing on a destroyed manager, or showing twice, is skipped. Any exception from
            // super.show, such as a commit after the state was saved, is caught, so the call then
            // simply does nothing.
            if (manager.isDestroyed()) {
                return;
            }
            if (isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs the superclass handling first, then tells the listener, if one is set.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    /**
     * 实例化CommonBottomDialog的构造器
     */
    public static class Builder {

        private String title;
        private String content;
        private String leftText;
        private String rightText;
        private boolean useStrokeBackground;
        protected boolean mCancelable = true;
        @DrawableRes
        private int titleLeftDrawable;
        /**
         * Defaults to the bottom edge; a dialog created without the Builder keeps gravity 0.
         */
        private int gravity = Gravity.BOTTOM;

        public Builder() {
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder useStrokeBackground(boolean isUse) {
            this.useStrokeBackground = isUse;
            return this;
        }

        public Builder titleLeftDrawable(@DrawableRes int titleLeftDrawable) {
            this.titleLeftDrawable = titleLeftDrawable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Copies all eight settings into a new dialog's fields. The dialog has no view yet, so
         * initView and onStart apply them once it is shown. The listener is not part of the
         * Builder and has to be set on the result.
         */
        public CommonBottomDialog build() {
            CommonBottomDialog commonBottomDialog = new CommonBottomDialog();
            commonBottomDialog.mCancelable = mCancelable;
            commonBottomDialog.title = title;
            commonBottomDialog.content = content;
            commonBottomDialog.leftText = leftText;
            commonBottomDialog.rightText = rightText;
            commonBottomDialog.useStrokeBackground = useStrokeBackground;
            commonBottomDialog.titleLeftDrawable = titleLeftDrawable;
            commonBottomDialog.gravity = gravity;
            return commonBottomDialog;
        }
    }

    /**
     * 可扩展接口
     */
    public interface CommonBottomDialogListener extends IDialogListener {
        /**
         * All three methods are empty defaults, so an implementation overrides only the events it
         * needs.
         */
        default void onDismiss() {
        }

        default void onLeftOp() {
        }

        default void onRightOp() {
        }
    }
}
