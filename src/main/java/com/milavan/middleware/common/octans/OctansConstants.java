/*
 * Shared keys: the dorado heartbeat service key and default group, plus the topic names for
 * uploading trails from the two apps.
 */
package com.milavan.middleware.common.octans;

/**
 * Octans SERVICE_ID and GroupKey
 */
public class OctansConstants {

    public static final String KEY_SERVICE_ID="dorado";
    public static final String KEY_GROUP_KEY="zpb_android_v1";

    //定位问题app读取轨迹上传topic
    public static final String KEY_ZPB_TOPIC = "trail_zpb_up";
    //定位问题易百宝app读取轨迹上传topic
    public static final String KEY_YBB_TOPIC = "trail_ybb_up";

    public OctansConstants(){

    }
}
