/*
 * A ConstraintLayout that paints a rounded background behind its children and shows a shadow
 * around itself through an XNOverlayView added to its view overlay. Attributes from the shadow
 * styleable supply colors, sizes, offsets and a disabled-side bitmask, which are handed to the
 * overlay once at construction. On each size change the overlay is laid out shadowSize larger on
 * every side. The background reuses the overlay's corner array, so its corners match the disabled
 * sides. Below API 18 none of this is set up and the class behaves as a plain ConstraintLayout.
 */
package com.jaldedor.android.lite.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedor.android.lite.common.R;

public class XNShadowLayout extends ConstraintLayout {

    /**
     * These initial values are the defaults used when an attribute is absent.
     */
    private int shadowColor = Color.parseColor("#e8e8e8");
    private int shadowSize = 10;
    private int cornerRadius = 10;
    private int backColor = Color.WHITE;
    private int shadowDx;
    private int shadowDy;
    private XNOverlayView overlayView;
    private Paint paint;

    /**
     * Last size the overlay was laid out for. Starting at 0 makes the first positive size trigger
     * a layout.
     */
    private int lastProcessWidth;
    private int lastProcessHeight;
    /**
     * Bitmask of sides with no shadow, in the bit order XNOverlayView.setDisabledShadow reads.
     */
    private int disable = 0;
    public XNShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //API < 18不使用阴影
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            return;
        }
        initAttrs(context, attrs, defStyleAttr);

        initPaint();

        overlayView = initOverlayView(context);
        getOverlay().add(overlayView);

        // The listener runs on every layout pass, so the overlay work is gated on an actual size
        // change.
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> refreshOverlayIfNeeded());
    }

    public XNShadowLayout(Context context) {
        this(context, null);
    }

    public XNShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化view 属性
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.shadow, defStyleAttr, 0);
        shadowColor = typedArray.getColor(R.styleable.shadow_shadowColor, shadowColor);
        backColor = typedArray.getColor(R.styleable.shadow_backColor, backColor);
        // Dimensions are truncated to whole pixels.
        shadowSize = (int) typedArray.getDimension(R.styleable.shadow_shadowSize, shadowSize);
        cornerRadius = (int) typedArray.getDimension(R.styleable.shadow_cornerRadius, cornerRadius);
        shadowDx = (int) typedArray.getDimension(R.styleable.shadow_shadowDx, 0);
        shadowDy = (int) typedArray.getDimension(R.styleable.shadow_shadowDy, 0);
        disable = typedArray.getInt(R.styleable.shadow_disableSide, disable);
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backColor);
        paint.setStyle(Paint.Style.FILL);
    }


    private XNOverlayView initOverlayView(Context context){

        XNOverlayView view = new XNOverlayView(context);
        view.setShadowDx(shadowDx);
        view.setShadowDy(shadowDy);
        view.setShadowSize(shadowSize);
        view.setShadowColor(shadowColor);
        view.setCornerRadius(cornerRadius);
        // The disabled sides are applied last because they square corners in the same array that
        // setCornerRadius fills.
        view.setDisabledShadow(disable);
        return view;
    }

    private void refreshOverlayIfNeeded(){
        // Zero and unchanged sizes are skipped, so repeated layouts don't lay out the overlay
        // again.
        if (getWidth() > 0 && getHeight() > 0) {
            int ww = getWidth();
            int hh = getHeight();
            if(ww != lastProcessWidth || hh != lastProcessHeight){
                refreshOverlayViewOnSizeChange();
                lastProcessWidth = ww;
                lastProcessHeight = hh;
            }
        }
    }

    private void refreshOverlayViewOnSizeChange(){
        // For a 300x100 layout with shadowSize 10, the overlay is 320x120 at (-10,-10)-(310,110).
        // Its inner shape then lands exactly on this layout's bounds and its shadow falls outside.
        int w = getWidth() + 2 * shadowSize;
        int h = getHeight() + 2 * shadowSize;
        int wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int hSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        overlayView.measure(wSpec, hSpec);
        int left = -shadowSize;
        int top = -shadowSize;
        int right = getWidth() + shadowSize;
        int bottom = getHeight() + shadowSize;
        overlayView.layout(left, top, right, bottom);
        overlayView.invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            super.dispatchDraw(canvas);
            return;
        }
        // A transparent background skips the fill. Otherwise the rounded fill goes under the
        // children because super.dispatchDraw runs after it.
        if (backColor != Color.TRANSPARENT) {
            drawBackgroundCorner(canvas);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 绘制背景颜色
     * @param canvas
     */
    private void drawBackgroundCorner(Canvas canvas) {
        Path path = new Path();
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, overlayView.getCornerRadiusArray(), Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * 设置上边是否取消阴影
     * @param topShadowDisabled
     */
    public void setTopShadowDisabled(boolean topShadowDisabled) {
        // A null overlay means the constructor returned early on an old API, so the call does
        // nothing.
        if (overlayView == null) {
            return;
        }
        overlayView.setTopShadowDisabled(topShadowDisabled);
        invalidate();
    }

    /**
     * 设置下边是否取消阴影
     * @param bottomShadowDisabled
     */
    public void setBottomShadowDisabled(boolean bottomShadowDisabled) {
        if (overlayView == null) {
            return;
        }
        overlayView.setBottomShadowDisabled(bottomShadowDisabled);
        invalidate();
    }

    /**
     * 设置左边是否取消阴影
     * @param leftShadowDisabled
     */
    public void setLeftShadowDisabled(boolean leftShadowDisabled) {
        if (overlayView == null) {
            return;
        }
        overlayView.setLeftShadowDisabled(leftShadowDisabled);
        invalidate();
    }

    /**
     * 设置右边是否取消阴影
     * @param rightShadowDisabled
     */
    public void setRightShadowDisabled(boolean rightShadowDisabled) {
        if (overlayView == null) {
            return;
        }
        overlayView.setRightShadowDisabled(rightShadowDisabled);
        invalidate();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((ViewGroup) getParent()).setClipChildren(false);
        ViewGroup parent = (ViewGroup) getParent().getParent();
        if (parent instanceof RecyclerView){
            parent.setClipChildren(false);
        }
    }
}
