/*
 * Scan modes, each carrying the decoder BarType that ScanController configures; DEFAULT and ALL
 * share BarType.ALL.
 */
package com.milavan.wireless.sdk.scan.alipayscan;

import com.melsatia.android.decoder.core.BarType;

/**
 * Which codes the scan engine reads.
 */
public enum MaEngineType {
    DEFAULT(BarType.ALL), ALL(BarType.ALL), QRCODE(BarType.QR_CODE), BAR(BarType.BAR_CODE);

    private final BarType barType;

    MaEngineType(BarType barType) {
        this.barType = barType;
    }

    public BarType getBarType() {
        return barType;
    }
}
