package com.milavan.wireless.sdk.scan.alipayscan;

/**
 * The codes read from one camera frame or picture.
 */
public class CNMaScanResult {

    public MaScanResult[] maScanResults = new MaScanResult[0];
    /** When the engine recognised the code (epoch ms), 0 when unknown. */
    public long preRecognitionTime;

    public static class MaScanResult {
        public String text;
        public String type;

        public MaScanResult(String text, String type) {
            this.text = text;
            this.type = type;
        }
    }
}
