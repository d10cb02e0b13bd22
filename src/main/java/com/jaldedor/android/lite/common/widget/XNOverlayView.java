/*
 * Draws only the outer shadow of a rounded white rectangle. The rectangle is inset by shadowSize
 * on every side, and a clip that excludes its interior leaves only the shadow visible in the
 * surrounding margin. Each side's shadow can be switched off. That stretches the drawn shape to
 * that edge, adds the edge strip to the excluded area and squares the two corners touching it.
 * Shadow settings are pushed into the Paint shadow layer. The corner radii live in one eight-value
 * array that the disable setters rewrite and that callers can read back to match the shape.
 */
package com.jaldedor.android.lite.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

public class XNOverlayView extends View {

    /**
     * Width, in pixels, of the margin left around the shape for the shadow.
     */
    private int shadowSize = 20;
    private int cornerRadius;
    /**
     * Per-corner radii in the order Path.addRoundRect expects: top-left, top-right, bottom-right,
     * bottom-left, each as an x then y pair.
     */
    private float[] cornerRadiusArray;
    private int shadowDx;
    private int shadowDy;
    private int shadowColor;
    private boolean topShadowDisabled = false;
    private boolean bottomShadowDisabled = false;
    private boolean leftShadowDisabled = false;
    private boolean rightShadowDisabled = false;
    /**
     * Scratch path, reused for each edge strip.
     */
    private Path tempPath = new Path();

    private Paint paint;
    private Path clipInnerPath = new Path();
    private Path dirtyPath = new Path();
    private Path drawPath = new Path();

    public XNOverlayView(Context context) {
        super(context);

        // Paint shadow layers on shapes render only in software on older Android versions, so
        // hardware acceleration is turned off for this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cornerRadiusArray = new float[8];
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int W = getWidth();
        int H = getHeight();
        int S = shadowSize;

        // With W=200, H=100 and S=20 the shape sits at (20,20)-(180,80), leaving a 20 px band for
        // the shadow.
        RectF clipRectF = new RectF(S, S, W - S, H - S);

        // get clip inner path
        clipInnerPath.reset();
        clipInnerPath.addRoundRect(clipRectF, cornerRadiusArray, Path.Direction.CW);

        //temp rect for draw;
        RectF tempForDrawRectF = new RectF(clipRectF);

        // fix conflict
        fixClipPathAndDrawRect(clipInnerPath, tempForDrawRectF);

        //  build draw;
        drawPath.reset();
        // Built after fixClipPathAndDrawRect so the drawn shape reaches any disabled edge.
        drawPath.addRoundRect(tempForDrawRectF, cornerRadiusArray, Path.Direction.CW);

        // get dirty rect;
        dirtyPath.reset();
        RectF bounds = new RectF(0, 0, W, H);
        dirtyPath.addRect(bounds, Path.Direction.CW);
        // The clip is the whole view minus the inner shape and minus any disabled edge strips.
        dirtyPath.op(clipInnerPath, Path.Op.DIFFERENCE);
        canvas.clipPath(dirtyPath);

        // The white fill lies entirely in the excluded area, so only its shadow lands inside the
        // clip.
        canvas.drawPath(drawPath, paint);
    }

