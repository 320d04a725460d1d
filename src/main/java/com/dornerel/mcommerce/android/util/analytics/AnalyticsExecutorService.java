/*
 * Holds one process-wide pool of three low-priority threads for analytics work. The pool is built
 * once in the static initializer, when the class is first used, and executorService() hands every
 * caller that same instance. Tasks beyond three wait in the pool's queue.
 */
package com.dornerel.mcommerce.android.util.analytics;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AnalyticsExecutorService {

    private static int threadCount;
    private static final String TAG = "AnalyticsExecutorService";
    private static ThreadGroup threadGroup;
    private static ExecutorService executorService;

    static {

        threadGroup = new ThreadGroup("SFWYAnalyticsThreadGroup");

        // The pool creates threads only as tasks arrive, up to three, and the same pool lives for
        // the rest of the process.
        executorService = Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                // The first three threads made are named AnalyticsThread-0, -1 and -2; the shared
                // counter rises only when the factory is called.
                String s = "AnalyticsThread-" + threadCount++;
                Log.v(TAG, "Creating pool thread: " + s);
                Thread thread = new Thread(threadGroup, r, s);
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        });
    }

    public static ExecutorService executorService() {
        return executorService;
    }
}
