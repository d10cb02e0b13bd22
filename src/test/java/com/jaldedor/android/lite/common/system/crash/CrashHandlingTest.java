/*
 * Checks the app's crash handling by installing a recording default uncaught-exception handler
 * before the Robolectric application exists, so the handler the app puts on top of it has this
 * recorder to chain. The test then hands two crashes straight to whatever default handler is in
 * place. It expects a single restart alarm whose saved intent targets SplashActivity, and both
 * throwables passed on to the recorder.
 */
package com.jaldedor.android.lite.common.system.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A crash schedules a restart of the splash screen at most once in 10 minutes. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlingTest {

    /**
     * Static because the recording lambda is installed once per class; its size counts every crash
     * the app's handler passed on.
     */
    private static final List<Throwable> chained = new ArrayList<>();
    /**
     * Holds the default handler found before the class ran, put back afterwards so later test
     * classes do not inherit the recorder.
     */
    private static Thread.UncaughtExceptionHandler original;

    /** The handler in place before the app starts, which the app's CrashCollectHandler must chain. */
    @BeforeClass
    public static void setUpClass() {
        original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained.add(e));
    }

    @AfterClass
    public static void tearDownClass() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void crashRestartsSplashOnceInTenMinutesAndChainsOldHandler() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // The first crash must schedule an alarm, which is read back at once from the shadow alarm
        // manager.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("a"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The saved intent is the one wrapped in the alarm's PendingIntent, so its component shows
        // which screen the restart opens.
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.jaldedor.android.lite.activity.SplashActivity", restart.getComponent().getClassName());

        // A second crash right after the first falls inside the ten-minute window, so the alarm
        // count stays at 1 while the recorder still reaches 2.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("b"));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2, chained.size());
    }
}
