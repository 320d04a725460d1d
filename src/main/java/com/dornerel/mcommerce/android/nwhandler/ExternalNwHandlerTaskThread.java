package com.dornerel.mcommerce.android.nwhandler;

import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dornerel.mcommerce.android.util.ADInstrumentation;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Worker loop draining the scheduler. Each task runs either on a new thread or on a fixed pool per
 * concurrency group.
 */
class ExternalNwHandlerTaskThread implements Runnable {

    private static String TAG = "ExternalNwHandlerTaskThread";
    private boolean run_the_thread = true;

    /**
     * Passing true ends the loop. The queue is cleared and the waiting worker notified so it
     * rechecks the flag, then the singleton is dropped.
     */
    public void stop_thread(boolean val) {
        run_the_thread = !val;
        ExternalNwHandlerTaskScheduler scheduler =
                ExternalNwHandlerTaskScheduler.getInstance();
        scheduler.emptyQueue();
        Object lock = scheduler.getLock();
        synchronized (lock) {
            lock.notify();
        }
        for (ExecutorService service : groupMap.values()) {
            service.shutdown();
        }
        ExternalNwHandlerTaskScheduler.setInstance(null);
    }

    private ConcurrentHashMap<String, ExecutorService> groupMap = new ConcurrentHashMap<>();

    /*
     * process the tasks in the queue until the thread is stopped
     */
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // The scheduler is captured once, so this loop keeps that instance even after the
        // singleton is replaced.
        ExternalNwHandlerTaskScheduler scheduler =
                ExternalNwHandlerTaskScheduler.getInstance();

        while (run_the_thread) {
            // while there are still tasks on the task queue
            // keep popping them off and executing them
            if (!scheduler.isEmpty()) {
                try {
                    final NWHandlerBase task = scheduler.removeTask();
                    // Tasks of the same group share one pool, which caps their parallel calls.
                    // Every other task gets its own unbounded thread.
                    if (task instanceof LimitedConcurrencyNWHandler) {
                        LimitedConcurrencyNWHandler specificTask = ((LimitedConcurrencyNWHandler) task);
                        ExecutorService executorService = getExecutorForGroup(specificTask.getConcurrencyGroup());
                        executorService.submit(new Runnable() {
                            @Override
                            public void run() {
                                task.executeNetworkCall();
                            }
                        });
                    } else {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                task.executeNetworkCall();
                            }
                        });
                        //name the thread after the task class
                        thread.setName(task.getClass().getName() + "-" + new Random().nextInt(500_000));
                        thread.start();
                    }
                } catch (Exception e) {
                    // A failure while dispatching one task is reported and the loop continues with
                    // the next.
                    ADInstrumentation.reportError(e);
                }

            } else { // if there are no tasks to be run yet
                // wait for more tasks
                Object lock = scheduler.getLock();
                synchronized (lock) {
                    try {

                        // Woken by addTask or stop_thread. The loop then rechecks both the run
                        // flag and the queue. The queue can't be read here (addTask takes its
                        // monitor before this lock), so the wait is timed: an addTask notify sent
                        // before it holds the task back a second at most.
                        if (run_the_thread) {
                            lock.wait(1000);
                        }
                    } catch (InterruptedException e) {
                        ADInstrumentation.reportError(e);

                    } catch (IllegalMonitorStateException e) {
                        ADInstrumentation.reportError(e);
                    } catch (Exception e) {
                        ADInstrumentation.reportError(e);
                    }
                }
            }
        }
    }

    /**
     * Pools are keyed by group name and created lazily. The method is synchronized so two lookups
     * can't build two pools for one name. Pool size is fixed at first creation; later groups with
     * the same name reuse it. getConcurrentConnections must be at least 1, or newFixedThreadPool
     * throws IllegalArgumentException.
     */
    private synchronized ExecutorService getExecutorForGroup(final LimitedConcurrencyHandlerGroup concurrencyGroup) {
        if (groupMap.containsKey(concurrencyGroup.getName())) {
            return groupMap.get(concurrencyGroup.getName());
        } else {
            Log.v(TAG, "Creating executor service for " + concurrencyGroup.getName() + " with " + concurrencyGroup.getConcurrentConnections() + " concurrent connections possible");
            ExecutorService service = Executors.newFixedThreadPool(concurrencyGroup.getConcurrentConnections(), new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable runnable) {
                    // Thread name is "<group>-<n>" with n in 0..499999, so names can repeat.
                    String temp = concurrencyGroup.getName() + "-" + new Random().nextInt(500_000);
                    return new Thread(runnable, temp);
                }
            });
            groupMap.put(concurrencyGroup.getName(), service);
            return service;
        }
    }
}
