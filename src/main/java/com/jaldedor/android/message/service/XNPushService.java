package com.jaldedor.android.message.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.milavan.middleware.common.entity.msg.RawMsg;
import com.milavan.middleware.common.utils.EventHelper;

/**
 * Agoo message service named in AccsTask: the body of each message the push SDK hands over is
 * posted as a RawMsg on EventHelper, where the Weex pages wait for it.
 */
public class XNPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventHelper.getInstance().post(new RawMsg(intent.getStringExtra("body")));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
