/*
 * Wraps a speech recognition client and turns its callbacks into calls on a subclass. initNLS
 * builds the request and the client, with two static listeners that forward each SDK callback to
 * an IUmbraListener as a Duo of a code and a payload. The host passes those Duos back through
 * onRecognizingResult, which hands recognized text to the abstract onVoiceSearch. It also passes
 * them through onStageDispatch, which calls the empty stage hooks that subclasses may override.
 * mIsRecognizing is set by startRecognizing and cleared by stopRecognizing and by every result.
 */
package com.milavan.middleware.common.base.holder;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.umbra.common.bridge.helper.UmbraAsynStub;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.util.Duo;
import com.google.gson.Gson;

/**
 * 语音助手
 */
public abstract class XVoiceHolder {

    /**
     * StageListenerImpl puts these stage codes in the first half of each stage Duo, and
     * onStageDispatch matches them, so they must stay distinct from each other.
     */
    public static final int STAGE_START_RECOGNIZING = 0x901001;
    public static final int STAGE_STOP_RECOGNIZING = 0x901002;
    public static final int STAGE_START_RECORDING = 0x901003;
    public static final int STAGE_STOP_RECORDING = 0x901004;
    public static final int STAGE_VOICE_VOIUME = 0x901005;
    public static final int STAGE_VOICE_DATA = 0x901006;

    protected NlsRequest mNlsRequest;
    protected NlsClient mNlsClient;
    protected boolean mIsRecognizing = false;

