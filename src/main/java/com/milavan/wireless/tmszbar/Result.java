package com.milavan.wireless.tmszbar;

/**
 * One code read by the scanner: its text and format name.
 */
public class Result {

    private String mContents;
    private String mBarcodeFormat;

    public Result(String contents, String barcodeFormat) {
        mContents = contents;
        mBarcodeFormat = barcodeFormat;
    }

    public String getContents() {
        return mContents;
    }

    public String getBarcodeFormat() {
        return mBarcodeFormat;
    }
}
