/*
 * Plays one audio url at a time through a single MediaPlayer held in a lazily created singleton.
 * Each play first releases any earlier player, then sets the source, prepares asynchronously and
 * starts once prepared. Start, completion and errors are reported to the one StateListener that
 * was last set. The player is released on completion or on a bad source.
 */
package com.milavan.middleware.common.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;

import com.milavan.middleware.common.utils.LogUtil;

/**
 * 语音播报代理类
 */
public class TMediaPlayerProxy {

    /**
     * Prefix added before every log message this class writes.
     */
    private static final String TAG = TMediaPlayerProxy.class.getSimpleName() + "# ";

    /** 单例 */
    private static volatile TMediaPlayerProxy mTMediaPlayerProxy;
    /** 线程锁 */
    private static final Object mLock = new Object();
    /** 系统播放器 */
    private MediaPlayer mMediaPlayer;
    /** 监听器 */
    private StateListener mStateListener;

    /**
     * 构造
     */
    private TMediaPlayerProxy() {

    }

    /**
     * 获取系统播放器代理类单例
     *
     * @return TMediaPlayerProxy
     */
    public static TMediaPlayerProxy getInstance() {
        // 双重校验锁
        if (null == mTMediaPlayerProxy) {
            synchronized (mLock) {
                if (null == mTMediaPlayerProxy) {
                    // The second null check inside the lock keeps two threads that both passed the
                    // first check from creating two instances.
                    mTMediaPlayerProxy = new TMediaPlayerProxy();
                }
            }
        }
        return mTMediaPlayerProxy;
    }

    /**
     * 设置监听器
     *
     * @param stateListener 监听器
     */
    public void setStateListener(StateListener stateListener) {
        // Only one listener is held; a later call replaces it, and null turns callbacks off.
        mStateListener = stateListener;
    }

    /**
     * 播放资源
     *
     * @param url url
     */
    public void play(@NonNull String url) {
        // 释放播放器
        release();
        // 播放
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(url);
        } catch (Exception e) {
            e.printStackTrace();
            // On a bad source the player is freed and the listener gets code 1 with the exception
            // message. String.valueOf turns a null message into "null".
            release();
            if (null != mStateListener) {
                mStateListener.onError(1, String.valueOf(e.getMessage()));
            }
            return;
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.prepareAsync();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LogUtil.d(TAG + "onPrepared");
                // Starts the proxy's current player rather than the callback argument.
                mMediaPlayer.start();
                if (null != mStateListener) {
                    mStateListener.onStart();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LogUtil.d(TAG + "onCompletion");
                // The player is released before the listener hears of completion, so a listener
                // that calls play right away starts from a clean state.
                release();
                if (null != mStateListener) {
                    mStateListener.onComplete();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                LogUtil.d(TAG + "onError");
                if (null != mStateListener) {
                    mStateListener.onError(what, String.valueOf(extra));
                }
                // Returning false tells MediaPlayer the error was not handled, which leads it to
                // call the completion listener, so the player is then released.
                return false;
            }
        });
    }

    /**
     * 释放播放器
     */
    public void release() {
        if (null != mMediaPlayer) {
            try {
                // stop throws IllegalStateException in states such as not yet prepared; catching
                // it lets release and the null reset still run.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtil.d(TAG + "stop skipped in current state");
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    /**
     * 监听器
     */
    public interface StateListener {

        void onStart();

        void onComplete();

        void onError(int code, String errInfo);
    }
}
