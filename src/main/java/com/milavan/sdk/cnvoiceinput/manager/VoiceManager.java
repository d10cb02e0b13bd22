/*
 * The entry point for voice features. init configures the NLS client with the application context,
 * then initializes TTSManager and AsrManager. It must run before startRead or stopRead, which
 * simply forward to TTSManager.
 */
package com.milavan.sdk.cnvoiceinput.manager;

import android.content.Context;

import com.alibaba.idst.nls.NlsClient;

/**
 * 初始化配置语音输入事件
 */

public class VoiceManager {
    private static VoiceManager instance;

    public static VoiceManager getInstance(){
        if(instance == null){
            instance = new VoiceManager();
        }
        return instance;
    }

    public void init(Context ctx){
        // The client configuration gets the application context, while both managers receive the
        // context exactly as passed in.
        NlsClient.configure(ctx.getApplicationContext());
        TTSManager.getInstance().init(ctx);
        AsrManager.getInstance().init(ctx);
    }

    public void startRead(String text, String encodeType, int volume, int speechRate, int pitchRate){
        TTSManager.getInstance().startRead(text, encodeType, volume, speechRate, pitchRate);
    }

    public void startRead(String text){
        TTSManager.getInstance().startRead(text);
    }

    public void stopRead(){
        TTSManager.getInstance().stopRead();
    }
}
