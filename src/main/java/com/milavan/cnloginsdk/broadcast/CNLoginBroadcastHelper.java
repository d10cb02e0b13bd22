/*
 * Sends and receives the three CN login broadcasts through LocalBroadcastManager, so they stay
 * inside the app process; each intent's action string is the CNLoginAction constant's name, which
 * is also what the receiver filter matches.
 */
package com.milavan.cnloginsdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends the CN login broadcasts inside the app and registers receivers for all of them.
 */
public class CNLoginBroadcastHelper {

    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        // One filter covers every CNLoginAction value, so a new constant is picked up without
        // changing this method.
        for (CNLoginAction action : CNLoginAction.values()) {
            filter.addAction(action.name());
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterLoginReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Context context, CNLoginAction action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action.name()));
    }
}
