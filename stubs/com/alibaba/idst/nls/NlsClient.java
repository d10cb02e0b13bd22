// Stand-in for NLS speech SDK: there is no microphone or speech service here. A recognition runs
// its stages and ends with status 4 (nothing heard); a synthesis ends with no audio.
package com.alibaba.idst.nls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.idst.nls.internal.protocol.NlsRequest;

public class NlsClient {

    public static final int STATUS_NOTHING = 4;

    private final NlsListener listener;
    private final StageListener stageListener;
    private final NlsRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean recognizing;
    private String host;
    private int maxRecordTime;
    private int maxStallTime;
    private int minRecordTime;
    private boolean recordAutoStop;
    private int minVoiceValueInterval;

    private NlsClient(NlsListener listener, StageListener stageListener, NlsRequest request) {
        this.listener = listener;
        this.stageListener = stageListener;
        this.request = request;
    }

    public static void openLog(boolean open) {
    }

    public static void configure(Context context) {
    }

    public static NlsClient newInstance(Context context, NlsListener listener, StageListener stageListener, NlsRequest request) {
        return new NlsClient(listener, stageListener, request);
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * The stub only stores these limits and nothing reads them, since it never records, while the
     * real client applies them to its recording session.
     */
    public void setMaxRecordTime(int ms) {
        maxRecordTime = ms;
    }

    public void setMaxStallTime(int ms) {
        maxStallTime = ms;
    }

    public void setMinRecordTime(int ms) {
        minRecordTime = ms;
    }

    public void setRecordAutoStop(boolean autoStop) {
        recordAutoStop = autoStop;
    }

    public void setMinVoiceValueInterval(int ms) {
        minVoiceValueInterval = ms;
    }

    public boolean start() {
        if (recognizing) {
            return false;
        }
        recognizing = true;
        if (stageListener != null) {
            stageListener.onStartRecognizing(this);
            stageListener.onStartRecording(this);
        }
        return true;
    }

    public void stop() {
        if (!recognizing) {
            return;
        }
        recognizing = false;
        if (stageListener != null) {
            stageListener.onStopRecording(this);
            stageListener.onStopRecognizing(this);
        }
        handler.post(() -> listener.onRecognizingResult(STATUS_NOTHING, new NlsListener.RecognizedResult()));
    }

    public boolean PostTtsRequest(String text) {
        handler.post(() -> listener.onTtsResult(STATUS_NOTHING, null));
        return true;
    }
}
