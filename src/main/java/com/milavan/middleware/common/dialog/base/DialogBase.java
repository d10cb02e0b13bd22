/*
 * Wraps the platform dialog with a fixed window width, a dimmed backdrop and a transparent window
 * background. The constructor resolves the width and makes the dialog cancellable by back press or
 * outside touch; onCreate, which runs on the first show, then pushes that width and the styling
 * into the window attributes.
 */
package com.milavan.middleware.common.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class DialogBase extends Dialog {

    /**
     * Pixel width written into the window layout params in initDialog.
     */
    int width;
    public DialogBase(@NonNull Context context,int w) {
        super(context);
        width = w;
        // -1 is the default sentinel and becomes 80% of the display width, e.g. a 1080 px wide
        // display gives (int)(1080*0.8) = 864 px; any other value, including other negative layout
        // constants, is used unchanged.
        if(-1 == w){
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = (int)(size.x*0.8);
        }
        init();
    }

    public DialogBase(@NonNull Context context){
       this(context,-1);
    }


    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    private void initDialog()
    {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setDimAmount(0.6f);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        window.setAttributes(layoutParams);

        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
