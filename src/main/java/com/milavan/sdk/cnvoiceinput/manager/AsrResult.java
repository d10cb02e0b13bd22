package com.milavan.sdk.cnvoiceinput.manager;

/**
 * The asr_out JSON of a recognition: the recognised text is "result".
 */
class AsrResult {
    public String result;
}
