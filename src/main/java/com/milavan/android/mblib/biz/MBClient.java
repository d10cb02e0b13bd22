/*
 * Queues report records and posts them as one JSON batch from a single background thread, so posts
 * happen one at a time in submit order. Each report appends its record to the shared pending list
 * and, once init has set an application, posts the whole list, clearing it only on a 2xx answer. A
 * failed or skipped post leaves every record for the next attempt. The list is guarded by its own
 * lock, and callbacks run on the reporting thread.
 */
package com.milavan.android.mblib.biz;

import android.app.Application;

import com.milavan.android.mblib.biz.log.MBLog;
import com.milavan.android.mblib.model.MBEnvEnum;
import com.milavan.android.mblib.model.put.MBPutInfoModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reporting client. Records are queued and posted, oldest first, to the report server
 * (system property "xn.server" + "log/mb") from one background thread; a failed post keeps
 * the records for the next report. Nothing is sent before init.
 */
public class MBClient {

    public interface ReportCallback {
        void onResult(boolean success);
    }

    private static final String TAG = "MBClient";
    private static final MBClient sInstance = new MBClient();

    /**
     * Single thread: posts never overlap, and records are queued in the order report() was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<JSONObject> pending = new ArrayList<>();
    private Application application;
    private String appKey;
    private MBEnvEnum env;
    private String ttid;
    /**
     * Volatile because MBLog reads it from any thread, the reporting thread included.
     */
    private volatile boolean debug;

    public static MBClient instance() {
        return sInstance;
    }

    public void init(Application application, String appKey, MBEnvEnum env, String ttid) {
        this.application = application;
        this.appKey = appKey;
        this.env = env;
        this.ttid = ttid;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Entries of extra are added to the model's JSON and replace fields that have the same key.
     */
    public void reportMBInfo(MBPutInfoModel model, Map<String, String> extra, final ReportCallback callback) {
        if (model == null) {
            return;
        }
        JSONObject record = model.toJson();
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                try {
                    record.put(e.getKey(), e.getValue());
                } catch (JSONException ignored) {
                }
            }
        }
        report(record, callback);
    }

    /**
     * The callback may be null; otherwise it learns whether the batch holding this record was
     * posted.
     */
    public void report(final JSONObject record, final ReportCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                synchronized (pending) {
                    pending.add(record);
                    // Before init the record only joins the queue, and the callback gets false.
                    if (application != null) {
                        // Posts all pending records, this one included, so one success also sends
                        // every record from earlier failed posts.
                        success = post(new JSONArray(pending));
                        if (success) {
                            pending.clear();
                        }
                    }
                }
                MBLog.d(TAG, "report " + record + " -> " + success);
                if (callback != null) {
                    callback.onResult(success);
                }
            }
        });
    }

    public int getPendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    private boolean post(JSONArray records) {
        try {
            JSONObject body = new JSONObject();
            body.put("appKey", appKey);
            // A null env, appKey or ttid is left out, since JSONObject.put with a null value
            // removes the key.
            body.put("env", env == null ? null : env.name());
            body.put("ttid", ttid);
            body.put("records", records);
            HttpURLConnection conn = (HttpURLConnection) new URL(serverBase() + "log/mb").openConnection();
            try {
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
                int code = conn.getResponseCode();
                // Only a 2xx status counts; any exception, a 10 s timeout included, gives false.
                return code >= 200 && code < 300;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            MBLog.w(TAG, "report failed: " + e);
            return false;
        }
    }

    public static String serverBase() {
        // Adds a trailing slash when it is missing, so appending paths such as log/mb always
        // yields exactly one separator.
        String base = System.getProperty("xn.server", "http://127.0.0.1:8765/");
        return base.endsWith("/") ? base : base + "/";
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Work submitted here runs on the reporting thread, after any report already queued.
     */
    ExecutorService executor() {
        return executor;
    }
}
