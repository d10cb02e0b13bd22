package com.milavan.one.hybrid.common.utils;

import android.content.Context;

import com.milavan.sdk.cnvoiceinput.manager.VoiceManager;

/**
 * Reads texts aloud through the SDK's speech synthesis.
 */
public class TTSManager {

    public TTSManager(Context context) {
        VoiceManager.getInstance().init(context);
    }

    public void readText(String text) {
        VoiceManager.getInstance().startRead(text);
    }
}
