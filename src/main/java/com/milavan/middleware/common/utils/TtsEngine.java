/*
 * Plays sound files from assets through one MediaPlayer and speaks text through one TextToSpeech,
 * both held by a single shared instance. Starting a sound first stops and releases the previous
 * one. The speech engine is created on the first playText call. Text requested before the engine
 * finishes starting is kept and spoken once it is ready. A failed start makes the next playText
 * build a new engine.
 */
package com.milavan.middleware.common.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.milavan.middleware.common.XCommonManager;

import java.util.Locale;

/**
 * Plays the app's prompt sounds (files in assets, e.g. "right.mp3") and speaks text.
 */
public class TtsEngine {

    private static final String TAG = "TtsEngine";
    private static TtsEngine sInstance;

    private MediaPlayer mPlayer;
    private TextToSpeech mTts;
    /**
     * Set in onInit: mTtsReady when the engine started and mTtsFailed when it did not; both are
     * false while it is still starting.
     */
    private boolean mTtsReady;
    private boolean mTtsFailed;
    /**
     * Only the latest text requested during start-up is kept; earlier ones are replaced, not
     * queued.
     */
    private String mPendingText;

    public static synchronized TtsEngine instance() {
        if (sInstance == null) {
            sInstance = new TtsEngine();
        }
        return sInstance;
    }

    public void playAudioFileImmediately(String fileName) {
        playAudioFileImmediately(fileName, false);
    }

    /**
     * Stops what plays and plays the asset file.
     */
    public synchronized void playAudioFileImmediately(String fileName, boolean isLoop) {
        Context context = XCommonManager.getContext();
        if (context == null || fileName == null) {
            return;
        }
        // Releases the current player so that only one sound plays at a time.
        stop();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(fileName);
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mPlayer.setLooping(isLoop);
            // prepare() is synchronous, so start() runs on a player that is ready; any failure
            // along the way is only logged.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            Log.w(TAG, "can't play " + fileName, e);
        }
    }

    /**
     * Speaks the text with the system speech engine.
     */
    public synchronized void playText(final String text) {
        Context context = XCommonManager.getContext();
        if (context == null || text == null) {
            return;
        }
        if (mTts == null || mTtsFailed) {
            if (mTts != null) {
                mTts.shutdown();
            }
            mTtsFailed = false;
            mTtsReady = false;
            mPendingText = text;
            mTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Locks on the engine so that these state changes don't interleave with
                    // playText running on another thread.
                    synchronized (TtsEngine.this) {
                        mTtsReady = status == TextToSpeech.SUCCESS;
                        mTtsFailed = !mTtsReady;
                        if (mTtsReady) {
                            mTts.setLanguage(Locale.CHINESE);
                            if (mPendingText != null) {
                                mTts.speak(mPendingText, TextToSpeech.QUEUE_FLUSH, null, mPendingText);
                            }
                        }
                        // Cleared even when the start fails, so that text is dropped; the next
                        // playText starts over with its own text.
                        mPendingText = null;
                    }
                }
            });
        } else if (mTtsReady) {
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
        } else {
            // Still starting, so this text replaces the pending one.
            mPendingText = text;
        }
    }

    public synchronized void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
