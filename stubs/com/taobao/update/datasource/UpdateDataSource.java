// Stand-in for the update SDK: asks the local server <xn.server>update/check for a newer version in the
// background and keeps the answer (nothing is downloaded or installed here).
package com.taobao.update.datasource;

import android.content.pm.PackageInfo;
import android.util.Log;

import com.taobao.update.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UpdateDataSource {

    private static final UpdateDataSource sInstance = new UpdateDataSource();
    private Config mConfig;
    private volatile String mLastResult;

    public static UpdateDataSource getInstance() {
        return sInstance;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    public String getLastResult() {
        return mLastResult;
    }

    public void startUpdate(final boolean background, final boolean userClick) {
        new Thread(() -> {
            try {
                String version = "";
                String group = "";
                if (mConfig != null && mConfig.application != null) {
                    PackageInfo info = mConfig.application.getPackageManager()
                            .getPackageInfo(mConfig.application.getPackageName(), 0);
                    version = info.versionName;
                    group = mConfig.group;
                }
                String base = System.getProperty("xn.server", "http://127.0.0.1:8765/");
                if (!base.endsWith("/")) {
                    base = base + "/";
                }
                URL url = new URL(base + "update/check?group=" + URLEncoder.encode(String.valueOf(group), "UTF-8")
                        + "&version=" + URLEncoder.encode(String.valueOf(version), "UTF-8"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[2048];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    mLastResult = out.toString("UTF-8");
                } finally {
                    conn.disconnect();
                }
                Log.i("Update", "check result " + mLastResult);
            } catch (Exception e) {
                Log.w("Update", "check failed: " + e);
            }
        }, "update_check").start();
    }
}
