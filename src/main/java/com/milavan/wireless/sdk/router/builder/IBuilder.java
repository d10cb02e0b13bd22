/*
 * Contract for one route under construction: param methods return a builder for chaining, and a
 * finishing call either opens the route or returns it as a Fragment.
 */
package com.milavan.wireless.sdk.router.builder;

import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.milavan.wireless.sdk.router.ticket.RouteCallback;

import java.io.Serializable;

/**
 * One route being built: parameters are collected, then route() opens the page.
 */
public interface IBuilder {
    IBuilder paramString(String key, String value);

    IBuilder paramInt(String key, int value);

    IBuilder paramLong(String key, long value);

    IBuilder paramBoolean(String key, boolean value);

    IBuilder paramSerializable(String key, Serializable value);

    IBuilder paramParcelable(String key, Parcelable value);

    void route();

    /**
     * Like route(), with the outcome reported to the callback.
     */
    void route(RouteCallback callback);

    Fragment fragment();
}
