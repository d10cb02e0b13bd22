/*
 * Adds a task through one TaskStorage named "tasks", then reads it back through new instances with
 * the same name, as after a restart. The test checks the task's field, its restored status, and
 * that removing it lasts into a later instance.
 */
package com.milavan.middleware.common.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** TaskStorage keeps tasks across restarts; a restored task comes back as STOP. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    public static class DemoTask implements ITask {
        public String id;
        /**
         * Defaults to RUNNING, so reading it back as STOP comes from the storage, not from this
         * class.
         */
        public TaskStatus status = TaskStatus.RUNNING;
        public TaskStatus getTaskStatus() { return status; }
        public void setTaskStatus(TaskStatus s) { status = s; }
        public boolean execute(Context context) { return true; }
    }

    @Test
    public void tasksSurviveRestartAsStoppedAndCanBeRemoved() {
        DemoTask task = new DemoTask();
        task.id = "t1";
        new TaskStorage("tasks").addTask(task);

        // A new instance with the same name has to get its tasks from what was stored, not from
        // the first instance.
        TaskStorage restored = new TaskStorage("tasks");
        List<ITask> tasks = restored.readAllTasks();
        assertEquals(1, tasks.size());
        assertEquals("t1", ((DemoTask) tasks.get(0)).id);
        assertEquals(TaskStatus.STOP, tasks.get(0).getTaskStatus());

        restored.removeTask(tasks.get(0));
        // A third instance sees no tasks, so the removal was stored too.
        assertEquals(0, new TaskStorage("tasks").readAllTasks().size());
    }
}