    /**
     * For each disabled side, moves that side of the draw rect to the view edge and unions that
     * side's shadowSize-wide strip into the clip hole. For example, with the top disabled on a
     * 200x100 view and S=20, the shape extends to top 0 and (0,0)-(200,20) is hidden, so no shadow
     * shows above.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void fixClipPathAndDrawRect(Path clipPath, RectF tempForDrawRectF) {
        int W = getWidth();
        int H = getHeight();
        if (topShadowDisabled) {
            tempForDrawRectF.top = 0;
            tempPath.reset();
            tempPath.addRect(new RectF(0, 0, W, shadowSize), Path.Direction.CW);
            clipPath.op(tempPath, Path.Op.UNION);
        }
        if (bottomShadowDisabled) {
            tempForDrawRectF.bottom = H;
            tempPath.reset();
            tempPath.addRect(new RectF(0, H - shadowSize, W, H), Path.Direction.CW);
            clipPath.op(tempPath, Path.Op.UNION);
        }
        if (leftShadowDisabled) {
            tempForDrawRectF.left = 0;
            tempPath.reset();
            tempPath.addRect(new RectF(0, 0, shadowSize, H), Path.Direction.CW);
            clipPath.op(tempPath, Path.Op.UNION);
        }
        if (rightShadowDisabled) {
            tempForDrawRectF.right = W;
            tempPath.reset();
            tempPath.addRect(new RectF(W - shadowSize, 0, W, H), Path.Direction.CW);
            clipPath.op(tempPath, Path.Op.UNION);
        }
    }

    public void setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
    }

    public void setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
    }

    /**
     * Each shadow setter reapplies the whole shadow layer from the current fields. setShadowDx and
     * setShadowDy don't touch the paint, so they must be called before size or color to take
     * effect.
     */
    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
        paint.setShadowLayer(shadowSize, shadowDx, shadowDy, shadowColor);
    }

    /**
     * Overwrites all eight radii, including corners squared by earlier disable calls, so it must
     * run before setDisabledShadow.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        for (int i = 0; i < 8; i++) {
            cornerRadiusArray[i] = cornerRadius;
        }
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        paint.setShadowLayer(shadowSize, shadowDx, shadowDy, shadowColor);
    }

    /**
     * Bit flags: 1 is left, 2 top, 4 right, 8 bottom. For example, 5 disables left and right and
     * squares all four corners. This only sets flags, never clears them, and does not redraw.
     */
    public void setDisabledShadow(int disable) {
        if (((disable >> 0) & 1) > 0) {
            leftShadowDisabled = true;
            invalidateLeftTopCorner(true);
            invalidateLeftBottomCorner(true);
        }
        if (((disable >> 1) & 1) > 0) {
            topShadowDisabled = true;
            invalidateLeftTopCorner(true);
            invalidateRightTopCorner(true);
        }
        if (((disable >> 2) & 1) > 0) {
            rightShadowDisabled = true;
            invalidateRightTopCorner(true);
            invalidateRightBottomCorner(true);
        }
        if (((disable >> 3) & 1) > 0) {
            bottomShadowDisabled = true;
            invalidateLeftBottomCorner(true);
            invalidateRightBottomCorner(true);
        }
    }

    /**
     * These helpers only rewrite a corner's radius pair: disabled gives 0, otherwise cornerRadius.
     */
    private void invalidateLeftTopCorner(boolean disabled) {
        cornerRadiusArray[0] = disabled ? 0 : cornerRadius;
        cornerRadiusArray[1] = disabled ? 0 : cornerRadius;
    }

    private void invalidateRightTopCorner(boolean disabled) {
        cornerRadiusArray[2] = disabled ? 0 : cornerRadius;
        cornerRadiusArray[3] = disabled ? 0 : cornerRadius;
    }

    private void invalidateRightBottomCorner(boolean disabled) {
        cornerRadiusArray[4] = disabled ? 0 : cornerRadius;
        cornerRadiusArray[5] = disabled ? 0 : cornerRadius;
    }

    private void invalidateLeftBottomCorner(boolean disabled) {
        cornerRadiusArray[6] = disabled ? 0 : cornerRadius;
        cornerRadiusArray[7] = disabled ? 0 : cornerRadius;
    }

    /**
     * Returns the field itself, so readers see later disable changes.
     */
    public float[] getCornerRadiusArray() {
        return cornerRadiusArray;
    }

    /**
     * Squares both adjacent corners when disabled and, when enabled, restores to cornerRadius each
     * corner whose other side is not disabled, then redraws.
     */
    public void setTopShadowDisabled(boolean topShadowDisabled) {
        this.topShadowDisabled = topShadowDisabled;
        invalidateLeftTopCorner(topShadowDisabled || leftShadowDisabled);
        invalidateRightTopCorner(topShadowDisabled || rightShadowDisabled);
        invalidate();
    }

    /**
     * Same rule as the top setter: a corner stays square while its neighbouring side is still
     * disabled.
     */
    public void setBottomShadowDisabled(boolean bottomShadowDisabled) {
        this.bottomShadowDisabled = bottomShadowDisabled;
        invalidateLeftBottomCorner(bottomShadowDisabled || leftShadowDisabled);
        invalidateRightBottomCorner(bottomShadowDisabled || rightShadowDisabled);

        invalidate();
    }

    public void setLeftShadowDisabled(boolean leftShadowDisabled) {
        this.leftShadowDisabled = leftShadowDisabled;
        invalidateLeftTopCorner(leftShadowDisabled || topShadowDisabled);
        invalidateLeftBottomCorner(leftShadowDisabled || bottomShadowDisabled);
        invalidate();
    }

    public void setRightShadowDisabled(boolean rightShadowDisabled) {
        this.rightShadowDisabled = rightShadowDisabled;
        invalidateRightTopCorner(rightShadowDisabled || topShadowDisabled);
        invalidateRightBottomCorner(rightShadowDisabled || bottomShadowDisabled);
        invalidate();
    }
}
