/*
 * Records finger strokes into a single Path drawn with a fixed black, round-capped stroke 6 pixels
 * wide. onTouchEvent extends the path and invalidates, onDraw paints it, and getSignatureBitmap
 * renders the same path onto white. mEmpty records whether any segment has been added since
 * construction or the last clear. This lets the listener hear onSigned once per fresh signature
 * and onClear on each clear.
 */
package com.milavan.wireless.sdk.uikit.signpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad to sign on with a finger; the strokes come back as a bitmap on white.
 */
public class SignaturePad extends View {

    public interface OnSignedListener {
        void onSigned();

        void onClear();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mEmpty = true;
    private OnSignedListener mListener;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                // Returning true for the down event is what makes the view receive the move and up
                // events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                // onSigned fires only for the first segment after construction or clear, not once
                // per stroke. A plain tap counts too, because the up event adds a lineTo.
                if (mEmpty) {
                    mEmpty = false;
                    if (mListener != null) {
                        mListener.onSigned();
                    }
                }
                invalidate();
                return true;
            default:
                // Other actions, such as cancel, leave the path unchanged and are not consumed.
                return false;
        }
    }

    public boolean isEmpty() {
        return mEmpty;
    }

    public void clear() {
        // onClear is reported even when the pad was already empty.
        mPath.reset();
        mEmpty = true;
        invalidate();
        if (mListener != null) {
            mListener.onClear();
        }
    }

    /**
     * The signature drawn on white, the size of the pad.
     */
    public Bitmap getSignatureBitmap() {
        // The size is clamped to at least 1 because createBitmap rejects a zero size. A pad that
        // has not been laid out yet gives a 1x1 white bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }
}
