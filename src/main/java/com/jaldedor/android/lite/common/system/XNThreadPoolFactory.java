/*
 * Builds ThreadPoolExecutors for app startup work, for named general pools and for single-thread
 * IO pools, plus a one-thread scheduled executor for polling. The startup pool and the scheduled
 * pool are lazily created singletons, made with double-checked locking on the class and held in
 * volatile fields. The fixed and single IO getters create a new pool on every call, and the caller
 * owns it. The three ThreadPoolExecutor pools are built by createExecutor, which picks a bounded
 * or unbounded queue from the size it is given.
 */
package com.jaldedor.android.lite.common.system;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.lite.common.tlog.XNLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description: 线程池工厂类
 */

public class XNThreadPoolFactory {
    private static final String TAG = "AppThreadPoolExecutorFactory";

    private static volatile ThreadPoolExecutor initThreadPoolExecutor;
    private static volatile ScheduledThreadPoolExecutor synchronousThreadPool;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Gives at least 5 core threads; for example, 4 CPUs give 5 core and 10 max threads, and 8
     * CPUs give 8 and 16.
     */
    private static final int CORE_POOL_SIZE = Math.max(CPU_COUNT, 5);
    private static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2;
    private static final int QUEEN_SIZE = 20;
    private static final long INIT_KEEP_ALIVE_TIME = 1L;
    private static final long KEEP_ALIVE_TIME = 60;//空闲存活时间


    /**
     * 创建专门负责App初始化任务处理的线程池
     *
     * @return
     */
    public static ThreadPoolExecutor getAppInitThreadPoolExecutor() {
        if (initThreadPoolExecutor == null) {
            synchronized (XNThreadPoolFactory.class) {
                if (initThreadPoolExecutor == null) {
                    // With a queue of 20, once all core threads are busy up to 20 tasks wait
                    // before extra threads up to MAX_POOL_SIZE start. Past that,
                    // ThreadPoolExecutor's default policy rejects the task. The 1-second
                    // keep-alive ends idle threads, core threads included.
                    initThreadPoolExecutor = createExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, INIT_KEEP_ALIVE_TIME, QUEEN_SIZE, threadFactory("XN-InitPool"));
                }
            }
        }
        return initThreadPoolExecutor;
    }

    /**
     * 自定义线程池
     * 新创建的线程池队列无界
     *
     * @return
     */
    public static ThreadPoolExecutor getFixedThreadPoolExecutor(@NonNull String threadName) {
        String name = TextUtils.isEmpty(threadName) ? "Fixed-Pool" : threadName;
        XNLog.i(TAG, "create fixed thread pool");
        // Queue size 0 means an unbounded queue, so no threads beyond CORE_POOL_SIZE are ever
        // started and the max has no effect. Alive time 0 keeps the core threads alive.
        return createExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 0, 0, threadFactory(name));
    }

    /**
     * 自定义单IO线程池
     * 新创建的线程池队列无界
     *
     * @return
     */
    public static ThreadPoolExecutor getSingleIoThreadPoolExecutor(@NonNull String threadName) {
        String name = TextUtils.isEmpty(threadName) ? "SingleIo-Pool" : threadName;
        XNLog.i(TAG, "create single thread pool");
        return createExecutor(1, 1, 0, 0, threadFactory(name));
    }

    /**
     * 获取同步使用的的线程池
     * 可实现一定时间间隔的轮询
     *
     * @return
     */
    public static ScheduledThreadPoolExecutor getSynchronousThreadPool() {
        if (synchronousThreadPool == null) {
            synchronized (XNThreadPoolFactory.class) {
                if (synchronousThreadPool == null) {
                    // A single thread runs the scheduled tasks in turn, so a long task delays the
                    // next poll.
                    synchronousThreadPool = new ScheduledThreadPoolExecutor(1, threadFactory("Synchronous-Pool"));
                }
            }
        }
        return synchronousThreadPool;
    }


    private static ThreadPoolExecutor createExecutor(int coreSize,
                                                     int maxSize,
                                                     long aliveTime,
                                                     int queenSize,
                                                     ThreadFactory threadFactory) {
        // A queue size of zero or below gives an unbounded LinkedBlockingQueue.
        BlockingQueue<Runnable> workQueue = queenSize > 0 ? new LinkedBlockingQueue<Runnable>(queenSize) : new LinkedBlockingQueue<Runnable>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(coreSize, maxSize,
                aliveTime, TimeUnit.SECONDS,
                workQueue, threadFactory);
        // 设置了存活时间时，核心线程也会在规定时间内没有任务的情况下被终止
        if (aliveTime > 0) executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * 创建一个线程工厂
     *
     * @param threadName 新创建的线程名称
     * @return ThreadFactory
     */
    private static ThreadFactory threadFactory(@NonNull final String threadName) {
        // Every thread from one factory gets the same name, so threads of one pool can't be told
        // apart by name.
        return runnable -> new Thread(runnable, threadName);
    }


}
