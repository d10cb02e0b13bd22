/*
 * Every event method plays the same sound, the device's default notification ringtone, looked up
 * again on each call; the held context is only used for that lookup.
 */
package com.milavan.sdk.common.media;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * Plays the alert sound of an order or task event.
 */
public class CourierMediaPlayer {
    private final Context context;

    public CourierMediaPlayer(Context context) {
        this.context = context;
    }

    public void playOnNewOrder() {
        play();
    }

    public void playOnAppendOrder() {
        play();
    }

    public void playOnCompanyOrder() {
        play();
    }

    public void playOnCancelOrder() {
        play();
    }

    public void playTaskReassignFailed() {
        play();
    }

    public void playTaskReassignSucceeded() {
        play();
    }

    private void play() {
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone can return null, for example when no default sound is available, and then
        // nothing plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
