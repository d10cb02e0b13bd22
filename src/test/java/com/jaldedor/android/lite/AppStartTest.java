/*
 * Checks that the application Robolectric builds from the manifest has run its whole startup graph
 * and set up its shared singletons. The first test rebuilds the startup project from
 * TaskGenerator. It compares that project's task list with the names BootManager recorded as
 * finished, and requires each predecessor to sit earlier in that list. It then samples side
 * effects of three tasks. The second test sends a bare activity to the background for a second,
 * brings it back, and reads the last hot-start line from the log.
 */
package com.jaldedor.android.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.milavan.alphaplussdk.Project;
import com.milavan.android.mblib.biz.MBClient;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.utils.PreferencesUtil;
import com.milavan.wireless.task.BootManager;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.lite.common.config.LiteEnvironment;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.task.TaskGenerator;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric creates LApplication from the manifest; its start runs every task of the
 * startup graph through its own execute, each after the tasks it depends on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartRunsEveryStartupTaskInGraphOrder() {
        // The cast holds only because the manifest's application class is LApplication or a
        // subclass of it, such as the test host.
        LApplication app = (LApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LApplication.getInstance());
        assertSame(app, LiteEnvironment.Config.application);
        assertSame(LiteEnvironment.Config, XNLogin.Config);

        // A fresh Project built from the same generator; only its name, task names and predecessor
        // edges are read, to compare against what BootManager recorded.
        Project project = new TaskGenerator(new XNConfig()).getStartUpTask().create();
        List<String> ran = BootManager.getInstance().getFinishedTasks(project.getName());
        // indexOf returns -1 for a name missing from ran, so a missing task that has predecessors
        // also fails the order check below.
        assertEquals(project.getTaskNames().size(), ran.size());
        for (String task : project.getTaskNames()) {
            for (String before : project.getPredecessors(task)) {
                // Example: if b depends on a and ran is [a, b], the check is 0 < 1 and passes; for
                // [b, a] it is 1 < 0 and fails, with a message naming both tasks and the full
                // list.
                assertTrue(before + " before " + task + " in " + ran, ran.indexOf(before) < ran.indexOf(task));
            }
        }

        // A few tasks' own work: common_init, alisdk_init, mb_init.
        assertSame(app, XCommonManager.getContext());
        // The common_init work stores the config version under check_version in the app's
        // preferences.
        assertEquals(Config.getVersion(), PreferencesUtil.getString(app, "check_version"));
        assertSame(app, MBClient.instance().getApplication());
    }

    @Test
    public void hotStartIsTimedFromTheReturnNotFromLeaving() throws Exception {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.pause().stop();
        // The second spent in the background must not count: the assertion below needs the logged
        // time under 1000 ms, so a timer started on leaving would exceed it.
        Thread.sleep(1000);
        page.restart().resume();

        String hot = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("hotStartTime = ")) {
                hot = item.msg;
            }
        }
        // The number is the text after "= " to the end of the message, so "hotStartTime = 35"
        // gives 35; if no such line was logged, the assertion fails with a null message.
        assertTrue(hot, hot != null && Long.parseLong(hot.substring(hot.indexOf("= ") + 2)) < 1000);
    }
}
