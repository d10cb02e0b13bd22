package com.melsatia.android.decoder.core;

/**
 * Which kinds of code the decoder looks for.
 */
public enum BarType {
    /** QR and the other 2D codes */
    QR_CODE,
    /** 1D bar codes */
    BAR_CODE,
    ALL
}
