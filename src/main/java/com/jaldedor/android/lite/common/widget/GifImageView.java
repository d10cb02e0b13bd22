/*
 * Plays a GIF from the app's assets. It decodes the file once with GifDecoder, then steps through
 * the frames using delayed messages on the main thread. start decodes a new asset or restarts the
 * one already held. simpleStart shows the decoder's bitmap and queues message 1, and each handled
 * message shows the next frame and queues the following one. Setting any image and detaching from
 * the window both remove pending messages, so setting an image from outside stops playback.
 */
package com.jaldedor.android.lite.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.milavan.android.weex.amap.util.GifDecoder;

import java.io.InputStream;

public class GifImageView extends AppCompatImageView {

    private GifDecoder gifDecoder;
    private int loopInterval = 2000;
    private String lastAssetFile;
    private int currentFrame = 0;
    /**
     * Each message advances currentFrame and wraps it by the frame count, e.g. with 4 frames
     * currentFrame 5 shows frame 1. After the last frame the wait is loopInterval instead of that
     * frame's own delay.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (gifDecoder == null) return;
            currentFrame++;
            int loopIndex = currentFrame % gifDecoder.getFrameCount();
            Bitmap bitmap = gifDecoder.getFrame(loopIndex);
            // This goes through the overridden setImageBitmap, which removes pending messages.
            // That does no harm because the next message is only queued afterwards.
            setImageBitmap(bitmap);
            int delay = gifDecoder.getDelay(loopIndex);
            delay = loopIndex == gifDecoder.getFrameCount() - 1 ? loopInterval : delay;
            handler.sendEmptyMessageDelayed(1, delay);
        }
    };

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(String assetFile) {
        if (TextUtils.isEmpty(assetFile)) {
            return;
        }
        // The same asset name, compared ignoring case, reuses the decoder already held instead of
        // reading the file again.
        if (assetFile.equalsIgnoreCase(lastAssetFile)) {
            simpleStart();
            return;
        }
        lastAssetFile = assetFile;
        try {
            InputStream is = getResources().getAssets().open(assetFile);
            gifDecoder = new GifDecoder();
            gifDecoder.read(is);
            simpleStart();
            is.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void simpleStart() {
        if (gifDecoder != null) {
            simpleStop();
            // Reset to 0 so the first handled message moves on to frame 1.
            currentFrame = 0;
            Bitmap bitmap = gifDecoder.getBitmap();
            setImageBitmap(bitmap);
            handler.sendEmptyMessageDelayed(1, gifDecoder.getDelay(0));
        }
    }

    @Override
    public void setImageResource(int resId) {
        simpleStop();
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        simpleStop();
        super.setImageBitmap(bm);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        simpleStop();
    }

    public void simpleStop() {
        handler.removeMessages(1);
    }
}
