// Stand-in for the NLS offline TTS engine: "synthesises" each text as PCM (16 kHz, 16 bit, a short tone per character) handed out in chunks by fetch().
package com.alibaba.idst.nls.tts;

import android.content.Context;

import java.io.File;
import java.util.ArrayDeque;

public class TTSEngine {

    public static final String VOICE_NAME_XIAOYUN = "xiaoyun";

    private static final int SAMPLE_RATE = 16000;
    private static final int SAMPLES_PER_CHAR = SAMPLE_RATE / 8;

    private final ArrayDeque<byte[]> mChunks = new ArrayDeque<>();
    private boolean mReady;
    private float mVolume = 1f;
    private float mSpeechRate = 1f;
    private float mPitchRate = 1f;

    public String getDataPath(Context context) {
        return new File(context.getFilesDir(), "tts").getAbsolutePath();
    }

    /** 0 when the engine is ready; the data directory must be usable. */
    public int initEngine(String dataPath, String accessKeyId, String accessKeySecret) {
        File dir = new File(dataPath);
        mReady = (dir.isDirectory() || dir.mkdirs()) && accessKeyId != null && accessKeySecret != null;
        return mReady ? 0 : -1;
    }

    public void releaseEngine() {
        mReady = false;
        mChunks.clear();
    }

    public boolean setVoice(String voice) {
        return mReady && voice != null;
    }

    public boolean setSpeechRate(float rate) {
        mSpeechRate = rate;
        return mReady && rate > 0;
    }

    public boolean setPitchRate(float pitch) {
        mPitchRate = pitch;
        return mReady && pitch > 0;
    }

    public boolean setVolume(float volume) {
        mVolume = volume;
        return mReady && volume >= 0;
    }

    public int play(String text, int method) {
        if (!mReady || text == null) {
            return -1;
        }
        int samples = (int) (SAMPLES_PER_CHAR / mSpeechRate);
        for (int c = 0; c < text.length(); c++) {
            double freq = (200 + (text.charAt(c) % 200)) * mPitchRate;
            byte[] pcm = new byte[samples * 2];
            for (int i = 0; i < samples; i++) {
                short v = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * 3000 * Math.min(mVolume, 4f));
                pcm[2 * i] = (byte) v;
                pcm[2 * i + 1] = (byte) (v >> 8);
            }
            mChunks.add(pcm);
        }
        return 0;
    }

    /** The next chunk of synthesised PCM, or null when all is handed out. */
    public byte[] fetch() {
        return mChunks.poll();
    }
}
