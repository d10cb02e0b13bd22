/*
 * Builds the startup task graphs. createTask maps a task name to a concrete Task built with the
 * shared config. The two builder methods register names and their after-dependencies on a
 * Project.Builder that uses this generator as its task creator. Only MONITOR is constructed with
 * true as its third argument, and unknown names yield null.
 */
package com.jaldedor.android.lite.task;

import com.milavan.alphaplussdk.ITaskCreator;
import com.milavan.alphaplussdk.Project;
import com.milavan.alphaplussdk.Task;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.lite.task.inner.AccsTask;
import com.jaldedor.android.lite.task.inner.AliSdkInitTask;
import com.jaldedor.android.lite.task.inner.ArupTask;
import com.jaldedor.android.lite.task.inner.CommonInitTask;
import com.jaldedor.android.lite.task.inner.LifeCycleEventTask;
import com.jaldedor.android.lite.task.inner.LoginSdkTask;
import com.jaldedor.android.lite.task.inner.MBInitTask;
import com.jaldedor.android.lite.task.inner.MonitorTask;
import com.jaldedor.android.lite.task.inner.OrangeTask;
import com.jaldedor.android.lite.task.inner.TLogInitTask;
import com.jaldedor.android.lite.task.inner.UserTrackTask;
import com.jaldedor.android.lite.task.inner.WindVaneTask;
import com.jaldedor.android.lite.task.mini.MiniInitTask;
import com.jaldedor.android.lite.task.mtop.MtopTask;

public class TaskGenerator implements ITaskCreator {

    public static final String WINDVANE = "windvane";

    /**
     * 启动框架
     */
    public static final String LIFECYCLE = "Lifecycle";
    public static final String ACCS = "Accs";
    public static final String UT = "UserTrack";
    public static final String MTOP = "Mtop";
    public static final String ARUP = "ARUP";
    public static final String ORANGE = "Orange";
    public static final String MONITOR = "Monitor";
    public static final String LOGIN_SDK = "LoginSdk";
    public static final String MINI_PROGRAM = "MINI_PROGRAM";

    private static final String COMMON_INIT = "common_init";
    private static final String MB_INIT = "mb_init";
    private static final String ALISDK_INIT = "alisdk_init";
    private static final String TLOG = "Tlog";

    /**
     * Passed unchanged to every task this generator creates; nothing here modifies it.
     */
    private XNConfig config;

    public TaskGenerator(XNConfig config) {
        this.config = config;
    }

    @Override
    public Task createTask(String taskName) {

        // A switch on a String throws NullPointerException when taskName is null, and any name not
        // listed, such as a misspelled constant, returns null.
        switch (taskName) {
            case LIFECYCLE:
                return new LifeCycleEventTask(taskName, config, false);

            case COMMON_INIT:
                return new CommonInitTask(taskName,config, false);
            case MB_INIT:
                return new MBInitTask(taskName,config, false);
            case ALISDK_INIT:
                return new AliSdkInitTask(taskName,config, false);

            case TLOG:
                return new TLogInitTask(taskName,config, false);
            case WINDVANE:
                return new WindVaneTask(taskName,config, false);

            case MONITOR:
                return new MonitorTask(taskName,config, true);

            case MTOP:
                return new MtopTask(taskName,config, false);

            case ACCS:
                return new AccsTask(taskName,config, false);

            case UT:
                return new UserTrackTask(taskName,config, false);
            case LOGIN_SDK:
                return new LoginSdkTask(taskName,config, false);

            case ORANGE:
                return new OrangeTask(taskName,config, false);
            case ARUP:
                return new ArupTask(taskName,config, false);
            case MINI_PROGRAM:
                return new MiniInitTask(taskName,config, false);

            default:
                return null;
        }
    }

    /**
     * Reduced graph of two tasks in which MINI_PROGRAM waits for MTOP. The builder is returned
     * before building, so callers can still add to it.
     */
    public Project.Builder getStartUpTaskForMini() {
        Project.Builder builder = new Project.Builder()
                .withTaskCreator(this);
        builder.add(MTOP);

        builder.add(MINI_PROGRAM).after(MTOP);

        builder.setProjectName("mini_start_up");
        return builder;
    }

    /**
     * Full startup graph rooted at LIFECYCLE. For example, MINI_PROGRAM runs only after the chain
     * LIFECYCLE, COMMON_INIT, MTOP, LOGIN_SDK, ALISDK_INIT, MB_INIT has finished.
     */
    public Project.Builder getStartUpTask() {
        Project.Builder builder = new Project.Builder()
                .withTaskCreator(this);

        builder.add(LIFECYCLE);

        builder.add(COMMON_INIT).after(LIFECYCLE);

        // ACCS, UT and MTOP each depend only on COMMON_INIT, so nothing in this graph orders them
        // relative to one another.
        builder.add(ACCS).after(COMMON_INIT);
        builder.add(UT).after(COMMON_INIT);

        builder.add(MTOP).after(COMMON_INIT);

        builder.add(MONITOR).after(ACCS);
        builder.add(TLOG).after(ACCS);

        builder.add(LOGIN_SDK).after(MTOP);
        builder.add(WINDVANE).after(LOGIN_SDK);
        // The chained after calls give ORANGE two prerequisites, UT and MTOP, so it waits for
        // both.
        builder.add(ORANGE).after(UT).after(MTOP);

        // ARUP ends the ACCS branch: LIFECYCLE, COMMON_INIT, ACCS, MONITOR, then ARUP.
        builder.add(ARUP).after(MONITOR);
        // ALISDK_INIT and WINDVANE both follow LOGIN_SDK, so neither waits for the other.
        builder.add(ALISDK_INIT).after(LOGIN_SDK);
        builder.add(MB_INIT).after(ALISDK_INIT);

        builder.add(MINI_PROGRAM).after(MB_INIT);

        builder.setProjectName("start_up_init");
        return builder;
    }
}
