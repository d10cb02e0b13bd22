/*
 * Draws a row of vertical rounded bars, each centered vertically and colored along a linear
 * gradient from the start color to the stop color. updateFFT turns a byte array of FFT values into
 * one magnitude per bar, scales it by a factor taken from the voice volume, and hands it to that
 * bar's SpectrumItem. Each item animates from that value down to zero with a Scroller. onDraw
 * reads the current progress of every item and keeps invalidating until all scrollers have
 * finished. With a voice volume of 0 the scale is 0, so setVoiceVolume must be given a positive
 * value for bars to rise.
 */
package com.milavan.wireless.sdk.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频波频谱视图
 */

public class AudioWaveView extends View {
    private final String TAG = "AudioWaveView";
    /**
     * Pixel height of a bar whose progress is exactly 0, so idle bars still show as short strokes.
     */
    private final int MIN_SPECTRUM_HEIGHT = 5;
    public final int DEFUALT_SPECTRUM_NUM = 21;
    private int mSpectrumNum = DEFUALT_SPECTRUM_NUM;
    /**
     * Per-bar magnitudes from the last updateFFT; reset replaces them with a zeroed array of the
     * current bar count.
     */
    private byte[] mFFTBytes;
    private int[] mSpectrumColors;
    private List<SpectrumItem> mSpectrumItemArray = new ArrayList<>();
    public static final int MIN_VOICE_VOLUME = 0;
    public static final int MAX_VOICE_VOLUME = 100;
    private Paint mForePaint = new Paint();
    private int mVoiceVolume;
    private boolean mMirrorEnable = false;
    /**
     * Start and stop colors are equal by default, so all bars share one color until either setter
     * is called.
     */
    private int mStartColor = Color.argb(255, 32, 128, 251);
    private int mStopColor = Color.argb(255, 32, 128, 251);

    public AudioWaveView(Context context) {
        super(context);
        init(context, null);
    }

