/*
 * Draws a horizontal sine line across the view's width in a fixed blue stroke. While running, each
 * onDraw advances the phase and schedules the next redraw 50 ms later, which is what makes the
 * wave move. stop() sets the amplitude to zero, so the next draw is a flat line at mid-height and
 * no further redraw is scheduled.
 */
package com.milavan.wireless.sdk.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wave that moves while voice input listens: start() sets it going, stop() holds it still.
 */
public class SiriView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private float mPhase;

    public SiriView(Context context) {
        this(context, null);
    }

    public SiriView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF1A73E8);
        mPaint.setStrokeWidth(4f);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void start() {
        mRunning = true;
        invalidate();
    }

    public void stop() {
        mRunning = false;
        invalidate();
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        float mid = getHeight() / 2f;
        float amp = mRunning ? getHeight() / 3f : 0f;
        float prevY = mid;
        // Segments are 4 pixels wide. The first segment runs from (-3, mid) to (1, y), so the line
        // starts just off the left edge.
        for (int x = 1; x < w; x += 4) {
            float y = mid + (float) (amp * Math.sin(x / 30f + mPhase));
            canvas.drawLine(x - 4, prevY, x, y, mPaint);
            prevY = y;
        }
        if (mRunning) {
            // The phase advances only while running, so after stop() the next start() picks up
            // where the wave left off.
            mPhase += 0.3f;
            postInvalidateDelayed(50);
        }
    }
}
