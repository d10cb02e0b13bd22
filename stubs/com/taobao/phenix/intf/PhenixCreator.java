// Stand-in for Phenix: one image request; fetch loads the URL (http(s) or file path) off the main thread
// and calls the success or fail listener on the main thread.
package com.taobao.phenix.intf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.io.InputStream;
import java.net.URL;

public class PhenixCreator {

    private final String mUrl;
    private IPhenixListener<SuccPhenixEvent> mSucc;
    private IPhenixListener<FailPhenixEvent> mFail;
    private IPhenixListener<PhenixEvent> mCancel;

    PhenixCreator(String url) {
        mUrl = url;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        mSucc = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        mFail = listener;
        return this;
    }

    public PhenixCreator cancelListener(IPhenixListener<PhenixEvent> listener) {
        mCancel = listener;
        return this;
    }

    public void fetch() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            String error = null;
            try {
                if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
                    try (InputStream in = new URL(mUrl).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(mUrl);
                }
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            final Bitmap result = bitmap;
            final String message = error != null ? error : "decode failed";
            main.post(() -> {
                if (result != null) {
                    if (mSucc != null) {
                        mSucc.onHappen(new SuccPhenixEvent(mUrl, new BitmapDrawable(null, result)));
                    }
                } else if (mFail != null) {
                    mFail.onHappen(new FailPhenixEvent(mUrl, message));
                }
            });
        }, "phenix_fetch").start();
    }
}