    public AudioWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AudioWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // reset runs first to size the arrays and items for the default count; the field
        // initializers have already created the item list it fills.
        reset();
        mForePaint.setStrokeWidth(20);
        mForePaint.setAntiAlias(true);
        mForePaint.setStrokeCap(Paint.Cap.ROUND);
        mForePaint.setStrokeJoin(Paint.Join.ROUND);
        mForePaint.setColor(Color.argb(255, 32, 128, 251));
    }

    //是否开启镜像效果
    public boolean isMirrorEnable() {
        return mMirrorEnable;
    }

    /**
     * Returns this for chaining; the flag only changes how the next updateFFT lays out data.
     */
    public AudioWaveView setMirrorEnable(boolean mirrorEnable) {
        mMirrorEnable = mirrorEnable;
        return this;
    }

    //设置起始颜色
    public void setStartColor(int color) {
        mStartColor = color;
        // Colors are rebuilt at once but the view is not invalidated, so the change shows on the
        // next draw.
        buildColor();

    }

    //设置结束颜色
    public void setStopColor(int color) {
        mStopColor = color;
        buildColor();

    }

    /**
     * 设置频谱宽度
     *
     * @param width
     */
    public void setStrokeWidth(float width) {
        mForePaint.setStrokeWidth(width);

    }

    /**
     * 设置频谱数量(1-100)
     *
     * @param spectrumNum
     */
    public void setSpectrumNum(int spectrumNum) {
        // Counts outside 1 to 100 are silently ignored and nothing is rebuilt.
        if (spectrumNum < 1 || spectrumNum > 100) {
            return;
        }
        mSpectrumNum = spectrumNum;
        reset();
    }

    /**
     * Rebuilds everything sized by mSpectrumNum. Old items have their scrollers aborted and
     * released before the list is cleared, and the new items take the view's context.
     */
    private void reset() {
        mFFTBytes = new byte[mSpectrumNum];
        mSpectrumColors = new int[mSpectrumNum];
        buildColor();
        for (SpectrumItem item : mSpectrumItemArray) {
            item.release();
        }
        mSpectrumItemArray.clear();
        for (int i = 0; i < mSpectrumNum; i++) {
            mSpectrumItemArray.add(new SpectrumItem(getContext()));
        }
    }

    private void buildColor() {

        int start_red = Color.red(mStartColor);
        int start_green = Color.green(mStartColor);
        int start_blue = Color.blue(mStartColor);

        int stop_red = Color.red(mStopColor);
        int stop_green = Color.green(mStopColor);
        int stop_blue = Color.blue(mStopColor);

        // Dividing by max(n - 1, 1) makes the last bar land exactly on the stop color and avoids
        // dividing by zero when n is 1. For example, red 0 to 200 over 21 bars gives a step of 10,
        // so bar 20 is 200. The int casts below truncate toward zero.
        float perRed = (stop_red - start_red) * 1.0f / Math.max(mSpectrumNum - 1, 1);
        float perGreen = (stop_green - start_green) * 1.0f / Math.max(mSpectrumNum - 1, 1);
        float perBlue = (stop_blue - start_blue) * 1.0f / Math.max(mSpectrumNum - 1, 1);

        for (int i = 0; i < mSpectrumNum; i++) {
            mSpectrumColors[i] = Color.argb(255, (int) (start_red + i * perRed), (int) (start_green + i * perGreen), (int) (start_blue + i * perBlue));
        }
    }

    /**
     * 设置音量，范围[0，100]
     *
     * @param voiceVolume
     */
    public void setVoiceVolume(int voiceVolume) throws Exception {

        // Out-of-range values throw a checked Exception and leave the stored volume unchanged.
        if (voiceVolume < MIN_VOICE_VOLUME || voiceVolume > MAX_VOICE_VOLUME) {
            throw new Exception("音量值错误");
        }
        mVoiceVolume = voiceVolume;
    }

    public int getVoiceVolume() {
        return mVoiceVolume;
    }

    public float getWaveEffectPercent() {
        // The value is 1 - 1/(v/2 + 1): volume 0 gives 0, volume 2 gives 0.5, and volume 100 gives
        // 1 - 1/51, which is about 0.98.
        return Math.min(1.0f - 1.0f / (getVoiceVolume() * 50 / 100.0f + 1.0f), 1.0f);
    }

    /**
     * 更新频谱
     *
     * @param fftData
     */
    public void updateFFT(byte[] fftData) {
        // fftData needs at least 2 bytes, since index 1 is always read. Index 1 gives the first
        // bar (or the center bar), and each later pair (2,3), (4,5) and so on gives one magnitude
        // through hypot. Bars that get no pair stay 0.
        byte[] data = new byte[mSpectrumNum];
        if (mMirrorEnable) {
            // With 21 bars the center is 10, and pair i fills bars 10 - i and 10 + i. With 20 bars
            // the center is also 10, so bar 0 is filled but its mirror 20 is out of range and is
            // skipped.
            int centerIndex = mSpectrumNum / 2;

            data[centerIndex] = (byte) Math.abs(fftData[1]);
            int unitNum = Math.min(centerIndex, fftData.length / 2 - 1);
            int yIndex = 2;
            for (int i = 1; i <= unitNum; i++) {
                // hypot of two bytes can reach about 181, which wraps to a negative byte. The read
                // with & 0xFF restores it: 181 is stored as -75 and read back as 181.
                byte magnitude = (byte) Math.hypot(fftData[yIndex], fftData[yIndex + 1]);
                data[centerIndex - i] = magnitude;
                if (centerIndex + i < mSpectrumNum) {
                    data[centerIndex + i] = data[centerIndex - i];
                }
                yIndex = yIndex + 2;

            }
        } else {
            data[0] = (byte) Math.abs(fftData[1]);
            // Bars 1 to unitNum - 1 are filled. With 21 bars and a long array, that is bars 1
            // through 20.
            int unitNum = Math.min(mSpectrumNum, fftData.length / 2 - 1);
            int yIndex = 2;
            for (int i = 1; i < unitNum; i++) {
                byte magnitude = (byte) Math.hypot(fftData[yIndex], fftData[yIndex + 1]);
                data[i] = magnitude;
                yIndex = yIndex + 2;
            }
        }
        mFFTBytes = data;
        float precent = getWaveEffectPercent();
        for (int i = 0; i < mSpectrumNum; i++) {
            SpectrumItem item = mSpectrumItemArray.get(i);
            // Each byte is read as an unsigned value from 0 to 255, so progress stays within 0 to 1.
            float progress = (mFFTBytes[i] & 0xFF) * precent / 0xFF;
            item.setProgress(progress);
        }
        // Starts the draw loop, which onDraw then keeps going while any bar is still falling.
        invalidate();

    }

    /**
     * Bar i is drawn at the center of slot i: width 210 with 21 bars gives slots of 10, so bars
     * sit at x = 5 through 205. A bar of progress p is p times the view height tall, so height 100
     * and p 0.355 give 35 pixels with a top at 32.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i(TAG, "onDraw start");
        if (mFFTBytes == null) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        Log.i(TAG, "width = " + width + ", height == " + height);
        // A view that has not been laid out has zero size, so nothing is drawn.
        if (Float.compare(width, 0) == 0 || Float.compare(height, 0) == 0) {
            return;
        }
        float widthPerSpectrum = width / mSpectrumNum;
        float startX = widthPerSpectrum * 0.5f;

        Log.i(TAG, "widthPerSpectrum = " + widthPerSpectrum);
        boolean isFinished = true;
        for (int i = 0; i < mSpectrumNum; i++) {
            SpectrumItem item = mSpectrumItemArray.get(i);

            if (i == 0) {
                Log.i(TAG, "progress1 = " + item.getProgress() + ", setvalue = " + item.getCurrentValue());
            }
            // Stays true only while every item checked so far has finished, so it ends true only
            // if all scrollers are done.
            if (isFinished && item.isFinished()) {
                isFinished = true;
            } else {
                isFinished = false;
            }

            float progress = item.getProgress();
            int spectrumHeight = MIN_SPECTRUM_HEIGHT;
            if (Float.compare(progress, 0) != 0) {
                spectrumHeight = (int) (progress * height);
            }
            int top = (int) ((height - spectrumHeight) / 2.0f);
            // The paint color is set for each bar, so the color given in init is replaced on every
            // draw.
            mForePaint.setColor(mSpectrumColors[i]);
            canvas.drawLine(startX + i * widthPerSpectrum, top + spectrumHeight, startX + i * widthPerSpectrum, top, mForePaint);
        }

        Log.i(TAG, "isFinished = " + isFinished);
        // Asks for another frame while any bar is still animating, which drives the fall to zero.
        if (!isFinished) {
            invalidate();
        }
    }

    /**
     * Holds one bar's animation, using a Scroller's X position as a value that runs from the given
     * value down to 0 over 500 ms, speeding up as it goes.
     */
    public static class SpectrumItem {
        public static final int DEFAULT_DURATION = 500;
        public static final float MAX_VALUE = 100F;
        private float mCurrentValue;
        private Scroller mScroller;
        private int mDuration = DEFAULT_DURATION;

        public SpectrumItem(Context context) {
            mScroller = new Scroller(context, new AccelerateInterpolator());
        }

        public void updateValue(float value) {
            if (value < 0 || value > MAX_VALUE) {
                return;
            }
            mCurrentValue = value;
            startAnim();
        }

        /**
         * Aborting first lets a new peak replace any fall in progress. The start is truncated to
         * an int, so 35.5 starts at 35, and the scroll ends at 0.
         */
        private void startAnim() {
            mScroller.abortAnimation();
            int startValue = (int) mCurrentValue;
            mScroller.startScroll(startValue, 0, -startValue, 0, mDuration);
        }

        public float getCurrentValue() {
            return mCurrentValue;
        }

        /**
         * computeScrollOffset advances the animation and returns false once it is done, so a
         * finished item reports 0. Otherwise X / 100 gives a fraction from 0 to 1.
         */
        public float getProgress() {
            float progress = 0;
            if (mScroller.computeScrollOffset()) {
                progress = mScroller.getCurrX() * 1.0f / MAX_VALUE;
            }
            return progress;
        }

        /**
         * Progress is scaled by 100 into the 0 to 100 range that updateValue accepts; inputs above
         * 1 go past 100 and are dropped there.
         */
        public void setProgress(float progress) {
            if (progress < 0 || progress > MAX_VALUE) {
                return;
            }
            updateValue(progress * MAX_VALUE);
        }

        /**
         * The scroller is nulled, so the item must not be used after this; reset discards released
         * items.
         */
        public void release() {
            mScroller.abortAnimation();
            mScroller = null;
        }

        public boolean isFinished() {
            return mScroller.isFinished();
        }

    }


}
