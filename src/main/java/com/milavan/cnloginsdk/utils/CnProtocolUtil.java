/*
 * Builds the service agreement and privacy policy page addresses from fixed paths and a host
 * chosen by the configured SDK environment.
 */
package com.milavan.cnloginsdk.utils;

import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;

/**
 * Addresses of the service agreement and privacy policy pages.
 */
public class CnProtocolUtil {

    public static String getServiceProtocol() {
        return host() + "/protocol/service.html";
    }

    public static String getPrivacyProtocol() {
        return host() + "/protocol/privacy.html";
    }

    private static String host() {
        // Only ONLINE picks the production host; every other value, null included, picks the
        // pre-release host.
        return CNSDKConfig.getCnEvnEnum() == CNEvnEnum.ONLINE ? "https://docs.example" : "https://pre-docs.example";
    }
}
