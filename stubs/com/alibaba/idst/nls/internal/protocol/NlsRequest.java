// Stand-in for NLS speech SDK: what a recognition or synthesis request carries.
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequest {

    private final NlsRequestProto proto;
    public String appKey;
    public String asrSc;
    public String accessKeyId;
    public boolean tts;
    public String ttsEncodeType;
    public int ttsVolume;
    public int ttsSpeechRate;
    public int ttsPitchRate;

    public NlsRequest() {
        this(new NlsRequestProto());
    }

    public NlsRequest(NlsRequestProto proto) {
        this.proto = proto;
    }

    public void setApp_key(String appKey) {
        this.appKey = appKey;
    }

    public void setAsr_sc(String asrSc) {
        this.asrSc = asrSc;
    }

    /**
     * The stub drops accessKeySecret and keeps only the key id, while the real request needs the
     * secret to authorize its calls to the service.
     */
    public void authorize(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
    }

    public void initTts() {
        tts = true;
    }

    public void setTtsEncodeType(String type) {
        ttsEncodeType = type;
    }

    public void setTtsVolume(int volume) {
        ttsVolume = volume;
    }

    public void setTtsSpeechRate(int rate) {
        ttsSpeechRate = rate;
    }

    public void setTtsPitchRate(int rate) {
        ttsPitchRate = rate;
    }
}
