/*
 * Builds small task graphs with Project.Builder and runs them through BootManager.startAndWait,
 * recording which tasks ran and on which thread. The creator makes one named task asynchronous and
 * holds it on a latch. That lets the tests make the wait time out while checking that its
 * successor still runs once the latch opens.
 */
package com.milavan.wireless.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.milavan.alphaplussdk.ITaskCreator;
import com.milavan.alphaplussdk.Project;
import com.milavan.alphaplussdk.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The task framework's rules: a task runs only after every task it was added after, async tasks
 * run off the calling thread, a timeout returns early while the rest goes on, a cycle is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BootManagerTest {

    /**
     * Names in completion order; the list is synchronized because async tasks append from other
     * threads.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The thread each task ran on, appended just before its name goes into ran.
     */
    private final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());
    /**
     * A count of 0 lets the async task pass straight through; the timeout test swaps in a latch
     * with a count of 1 to hold it.
     */
    private CountDownLatch gate = new CountDownLatch(0);

    private ITaskCreator creator(final String asyncName) {
        return new ITaskCreator() {
            @Override
            public Task createTask(final String name) {
                // Only the task named asyncName is asynchronous; passing null makes every task
                // synchronous, since equals(null) is false.
                return new Task(name, name.equals(asyncName)) {
                    @Override
                    public void run() {
                        if (name.equals(asyncName)) {
                            try {
                                // The async task waits at most 5 s on the gate, so a latch that
                                // never opens cannot hang the suite.
                                gate.await(5, TimeUnit.SECONDS);
                            } catch (InterruptedException ignored) {
                            }
                        }
                        threads.add(Thread.currentThread());
                        ran.add(name);
                    }
                };
            }
        };
    }

    @Test
    public void tasksRunAfterAllTheirPredecessorsAsyncOnesOffThread() {
        Project.Builder builder = new Project.Builder().withTaskCreator(creator("slow"));
        builder.add("root");
        builder.add("slow").after("root");
        builder.add("fast").after("root");
        builder.add("join").after("fast").after("slow");
        builder.setProjectName("p1");

        // With the gate open, the whole graph finishes inside the 5000 limit and the call returns
        // true.
        assertTrue(BootManager.getInstance().startAndWait(null, builder, "root", 5000));

        // slow and fast may finish in either order, but root must come first and join last,
        // because join was added after both.
        assertEquals("root", ran.get(0));
        assertEquals("join", ran.get(3));
        // BootManager's record of finished tasks for project p1 must match the order seen here.
        assertEquals(ran, BootManager.getInstance().getFinishedTasks("p1"));
        // slow is asynchronous and so ran off the test thread; join is synchronous and ran on the
        // calling thread even though it followed an async task.
        assertNotSame(Thread.currentThread(), threads.get(ran.indexOf("slow")));
        assertEquals(Thread.currentThread(), threads.get(ran.indexOf("join")));
    }

    @Test
    public void timeoutReturnsEarlyAndTheRestStillRuns() throws Exception {
        gate = new CountDownLatch(1);
        Project.Builder builder = new Project.Builder().withTaskCreator(creator("slow"));
        builder.add("slow");
        builder.add("after").after("slow");

        // The closed gate holds slow back, so the 100 ms wait gives up and returns false before
        // any task has run.
        assertFalse(BootManager.getInstance().startAndWait(null, builder, "slow", 100));
        assertTrue(ran.isEmpty());

        // Opening the gate lets slow and then after finish in the background; the loop below waits
        // up to about 1 s, 50 rounds of 20 ms.
        gate.countDown();
        for (int i = 0; i < 50 && ran.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, ran.size());
        assertEquals("after", ran.get(1));
    }

    @Test
    public void cycleOrUnknownPredecessorIsRefused() {
        Project.Builder cycle = new Project.Builder().withTaskCreator(creator(null));
        // a and b each wait on the other, so neither could ever start.
        cycle.add("a").after("b");
        cycle.add("b").after("a");
        Project.Builder missing = new Project.Builder().withTaskCreator(creator(null));
        // A predecessor name that was never added is refused the same way.
        missing.add("a").after("nowhere");
        for (Project.Builder builder : new Project.Builder[]{cycle, missing}) {
            try {
                // Both graphs must make startAndWait throw IllegalArgumentException; fail()
                // catches a call that returns instead.
                BootManager.getInstance().startAndWait(null, builder, "a", 1000);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        // A refused graph runs none of its tasks.
        assertTrue(ran.isEmpty());
    }
}
