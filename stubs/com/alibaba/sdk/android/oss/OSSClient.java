// Stand-in for Aliyun OSS: puts objects on the local server, PUT <xn.server>upload/<bucket>/<key>.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class OSSClient {

    private final String mEndpoint;
    private final OSSPlainTextAKSKCredentialProvider mCredential;
    private final ClientConfiguration mConf;

    /** The endpoint is kept only for logs: every put goes to the local server named by "xn.server". */
    public OSSClient(Context context, String endpoint, OSSPlainTextAKSKCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        mEndpoint = endpoint;
        mCredential = credentialProvider;
        mConf = conf == null ? new ClientConfiguration() : conf;
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        byte[] data;
        try {
            data = request.getUploadData() != null ? request.getUploadData()
                    : Files.readAllBytes(new File(request.getUploadFilePath()).toPath());
        } catch (Exception e) {
            throw new ClientException("cannot read " + request.getUploadFilePath(), e);
        }
        int code;
        try {
            String base = System.getProperty("xn.server", "http://127.0.0.1:8765/");
            if (!base.endsWith("/")) {
                base = base + "/";
            }
            URL url = new URL(base + "upload/" + request.getBucketName() + "/" + request.getObjectKey());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                // Only the two timeouts of the configuration are read here, while the OSS SDK also
                // limits concurrent requests by maxConcurrentRequest.
                conn.setConnectTimeout(mConf.connectionTimeout);
                conn.setReadTimeout(mConf.socketTimeout);
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                // Only the access key id is sent, as a plain header; the OSS SDK instead signs
                // each request with the key pair in its Authorization header.
                if (mCredential != null && mCredential.getAccessKeyId() != null) {
                    conn.setRequestProperty("x-oss-access-key-id", mCredential.getAccessKeyId());
                }
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
                code = conn.getResponseCode();
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            throw new ClientException("upload failed: " + e.getMessage(), e);
        }
        if (code < 200 || code >= 300) {
            throw new ServiceException(code, "upload refused with status " + code);
        }
        return new PutObjectResult(code);
    }
}
