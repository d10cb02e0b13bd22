package com.milavan.sdk.top.model;

/**
 * Marker of a model sent as a TOP parameter.
 */
public interface ApiModel {
}
