/*
 * Watches push payloads for the two timeout warning types and calls Voice.check for either of
 * them. Empty input, payloads without message_type and all other types are ignored. Parse errors
 * are caught and logged instead of being thrown.
 */
package com.milavan.sdk.user.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.log.CNLog;
import com.milavan.bgx.accsmodule.api.BgxPushData;
import com.milavan.bgx.accsmodule.api.IACCSListener;
import com.milavan.sdk.voice.Voice;

/**
 * 推送的语音播报
 */
public class AccsVoiceListener implements IACCSListener {

    public static final String KEY_MESSAGE_TYPE = "message_type";

    /**
     * Both values are matched against message_type and lead to the same Voice.check call.
     */
    private static final int TASK_NEAR_TIMEOUT_WARN = 120;  //预警
    private static final int TASK_TIMEOUT_WARN = 130;   //超时

    private Context context;

    public AccsVoiceListener(Context context) {
        this.context = context;
    }

    @Override
    public void onData(BgxPushData bgxPushData) throws Exception {
        if (null == bgxPushData || TextUtils.isEmpty(bgxPushData.getData())) {
            return;
        }
        try {
            JSONObject msg = JSON.parseObject(bgxPushData.getData());
            if (msg != null && msg.containsKey(KEY_MESSAGE_TYPE)) {
                // fastjson's getIntValue converts the stored value to an int, so a numeric string
                // is accepted as well.
                int msgType = msg.getIntValue(KEY_MESSAGE_TYPE);
                switch (msgType) {
                    case TASK_NEAR_TIMEOUT_WARN:
                    case TASK_TIMEOUT_WARN:
                        Voice.check();
                        break;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            // Logs the full stack trace as a single message.
            CNLog.e(Log.getStackTraceString(e));
        }
    }
}
