/*
 * Adds the same order to OrderMonitor twice and checks that only one alarm is scheduled. It then
 * delivers the alarm's saved intent to OrderNotificationReceiver and reads the notification that
 * results.
 */
package com.milavan.sdk.common.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.milavan.sdk.common.model.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A pickup order that needs a reminder gets one alarm, and the alarm's broadcast shows
 * the pickup reminder for that order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderReminderTest {

    @Test
    public void reminderOrderSchedulesAlarmThatShowsNotice() {
        Application app = RuntimeEnvironment.getApplication();
        Order order = new Order();
        order.setOrderId("77");
        order.setServiceType(1L);
        OrderMonitor.getInstance().addOrder(order);
        // Adding the same order a second time must not schedule a second alarm.
        OrderMonitor.getInstance().addOrder(order);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm's PendingIntent is unwrapped to its saved intent, which is handed to the
        // receiver by hand because the test never advances time to fire the alarm.
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        new OrderNotificationReceiver().onReceive(app, fired);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is posted under id 101, with the title asserted here.
        assertEquals("取件提醒", shadowOf(shadowOf(manager).getNotification(101)).getContentTitle().toString());
    }
}
