package com.milavan.wireless.locus;

/**
 * Lets the app take over locations and errors; returning true means handled, so Locus skips its
 * own handling.
 */
public interface LocationInterceptListener {
    boolean onLocationChangedWithParams(SimpleLocation simpleLocation, LocationInterceptParams locationInterceptParams);

    boolean onReportError(String errorCode, String errorMessage);

    boolean onBindUserError();
}
