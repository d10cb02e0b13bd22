package com.milavan.bgx.mtop;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Told about every mtop request CNMtopNetwork sends, with its response and start time.
 */
public interface ICNMTopMonitor {
    void reportNetResult(MtopRequest request, MtopResponse response, long requestStartTime);
}
