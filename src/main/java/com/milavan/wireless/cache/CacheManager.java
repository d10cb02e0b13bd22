package com.milavan.wireless.cache;

import android.text.TextUtils;

import com.milavan.wireless.cache.loader.base.Action;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Content cache for page bundles. featchContent answers from memory when the URL was loaded
 * before; otherwise it downloads the URL (http/https), keeps a non-empty body and answers with it.
 * A failed or refused download answers null, so the caller falls back to loading the URL itself.
 * The answer comes on the calling thread.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private static final int TIMEOUT_MS = 5000;

    private final Map<String, String> mContents = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void featchContent(String url, Action<String> action) {
        String content = TextUtils.isEmpty(url) ? null : mContents.get(url);
        if (content == null && !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            content = download(url);
            if (!TextUtils.isEmpty(content)) {
                mContents.put(url, content);
            }
        }
        if (action != null) {
            action.action(content);
        }
    }

    private String download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
