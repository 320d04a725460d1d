/*
 * Holds one process-wide fixed pool of three threads that BaseRepository.submit uses for database
 * work; the custom factory creates the threads as tasks arrive.
 */
package com.dornerel.mcommerce.android.repository;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DBOperationsExecutorService {
    private static final String TAG = "DBOperationsExecutorService";
    private static int threadCount;
    private static ThreadGroup threadGroup = new ThreadGroup("SFWYRepositoryThreadGroup");
    private static ExecutorService executorService =
            Executors.newFixedThreadPool(3, new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    // Numbers rise with each thread the pool creates, e.g. RepositoryThread-0, -1,
                    // -2; the pool replaces a thread that dies, so numbers can exceed 2.
                    String threadName = "RepositoryThread-" + (threadCount++);
                    Log.v(TAG, "Creating pool thread: " + threadName);
                    Thread thread = new Thread(threadGroup, r, threadName);
                    thread.setPriority(Thread.MAX_PRIORITY);

                    return thread;
                }
            });

    public static ExecutorService executorService() {
        return executorService;
    }
}
