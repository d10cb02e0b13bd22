package com.alibaba.security.biometrics.face.auth.widget;

import android.graphics.Point;
import android.view.WindowManager;

import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;

/**
 * A part of the liveness page, looked up in the page layout and shown or hidden by it.
 */
public abstract class BaseWidget {

    protected FaceLivenessLayout layout;
    protected WindowManager windowManager;

    public BaseWidget(FaceLivenessLayout layout, WindowManager windowManager) {
        this.layout = layout;
        this.windowManager = windowManager;
    }

    public abstract void initWidget();

    public abstract void showWidget();

    public abstract void hideWidget();

    public abstract void destroyWidget();

    public abstract void fitInActualScreen(Point screenSize, int circleDiameter);

    public abstract void applyTheme();
}
