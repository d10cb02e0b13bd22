/*
 * Serves as the base for bottom-sheet dialogs whose subclass supplies the content view and a peek
 * height. The content is sized to that height, the sheet container is made transparent, and the
 * sheet behavior's peek height is set to match. show goes ahead only for a live Activity context.
 */
package com.jaldedor.android.ui.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jaldedor.android.ui.R;
import com.jaldedor.android.ui.util.UIHelper;
import com.jaldedor.android.ui.util.UIScreen;

import java.lang.reflect.Field;

public abstract class XNBottomSheetDialog extends BottomSheetDialog {
    private Context mContext;
    private int peekHeight;

    public XNBottomSheetDialog(@NonNull Context context) {
        this(context, 0);
    }

    public XNBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.mContext = context;

        // Both abstract hooks run inside this constructor, before any subclass field initializers,
        // so implementations must not rely on their own instance fields. A return of 0 selects the
        // default height.
        peekHeight = initPeekHeight();
        if (peekHeight == 0) {
            peekHeight = getDefaultPeekHeight();
        }
        setContentView(initView(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, peekHeight));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        Window win = getWindow();
        if (win != null) {
            View bottomSheet = win.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        // Runs after every setContentView call, so replacing the content reapplies the same
        // peekHeight.
        modifyBehavior();
    }

    private void modifyBehavior() {
        try {
            // Reads BottomSheetDialog's private mBehavior field by name; if that fails, the error
            // is printed and the sheet keeps its own peek height.
            Field behaviorFiled = BottomSheetDialog.class.getDeclaredField("mBehavior");
            behaviorFiled.setAccessible(true);
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behaviorFiled.get(this);
            bottomSheetBehavior.setPeekHeight(peekHeight);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private int getDefaultPeekHeight() {
        int statusBarHeight = UIScreen.getStatusBarHeight(getContext());
        int screenHeight = UIScreen.getScreenHeight(getContext());

        // For example, a 1920 px screen with a 72 px status bar, where dp2px gives 132 for 44,
        // yields 1716 px.
        return screenHeight - statusBarHeight - UIHelper.dp2px(getContext(), 44.0F);
    }

    public abstract int initPeekHeight();

    @NonNull
    public abstract View initView(@NonNull Context context);

    @Override
    public void show() {
        // A non-Activity context or a finishing Activity makes show do nothing.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }
}