    /**
     * what tags result events and stageWhat tags stage events sent to listener.
     */
    public void initNLS(Context context, int what,
                        IUmbraListener listener, int stageWhat) {
        mNlsRequest = new NlsRequest(new NlsRequestProto());
        mNlsRequest.setApp_key("tts-milavan-online");
        mNlsRequest.setAsr_sc("opu");
        NlsClient.openLog(false);
        NlsClient.configure(context.getApplicationContext());
        // A failure while creating or configuring the client is only printed. If creation fails,
        // mNlsClient keeps its previous value (null on the first call), so startRecognizing
        // returns false. A failure inside configNlsClient leaves the client assigned but only
        // partly configured.
        try {
            mNlsClient = NlsClient.newInstance(
                    context,
                    new NlsListenerImpl(listener, what),
                    new StageListenerImpl(listener, stageWhat),
                    mNlsRequest);
            configNlsClient(mNlsClient);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses may override this to change the limits; it runs right after the client is created
     * and before any start.
     */
    protected void configNlsClient(NlsClient mNlsClient) {
        mNlsClient.setHost("speechapi.m.taobao.com");
        mNlsClient.setMaxRecordTime(60 * 1000);
        mNlsClient.setMaxStallTime(1000);
        mNlsClient.setMinRecordTime(500);
        mNlsClient.setRecordAutoStop(false);
        mNlsClient.setMinVoiceValueInterval(200);
    }

    public boolean isRecognizing() {
        return mIsRecognizing;
    }

    public boolean startRecognizing() {
        if (mNlsClient != null) {
            // The flag is set before start, so isRecognizing already reports true while the client
            // starts, which lets callers avoid a second start.
            mIsRecognizing = true;
            mNlsClient.start();
            return true;
        }
        return false;
    }

    public void stopRecognizing() {
        // Cleared even when no client exists, so the flag never stays set after a stop.
        mIsRecognizing = false;
        if (mNlsClient != null) {
            mNlsClient.stop();
        }
    }

    public abstract void onVoiceSearch(String input);

    /**
     * Status 0 carries JSON in asr_out, and its result field goes to onVoiceSearch; Gson returns
     * null for null input, and that case is skipped. Other statuses only show a long toast. The
     * flag is cleared for every status.
     */
    public void onRecognizingResult(int status, NlsListener.RecognizedResult result) {
        // The application context lets the toasts show without an activity reference.
        Application app = XCommonManager.getContext();
        switch (status) {
            case 0:
                AsrOutJson asrOutJson = new Gson().fromJson(result.asr_out, AsrOutJson.class);
                if (asrOutJson != null) {
                    onVoiceSearch(asrOutJson.result);
                }
                break;
            case 1:
                Toast.makeText(app, "recognizer error", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(app, "recording error", Toast.LENGTH_LONG).show();
                break;
            case 4:
                Toast.makeText(app, "nothing", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(app, "nothing: " + status, Toast.LENGTH_LONG).show();
        }
        mIsRecognizing = false;
    }

    /**
     * Gson fills these public fields by matching keys in asr_out, and missing keys keep Java
     * defaults; only result is read.
     */
    public static class AsrOutJson {
        public int status;
        public int finish;
        public String uid;
        public String result;
        public String version;
    }

    /**
     * Unpacks a Duo made by StageListenerImpl: m1 picks the hook and m2 is its argument, which is
     * the client for the four start and stop stages. Null events and unknown codes are ignored.
     */
    public void onStageDispatch(Duo<Integer, Object> event) {
        if (event == null) {
            return;
        }
        switch (event.m1) {
            case STAGE_START_RECOGNIZING:
                onStartRecognizing((NlsClient) event.m2);
                break;
            case STAGE_STOP_RECOGNIZING:
                onStopRecognizing((NlsClient) event.m2);
                break;
            case STAGE_START_RECORDING:
                onStartRecording((NlsClient) event.m2);
                break;
            case STAGE_STOP_RECORDING:
                onStopRecording((NlsClient) event.m2);
                break;
            case STAGE_VOICE_VOIUME:
                // A null volume is skipped because unboxing it for onVoiceVolume would throw.
                if (event.m2 != null) {
                    onVoiceVolume((Integer) event.m2);
                }
                break;
            case STAGE_VOICE_DATA:
                if (event.m2 != null && event.m2 instanceof VoiceData) {
                    onVoiceData((VoiceData) event.m2);
                }
                break;
            default:
        }
    }

    /**
     * The stage hooks below do nothing by default, and subclasses override the ones they need.
     */
    public void onStartRecognizing(NlsClient client) {

    }

    public void onStopRecognizing(NlsClient client) {

    }

    public void onStartRecording(NlsClient client) {

    }

    public void onStopRecording(NlsClient client) {

    }

    public void onVoiceVolume(int volume) {

    }

    public void onVoiceData(VoiceData voiceData) {

    }

    /**
     * Static, so it holds no reference to the enclosing holder. Each callback wraps its stage code
     * and payload in a Duo and sends it with the stageWhat code, and if the stub yields no
     * listener the event is dropped.
     */
    private static final class StageListenerImpl extends StageListener {

        UmbraAsynStub stub;
        int mWhat;

        private StageListenerImpl(IUmbraListener listener, int what) {
            stub = new UmbraAsynStub(listener);
            mWhat = what;
        }

        @Override
        public void onStartRecognizing(NlsClient nlsClient) {
            IUmbraListener listener = stub.getUmbraListener();
            if (listener != null) {
                listener.onHandlerResult(null, mWhat,
                        new Duo<Integer, Object>(STAGE_START_RECOGNIZING, nlsClient));
            }
        }

        @Override
        public void onStopRecognizing(NlsClient nlsClient) {
            IUmbraListener listener = stub.getUmbraListener();
            if (listener != null) {
                listener.onHandlerResult(null, mWhat,
                        new Duo<Integer, Object>(STAGE_STOP_RECOGNIZING, nlsClient));
            }
        }

        @Override
        public void onStartRecording(NlsClient nlsClient) {
            IUmbraListener listener = stub.getUmbraListener();
            if (listener != null) {
                listener.onHandlerResult(null, mWhat,
                        new Duo<Integer, Object>(STAGE_START_RECORDING, nlsClient));
            }
        }

        @Override
        public void onStopRecording(NlsClient nlsClient) {
            IUmbraListener listener = stub.getUmbraListener();
            if (listener != null) {
                listener.onHandlerResult(null, mWhat,
                        new Duo<Integer, Object>(STAGE_STOP_RECORDING, nlsClient));
            }
        }

        @Override
        public void onVoiceVolume(int i) {
            IUmbraListener listener = stub.getUmbraListener();
            if (listener != null) {
                listener.onHandlerResult(null, mWhat,
                        new Duo<Integer, Object>(STAGE_VOICE_VOIUME, i));
            }
        }

        @Override
        public void onVoiceData(short[] shorts, int i) {
            IUmbraListener listener = stub.getUmbraListener();
            if (listener != null) {
                // VoiceData keeps the SDK's array reference rather than a copy, together with the
                // length the SDK passed.
                listener.onHandlerResult(null, mWhat,
                        new Duo<Integer, Object>(STAGE_VOICE_DATA, new VoiceData(shorts, i)));
            }
        }
    }

    public static class VoiceData {
        public short[] data;
        public int length;

        public VoiceData(short[] data, int length) {
            this.data = data;
            this.length = length;
        }
    }

    /**
     * Forwards each recognition result with the what code as a Duo of status and result, the same
     * pair onRecognizingResult takes. If the stub yields no listener, the result is dropped.
     */
    private static final class NlsListenerImpl extends NlsListener {

        UmbraAsynStub stub;
        int mWhat;

        private NlsListenerImpl(IUmbraListener listener, int what) {
            stub = new UmbraAsynStub(listener);
            mWhat = what;
        }

        @Override
        public void onRecognizingResult(int i, RecognizedResult recognizedResult) {
            IUmbraListener listener = stub.getUmbraListener();
            if (listener != null) {
                listener.onHandlerResult(null, mWhat, new Duo<Integer, Object>(i, recognizedResult));
            }
        }
    }

}
