package com.milavan.sdk.common.model;

/**
 * Which order features the SDK serves: taking and dispatch, or only one of them.
 */
public enum SDKType {
    All, OnlyTaking, OnlyDispatch
}
