/*
 * Queues structured log records in a local database and uploads them in small batches to a log
 * service, all on one background thread. upload() posts work to that thread, which stores the
 * record's content as JSON and then checks whether enough rows are pending for an immediate batch.
 * Separately, a pulse message repeats every PULSE_INTERVAL and uploads whatever is pending if no
 * upload started recently. Both paths share lastUploadTime and the lazily built client, and since
 * every step runs on the one looper thread they never overlap. Rows are deleted only after the
 * service reports success, so a failed batch is tried again on a later trigger.
 */
package com.jaldedor.android.lite.common.tlog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.JSONUtils;
import com.jaldedor.android.lite.common.db.LiteDBFactory;
import com.jaldedor.android.lite.common.db.entity.SlsLogUploadEntity;
import com.jaldedor.android.lite.common.monitor.SlsMonitor;
import com.jaldedor.android.lite.common.util.SecretGuardUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class SLSUtils {

    /**
     * Every batch goes here: doUpload names PROJECT and LOG_STORE in its PostLogRequest, and
     * setupSLSClient points the client at END_POINT.
     */
    private final static String END_POINT = "https://cn-shanghai.log.aliyuncs.com";
    private final static String PROJECT = "jaldedor-terminal-log";
    private final static String LOG_STORE = "jaldedor-mmc";
    //批量上传数量
    private final static int BATCH_UPLOAD_COUNT = 2;
    //批量上传时间间隔
    private final static long PULSE_INTERVAL = 2 * 60 * 1000;

    private static final String TAG = "LOG_SLS";
    private static final int MSG_FROM_PULSE = 1;

    /**
     * The single handler on the "sls_upload" thread; every database access and upload goes through
     * it, which keeps lastUploadTime and logClient confined to one thread.
     */
    private static final InnerHandler handler;

    static {
        // Runs once, the first time the class is touched, so the upload thread and the pulse cycle
        // start then.
        HandlerThread handlerThread = new HandlerThread("sls_upload");
        handlerThread.start();
        handler = new InnerHandler(handlerThread.getLooper());
        //First pulse 10 seconds after start
        handler.sendEmptyMessageDelayed(MSG_FROM_PULSE, 10 * 1000);
    }

    /**
     * Returns at once; serialization, the database insert and any upload happen later on the
     * handler thread, in the order the calls were posted.
     */
    public static void upload(final Log log) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String jsonCache = JSONUtils.toJsonObject(log.GetContent()).toString();
                SlsLogUploadEntity entity = new SlsLogUploadEntity(jsonCache);
                LiteDBFactory.getInstance().getSlsUploadDaoImpl().insert(entity);
                // Called directly rather than through a message because this runnable already runs
                // on the handler's thread.
                handler.processBizCallerMessage();
            }
        });
    }

    @NonNull
    public static String map2String(Map<String, Object> map){
        JSONObject jsonObject = new JSONObject();
        try {
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    Object value = map.get(key);
                    jsonObject.put(key, value != null ? value.toString() : "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Holds the batching policy; its methods read and write lastUploadTime and logClient without
     * locks, so they rely on running on this handler's own looper thread.
     */
    static class InnerHandler extends Handler {

        /**
         * Set after each upload attempt, whether or not the post succeeded; starting at 0 makes
         * the first pulse eligible to upload.
         */
        private long lastUploadTime = 0;
        /**
         * Reflective handle to Log's private content field, looked up once in buildLog and then
         * reused.
         */
        private static Field logContentFiled;

        public InnerHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FROM_PULSE) {
                processPulseMessage();
            }
        }

        /**
         * Uploads right away once at least BATCH_UPLOAD_COUNT rows are waiting: starting from an
         * empty table with a count of 2, the first stored record waits and the second triggers a
         * batch.
         */
        public void processBizCallerMessage() {
            long totalCount = LiteDBFactory.getInstance().getSlsUploadDaoImpl().getTotalCount();
            if (totalCount >= BATCH_UPLOAD_COUNT) {
                doUpload(true);
                lastUploadTime = System.currentTimeMillis();
            }
        }

        /**
         * The pulse uploads only if more than PULSE_INTERVAL has passed since the last upload of
         * either kind: a caller-driven upload at t=0 makes a pulse at t=100 s skip (100 s is not
         * above 120 s), so the next chance is the pulse at t=220 s. It reschedules itself every
         * time, so the cycle continues even when nothing is sent.
         */
        public void processPulseMessage() {
            if (System.currentTimeMillis() - lastUploadTime > PULSE_INTERVAL) {
                doUpload(false);
                lastUploadTime = System.currentTimeMillis();
            }
            handler.sendEmptyMessageDelayed(MSG_FROM_PULSE, PULSE_INTERVAL);
        }

        private void doUpload(boolean fromBizCaller) {
            // Takes at most BATCH_UPLOAD_COUNT rows per call, so a larger backlog drains over
            // several triggers.
            List<SlsLogUploadEntity> list = LiteDBFactory.getInstance().getSlsUploadDaoImpl().getLatestRecords(BATCH_UPLOAD_COUNT);
            if (!list.isEmpty()) {
                SlsMonitor.comitSlsUploadType(fromBizCaller);
                XNLog.i(TAG,"ready to upload sls, count = " + list.size());

                LogGroup logGroup = new LogGroup();
                logGroup.PutTopic("customer");
                for (SlsLogUploadEntity entity : list) {
                    // A row whose JSON cannot be rebuilt into a Log is left out of the group but
                    // stays in list, so it is deleted with the others on success.
                    Log log = buildLog(entity.getContent());
                    if (log != null){
                        logGroup.PutLog(log);
                    }
                }

                try {
                    setupSLSClient();
                    // AtomicBoolean so the callback's write, possibly made on another thread, is
                    // visible here after the wait.
                    final AtomicBoolean isSuccess = new AtomicBoolean(false);
                    PostLogRequest postLogRequest = new PostLogRequest(PROJECT, LOG_STORE, logGroup);

                    // waitUntilFinished blocks this handler thread until the post completes, so
                    // isSuccess is settled when read below; without it the check would run before
                    // the callback.
                    logClient.asyncPostLog(postLogRequest, new CompletedCallback<PostLogRequest, PostLogResult>() {
                        @Override
                        public void onSuccess(PostLogRequest request, PostLogResult result) {
                            isSuccess.set(true);
                        }

                        @Override
                        public void onFailure(PostLogRequest request, LogException logException) {
                            if (logException != null) {
                                XNLog.e(TAG, "sls上传失败：" + logException.toString());
                            }
                        }
                    }).waitUntilFinished();

                    if (isSuccess.get()){
                        // Deleting only on success keeps a failed batch in the table for the next
                        // trigger.
                        LiteDBFactory.getInstance().getSlsUploadDaoImpl().deleteRecords(list);
                    }
                } catch (LogException e) {
                    XNLog.e(e.toString());
                }
            }
        }

        /**
         * Parses the stored JSON into a map and writes it into Log's private mContent field by
         * reflection. Any exception, including a missing field, is printed and null is returned.
         */
        private Log buildLog(String jsonCache) {
            Log resultLog = null;
            try {
                if (logContentFiled == null) {
                    logContentFiled = Log.class.getDeclaredField("mContent");
                    logContentFiled.setAccessible(true);
                }
                JSONObject j = new JSONObject(jsonCache);
                Map<String, Object> value = JSONUtils.toMap(j);
                Log log = new Log();
                logContentFiled.set(log, value);
                resultLog = log;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return resultLog;
        }

        private LOGClient logClient = null;

        /**
         * Creates the client once, with 15 s connection and socket timeouts, up to 3 retries and
         * up to 5 concurrent requests, using credentials read from SecretGuardUtils;
         * SLSLog.enableLog() turns on the SDK's own logging.
         */
        private void setupSLSClient() {
            if (logClient == null) {
                ClientConfiguration config = new ClientConfiguration();
                config.setConnectionTimeout(15 * 1000);
                config.setSocketTimeout(15 * 1000);
                config.setMaxConcurrentRequest(5);
                config.setMaxErrorRetry(3);
                config.setCachable(true);
                config.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
                SLSLog.enableLog();
                String accessKeyId = SecretGuardUtils.getSlsAccessId();
                String accessKeySecret = SecretGuardUtils.getSlsAccessSecret();

                PlainTextAKSKCredentialProvider credentialProvider =
                        new PlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
                logClient = new LOGClient(ContextUtil.getContext(), END_POINT, credentialProvider, config);

            }
        }

    }
}
