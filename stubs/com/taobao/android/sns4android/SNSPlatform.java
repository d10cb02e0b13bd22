// Stand-in for SNS login SDK: third-party account platforms.
package com.taobao.android.sns4android;

public enum SNSPlatform {
    PLATFORM_ALIPAY3,
    PLATFORM_TAOBAO,
    PLATFORM_WEIXIN
}
