// Stand-in for NLS speech SDK: receiver of recognition and speech synthesis results.
package com.alibaba.idst.nls;

public class NlsListener {

    /** Result of a recognition; asr_out is JSON with a "result" field when status is 0. */
    public static class RecognizedResult {
        public String asr_out;
    }

    public void onRecognizingResult(int status, RecognizedResult result) {
    }

    public void onTtsResult(int status, byte[] audioData) {
    }
}
