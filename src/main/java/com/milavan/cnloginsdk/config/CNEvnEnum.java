/*
 * Backend environments; CNSDKConfig.initRPSDK maps each to an RPSDK environment.
 */
package com.milavan.cnloginsdk.config;

public enum CNEvnEnum {
    ONLINE, PREPARE, DAILY
}
