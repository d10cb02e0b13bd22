/*
 * Shows a centered loading dialog whose image spins while it is visible and whose text line can be
 * set or hidden. The constructor configures the window before inflating the layout. show creates
 * the rotation animator once and starts it before displaying, and dismiss cancels it after
 * closing. The dialog is cancelable, including by touches outside it.
 */
package com.jaldedor.android.lite.common.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.pop.AnimatorUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.lite.common.R;

public class LoadingDialog extends Dialog {

    private ImageView mImgLoading;

    private Context mContext;

    private ObjectAnimator mObjectAnimator;

    private TextView tvLoading;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView(){
        // Window features must be requested before setContentView, so configDialog runs first.
        configDialog();
        setContentView(R.layout.dialog_flower_loading);
        mImgLoading = findViewById(R.id.img_loading);
        tvLoading = findViewById(R.id.text_loading);

    }

    private void configDialog(){
        // Takes 90% of the screen width, e.g. 1080 px gives 972. Multiplying before dividing keeps
        // the integer math from rounding the fraction down to 0.
        int dialogWidth = XNSizeUtil.getScreenWidth() * 90/100;

        //去掉标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        if(window != null){
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dialogWidth;
            // The height is half the screen. The transparent background and zero dim leave only
            // the inflated layout visible over the activity.
            lp.height = XNSizeUtil.getScreenHeight() / 2;
            window.setAttributes(lp);

            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0);
        }

    }

    @Override
    public void show() {

        // show is skipped when the activity is finishing. The cast means the dialog must be built
        // with an Activity context.
        if(mContext == null || ((Activity)mContext).isFinishing()){
            return;
        }

        loadImageView();

        super.show();
    }

    private void loadImageView() {

        // The animator is built on the first show and restarted on later shows.
        if(mObjectAnimator == null) {
            mObjectAnimator =
                    AnimatorUtils.getInfinitePropertyAnimation(mImgLoading, "rotation", 0f, 360f, 1000);
        }
        mObjectAnimator.start();
    }

    @Override
    public void dismiss() {

        super.dismiss();
        hideAnimation();
    }

    private void hideAnimation(){
        if(mImgLoading == null){
            return;
        }
        if(mObjectAnimator != null){
            mObjectAnimator.cancel();
        }

    }

    public void setLoadingText(@StringRes int resId) {
        // A resource id of 0 hides the text instead of looking it up.
        if (resId != 0) {
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.setText(getContext().getString(resId));
        } else {
            tvLoading.setVisibility(View.GONE);
        }
    }

    public void setLoadingText(String msg) {
        // Null or empty text hides the text view.
        if (!TextUtils.isEmpty(msg)) {
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.setText(msg);
        } else {
            tvLoading.setVisibility(View.GONE);
        }
    }
}
