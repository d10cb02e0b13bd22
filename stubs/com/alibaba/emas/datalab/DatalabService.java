// Stand-in for EMAS Datalab: keeps one listener per business type and hands stages to it; searches are logged.
package com.alibaba.emas.datalab;

import android.util.Log;

import com.alibaba.emas.datalab.stage.DatalabBaseStage;
import com.alibaba.emas.datalab.stage.Stage;

import java.util.EnumMap;
import java.util.Map;

public class DatalabService {

    private static final DatalabService sInstance = new DatalabService();
    private final Map<DatalabBizType, DatalabListener> mListeners = new EnumMap<>(DatalabBizType.class);

    public static DatalabService getInstance() {
        return sInstance;
    }

    public synchronized void registDatalabListener(DatalabBizType type, DatalabListener listener) throws Exception {
        if (type == null || listener == null) {
            throw new IllegalArgumentException("type and listener are required");
        }
        mListeners.put(type, listener);
    }

    public void searchDmByName(DatalabBizType type, String name) {
        Log.i("Datalab", "search " + type + " " + name);
    }

    /** Hands a stage to the listener of the type; false when none is registered. */
    public Boolean dispatch(DatalabBizType type, Stage stage, DatalabBaseStage data) {
        DatalabListener listener;
        synchronized (this) {
            listener = mListeners.get(type);
        }
        return listener == null ? Boolean.FALSE : listener.execute(stage, data);
    }
}
