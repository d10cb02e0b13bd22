/*
 * Runs speech recognition through the NLS client. init must run before startRecognize or
 * stopRecognize, because it creates mNlsClient from the shared request and the two listeners and
 * sets its recording limits. startRecognize stores the result callback, authorizes the request and
 * starts the client. The outcome arrives in mRecognizeListener, which parses the asr_out JSON into
 * AsrResult and calls onSuccess with its result text, or otherwise calls onFail with an empty
 * message. The stage listener only passes each event on to its superclass.
 */
package com.milavan.sdk.cnvoiceinput.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;

/**
 * 语音识别
 */

class AsrManager extends AbsManager {
    /**
     * Volatile, so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile AsrManager instance;

    /**
     * Only one callback is kept. Each startRecognize replaces it, so a result goes to whichever
     * callback was stored last.
     */
    private RecognizingResultCallback mRecognizingResultCallback;

    public interface RecognizingResultCallback{
        void onSuccess(String result);
        void onFail(String errMsg);
    }

    private AsrManager(){

    }

    public static AsrManager getInstance(){
        if(instance == null){
            synchronized (AsrManager.class){
                if(instance == null){
                    instance = new AsrManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mNlsRequest.setAsr_sc("opu");
        // 配置 NLS SDK
        mNlsClient = NlsClient.newInstance(mContext, mRecognizeListener, mStageListener, mNlsRequest);

        mNlsClient.setMaxRecordTime(50000);
        mNlsClient.setMinRecordTime(500);
        mNlsClient.setRecordAutoStop(true);//静音自动结束识别
        mNlsClient.setMaxStallTime(1000);//录音静音多长后，自动结束
        mNlsClient.setMinVoiceValueInterval(200);//音量回调
    }

    private NlsListener mRecognizeListener = new NlsListener() {
        @Override
        public void onRecognizingResult(int status, RecognizedResult result) {
            super.onRecognizingResult(status, result);
            // Every status other than 0 ends in onFail with an empty message. Status 0 also fails
            // when asr_out is empty or has no result text.
            switch (status) {
                case 0: {
                    // 识别成功
                    String ret = result.asr_out;
                    if (TextUtils.isEmpty(ret)) {
                        mRecognizingResultCallback.onFail("");
                    } else {
                        // fastjson maps the asr_out text onto AsrResult's fields.
                        AsrResult asrResult = JSON.parseObject(ret, AsrResult.class);
                        if (asrResult == null || TextUtils.isEmpty(asrResult.result)) {
                            mRecognizingResultCallback.onFail("");
                        }else {
                            mRecognizingResultCallback.onSuccess(asrResult.result);
                        }
                    }
                    break;
                }
                case 1:
                    mRecognizingResultCallback.onFail("");
                    break;
                case 2:
                    mRecognizingResultCallback.onFail("");
                    break;
                case 4:
                    mRecognizingResultCallback.onFail("");
                    break;
                case 570:
                    mRecognizingResultCallback.onFail("");
                    break;
                default:
                    mRecognizingResultCallback.onFail("");
                    break;
            }
        }
    };

    private StageListener mStageListener = new StageListener() {
        @Override
        public void onStartRecognizing(NlsClient recognizer) {
            super.onStartRecognizing(recognizer);
        }

        @Override
        public void onStopRecognizing(NlsClient recognizer) {
            super.onStopRecognizing(recognizer);
        }

        @Override
        public void onStartRecording(NlsClient recognizer) {
            super.onStartRecording(recognizer);
        }

        @Override
        public void onStopRecording(NlsClient recognizer) {
            super.onStopRecording(recognizer);
        }

        @Override
        public void onVoiceVolume(int volume) {
            super.onVoiceVolume(volume);
        }
    };


    /**
     * A null callback is ignored, and recognition does not start.
     */
    public void startRecognize(RecognizingResultCallback callback){
        if(callback == null){
            return;
        }
        mRecognizingResultCallback = callback;
        // The request is authorized again before each start.
        mNlsRequest.authorize("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        mNlsClient.start();
    }

    /**
     * Needs init to have run, since mNlsClient is only created there.
     */
    public void stopRecognize(){
        mNlsClient.stop();
    }
}
