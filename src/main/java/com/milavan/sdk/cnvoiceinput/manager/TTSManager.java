/*
 * Turns text into speech through the NLS client and plays the returned audio on a streaming
 * AudioTrack. init creates the client with mTtsListener and authorizes the request. startRead
 * creates the track if needed, sets encode type, volume and rates on the request, posts the text
 * and starts playback. The listener then feeds packets by status: 6 plays and writes, 7 writes
 * while the track isn't stopped, and 8 stops it. stopRead releases and nulls the track, so packets
 * that arrive after it are dropped until the next startRead builds a new one.
 */
package com.milavan.sdk.cnvoiceinput.manager;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;

/**
 *
 * 文字转语音工具类
 */

class TTSManager extends AbsManager {

    private static TTSManager instance;

    /**
     * Created on the first startRead after init or after stopRead, and released by stopRead.
     */
    private AudioTrack mAudioTrack;

    private TTSManager() {

    }

    public static TTSManager getInstance() {
        if (instance == null) {
            synchronized (AsrManager.class) {
                if (instance == null) {
                    instance = new TTSManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mNlsRequest.initTts();
        mNlsClient = NlsClient.newInstance(mContext, mTtsListener, null, mNlsRequest);
        mNlsRequest.authorize("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
    }

    private NlsListener mTtsListener = new NlsListener() {
        @Override
        public void onTtsResult(int status, byte[] audioData) {
            super.onTtsResult(status, audioData);

            // Packets that arrive with no track, or with an uninitialized one, are discarded.
            if(null == mAudioTrack || mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED){
                return;
            }

            switch (status) {
                case 6://首个语音包返回时播放
                    try {
                        if (null != mAudioTrack) {
                            mAudioTrack.play();
                            mAudioTrack.write(audioData, 0, audioData.length);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 7://播放其余语音包
                    try {
                        // Once status 8 has stopped the track, any later packets are skipped.
                        if (null != mAudioTrack && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                            mAudioTrack.write(audioData, 0, audioData.length);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8://合成完成
                    try {
                        if (null != mAudioTrack && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                            mAudioTrack.stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 8000 Hz, 16-bit PCM, stream mode, with the minimum buffer size that AudioTrack reports for
     * that format.
     */
    private void initAudioTrack() {
        if (mAudioTrack == null) {
            int bufferSize = AudioTrack.getMinBufferSize(8000, 3, AudioFormat.ENCODING_PCM_16BIT);
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, 3, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        }
    }

    /**
     * @param text 要朗读的内容
     */
    public void startRead(String text, String encodeType, int volume, int speechRate, int pitchRate){
        // Null or empty text returns before any track is created or any request is sent.
        if(TextUtils.isEmpty(text)){
            return;
        }

        // The track plays 16-bit PCM only, so every type, including wav, alaw and null, is requested
        // as pcm.
        String realType = "pcm";
        if(!isValidType(encodeType)){
            realType = "pcm";
        }

        initAudioTrack();

        mNlsRequest.setTtsEncodeType(realType);
        mNlsRequest.setTtsVolume(volume);
        mNlsRequest.setTtsSpeechRate(speechRate);
        mNlsRequest.setTtsPitchRate(pitchRate);
        // Playback starts right after posting, so the track is already playing when packets begin
        // to arrive.
        mNlsClient.PostTtsRequest(text);

        if(null != mAudioTrack){
            mAudioTrack.play();
        }
    }

    public void startRead(String text){
        // The defaults are pcm, volume 70, and speech and pitch rates of 0.
        startRead(text, "pcm", 70, 0, 0);
    }

    public void stopRead(){
        if(mAudioTrack != null){
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    /**
     * Matches only the three exact lowercase names; its result leaves realType unchanged.
     */
    private boolean isValidType(String encodeType){
        return "pcm".equals(encodeType) || "wav".equals(encodeType) || "alaw".equals(encodeType);
    }
}
