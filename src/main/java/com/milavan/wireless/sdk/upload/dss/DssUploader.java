/*
 * Sends a file's bytes in a single HTTP PUT and reports the outcome as an UploadResult instead of
 * throwing. syncUpload first validates the input and reads the bytes, with given data taking
 * precedence over the path. It then builds the URL from the server base and the URL-encoded biz
 * type and name, and maps each failure to a code. asyncUpload runs syncUpload with the default biz
 * type on one shared worker thread, so uploads run one at a time in submit order. It then calls
 * the callback on that same thread.
 */
package com.milavan.wireless.sdk.upload.dss;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads files to the storage server: PUT (system property "xn.server") + "upload/<bizType>/<name>".
 * Error codes: 1 nothing to upload, 2 file unreadable, 3 connection failed, else the HTTP status.
 */
public class DssUploader {

    public static final String DEFAULT_BIZ_TYPE = "PUBLIC_ZPB";

    private static final DssUploader sInstance = new DssUploader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DssUploader getInstance() {
        return sInstance;
    }

    public UploadResult syncUpload(CommonUploadFile file, String bizType) {
        UploadResult result = new UploadResult();
        // The name is required because it forms the last URL segment and becomes the remote name.
        // Either data or a path is enough.
        if (file == null || file.getName() == null || (file.getData() == null && file.getPath() == null)) {
            result.errorCode = 1;
            result.errorMessage = "nothing to upload";
            return result;
        }
        byte[] data;
        try {
            // When both are set, data is used and the path is ignored. A file is read whole into
            // memory.
            data = file.getData() != null ? file.getData() : Files.readAllBytes(new File(file.getPath()).toPath());
        } catch (Exception e) {
            result.errorCode = 2;
            result.errorMessage = "cannot read " + file.getPath();
            return result;
        }
        String biz = bizType == null || bizType.isEmpty() ? DEFAULT_BIZ_TYPE : bizType;
        try {
            String base = System.getProperty("xn.server", "http://127.0.0.1:8765/");
            if (!base.endsWith("/")) {
                base = base + "/";
            }
            // URLEncoder uses form encoding, which turns spaces into "+". Replacing them with
            // "%20" makes "my file.png" become "my%20file.png" in the path. A literal plus is
            // already "%2B" by then, so it is unaffected.
            URL url = new URL(base + "upload/" + URLEncoder.encode(biz, "UTF-8").replace("+", "%20") + "/"
                    + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
                // Any 2xx status is success, and objectName is set to the local name. Any other
                // status becomes the errorCode itself.
                int code = conn.getResponseCode();
                if (code >= 200 && code < 300) {
                    result.objectName = file.getName();
                } else {
                    result.errorCode = code;
                    result.errorMessage = "upload refused with status " + code;
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any exception from building the URL, connecting, writing or reading the status
            // becomes code 3. A null exception message turns into the text "null".
            result.errorCode = 3;
            result.errorMessage = String.valueOf(e.getMessage());
        }
        return result;
    }

    public void asyncUpload(final CommonUploadFile file, final IUploadResult callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                UploadResult result = syncUpload(file, DEFAULT_BIZ_TYPE);
                // With no callback the upload still runs and the result is dropped.
                if (callback == null) {
                    return;
                }
                if (result.isSuccess()) {
                    callback.onSuccess(result.objectName);
                } else {
                    callback.onFailed(result.errorCode, result.errorMessage);
                }
            }
        });
    }
}
