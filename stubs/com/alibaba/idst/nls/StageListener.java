// Stand-in for NLS speech SDK: stages of a recognition session.
package com.alibaba.idst.nls;

public class StageListener {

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

    public void onVoiceData(short[] data, int length) {
    }
}
