// Stand-in for the mtop WindVane plugin: registers the bridge plugin "MtopWVPlugin", whose action
// "send" takes {api, v, data} from the page, sends it through mtop and answers with the response
// body (success when the ret code is SUCCESS).
package com.taobao.mtop;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopWVPluginRegister {
    public static final String PLUGIN_NAME = "MtopWVPlugin";

    public static void register() {
        WVPluginManager.registerPlugin(PLUGIN_NAME, MtopWVPlugin.class);
    }

    public static class MtopWVPlugin extends WVApiPlugin {
        @Override
        public boolean execute(String action, final String params, final WVCallBackContext callback) {
            if (!"send".equals(action)) {
                return false;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(params);
                        MtopRequest request = new MtopRequest();
                        request.setApiName(json.getString("api"));
                        request.setVersion(json.optString("v", "1.0"));
                        Object data = json.opt("data");
                        request.setData(data == null ? "{}" : data.toString());
                        Mtop mtop = Mtop.instance(null, null);
                        MtopResponse response = new MtopBuilder(mtop, request, mtop.getTtid()).syncRequest();
                        byte[] body = response.getBytedata();
                        String text = body == null ? response.toString() : new String(body, StandardCharsets.UTF_8);
                        if (response.isApiSuccess()) {
                            callback.success(text);
                        } else {
                            callback.error(text);
                        }
                    } catch (Exception e) {
                        callback.error(e.toString());
                    }
                }
            }).start();
            return true;
        }
    }
}
