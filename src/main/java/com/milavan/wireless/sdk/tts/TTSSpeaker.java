/*
 * Wraps a TTSEngine behind a single shared instance that getSpeaker creates and initializes on
 * first use, and destroy releases. Each setter and play call forwards to the engine only while it
 * is non-null. runTTS starts synthesis in the stored method, and fetch or fetchAllData drain the
 * produced bytes until the engine returns null. The getters at the end describe the audio as 16000
 * Hz, mono, 16-bit PCM on the music stream.
 */
package com.milavan.wireless.sdk.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;

import com.alibaba.idst.nls.tts.TTSEngine;

import java.io.ByteArrayOutputStream;

public class TTSSpeaker {
	private static final String TAG = "TTSSpeaker";

	private static final String TTS_KEY_ID = "tss_access_key_id";
	private static final String TTS_KEY_SECRET = "tss_access_key_secret";
	
	/**
	 * Cached singleton; destroy clears it so the next getSpeaker builds and initializes a new one.
	 */
	private static TTSSpeaker mSpeaker = null;
	
    /**
     * This starts true, is cleared when initEngine returns non-zero or throws, and is set back
     * to true after a successful init.
     */
    private static boolean bWorkOK = true;

    private TTSEngine mTTSEngine = null;
    private Context mContext = null;
    //default method = 0, synthesize to buffer; 
    //            1, start play when synthesize begins;
    //			  2, start synthesis and play parallelly.
	private int mTTSMethod = 0;
	/**
	 * Last volume accepted while an engine existed; it is recorded before the engine reports
	 * success or failure.
	 */
	private float mVolume = 0;

	public TTSSpeaker(Context context){
		mContext = context;
		mTTSEngine = null;
	}

	/**
	 * Only the first caller's Context is kept, and later calls return the same instance whatever
	 * Context they pass. The result of initialize is not checked, so a failed instance stays
	 * cached; callers can check isWorkOK instead.
	 */
	public static TTSSpeaker getSpeaker(Context context){
		if(mSpeaker == null){
			mSpeaker = new TTSSpeaker(context);
			mSpeaker.initialize();
		}
		return mSpeaker;
	}
	
	public static boolean isWorkOK(){
		return bWorkOK;
	}

	/**
	 * release runs before the reference is dropped, so the native engine is freed before the
	 * instance goes away.
	 */
	public static void destroy(){
		if(mSpeaker != null){
			mSpeaker.release();
			mSpeaker = null;
		}
	}

	/**
	 * Returns true only when initEngine returns 0 and the defaults have been applied.
	 */
	public boolean initialize(){

		// The engine is assigned before initEngine runs, so mTTSEngine stays non-null even when
		// init fails, and later setters still forward to it.
		mTTSEngine = new TTSEngine();
		String strExpPath= mTTSEngine.getDataPath(mContext);

		int res = -1;
		try {
			res = mTTSEngine.initEngine(strExpPath, "YOUR_TTS_ACCESS_KEY_ID", "YOUR_TTS_ACCESS_KEY_SECRET");
			if (res != 0) {
                bWorkOK = false;
				return false;
			}
			//init succeed,set default values
			bWorkOK = true;
			// Defaults are applied only after a successful init, and each setter forwards straight
			// to the live engine.
			setVoice(TTSEngine.VOICE_NAME_XIAOYUN);
			setSpeechRate(1.0f);
			setPitchRate(1.0f);
			setVolume(2.0f);
			//1 start play when synthesize begins
			setMethod(1);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			bWorkOK = false;
			return false;
		}
	}

	/**
	 * Returns false when there is no engine, for example on a second call.
	 */
	public boolean release(){
		if(mTTSEngine != null){
			mTTSEngine.releaseEngine();   
			mTTSEngine = null;
			return true;
		}
		
		return false;
	}

	public boolean setVoice(String voice){
		if(mTTSEngine != null){
			return mTTSEngine.setVoice(voice);
		}
		return false;
	}
	
	public boolean setSpeechRate(float rate){
		if(mTTSEngine != null){
			return mTTSEngine.setSpeechRate(rate);
		}
		return false;
	}
	
	/**
	 * 设置音调
	 * @param pitch
	 * @return
	 */
	public boolean setPitchRate(float pitch) {
		if (mTTSEngine != null) {
			return mTTSEngine.setPitchRate(pitch);
		}
		return false;
	}
	
	/**
	 * Accepts 0 through 3 inclusive and does not touch the engine; the value is used on the next
	 * runTTS call.
	 */
	public boolean setMethod(int method){
		if(method >= 0 && method <= 3){
			mTTSMethod = method;
			return true;
		}
		return false;
	}
	
	public boolean setVolume(float volume){
		if(mTTSEngine != null){
			mVolume = volume;
			return mTTSEngine.setVolume(volume);
		}
		return false;
	}
	
	/**
	 * Returns false without playing when there is no engine.
	 */
	public boolean runTTS(String inputText){
		if(mTTSEngine != null){
			try{
				// Exceptions from play are printed and reported as a false result.
				mTTSEngine.play(inputText, mTTSMethod);
			}catch (Exception e){
                e.printStackTrace();
                return false;
            }
			return true;
		}
		return false;
	}
	
	public byte[] fetch(){
		if(mTTSEngine != null){
			return mTTSEngine.fetch();
		}
		return null;
	}
	
	/**
	 * Collects chunks until fetch returns null. With no engine, the first fetch is null, so the
	 * result is an empty array. A failed write returns null.
	 */
	public byte[] fetchAllData() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			while (true) {
				byte[] chunk = fetch();
				if (null == chunk) {
					break;
				}
				out.write(chunk);
			}
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String getVersion(){
		return "20160229";
	}
	
	public int getStreamType(){
		return AudioManager.STREAM_MUSIC;
	}
	
	public int getAudioFormat(){
		return AudioFormat.ENCODING_PCM_16BIT;
	}
	
	public int getChannelConfig(){
		return AudioFormat.CHANNEL_OUT_MONO;
	}
	
	/**
	 * With 16000 samples of 2 bytes on 1 channel, this format comes to 32000 bytes per second.
	 */
	public int getSampleRate(){
		return 16000;
	}
}
