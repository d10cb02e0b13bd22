// Stand-in for PopLayer: logs through android.util.Log and the registered log adapter.
package com.alibaba.poplayer.utils;

import android.util.Log;

import com.alibaba.poplayer.norm.ILogAdapter;

public class PopLayerLog {
    private static ILogAdapter sAdapter;

    public static void setLogAdapter(ILogAdapter adapter) {
        sAdapter = adapter;
    }

    public static void Logi(String format, Object... args) {
        Log.i("PopLayer", args == null || args.length == 0 ? format : String.format(format, args));
        if (sAdapter != null) {
            sAdapter.Logi(format, args);
        }
    }

    public static void Loge(String msg) {
        Log.e("PopLayer", msg);
        if (sAdapter != null) {
            sAdapter.Loge(msg);
        }
    }
}
