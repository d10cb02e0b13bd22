/*
 * Region values that CNSDKConfig.setProtocolRegion stores for the SDK.
 */
package com.milavan.cnloginsdk.config;

public enum CNProtocolRegionEnum {
    CN, HK, TW, GLOBAL
}
