package com.milavan.wireless.tmszbar;

/**
 * The scanner's contract with the page that gets its codes.
 */
public class ZBarScannerView {

    public interface ResultHandler {
        /**
         * @return true when the code was taken
         */
        boolean handleResult(Result rawResult);
    }
}
