package com.milavan.wireless.locus;

/**
 * Context of a location handed to the intercept listener: the client it is tracked for and how
 * many fixes are cached.
 */
public class LocationInterceptParams {

    public final String clientId;
    public final int cachedAmount;

    public LocationInterceptParams(String clientId, int cachedAmount) {
        this.clientId = clientId;
        this.cachedAmount = cachedAmount;
    }
}
