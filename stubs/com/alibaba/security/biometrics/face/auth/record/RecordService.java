// Stand-in for the face liveness SDK: keeps the check's event records in memory and logs them.
package com.alibaba.security.biometrics.face.auth.record;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RecordService {

    private static final RecordService INSTANCE = new RecordService();
    private final List<String> records = new ArrayList<>();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String eventId, Bundle data) {
        String record = eventId + (data == null ? "" : " " + data);
        records.add(record);
        Log.i("RecordService", record);
    }

    public synchronized void recordException(Throwable throwable) {
        record("exception", null);
        Log.e("RecordService", String.valueOf(throwable), throwable);
    }

    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }
}
