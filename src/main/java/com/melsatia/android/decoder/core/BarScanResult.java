package com.melsatia.android.decoder.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The codes read from one frame.
 */
public class BarScanResult {

    public List<BarCodeInfo> barCodeInfoList = new ArrayList<>();

    public static class BarCodeInfo {
        /** the decoded text */
        public String content;
        /** the code format, e.g. QR_CODE or CODE_128 */
        public String type;

        public BarCodeInfo(String content, String type) {
            this.content = content;
            this.type = type;
        }
    }
}
