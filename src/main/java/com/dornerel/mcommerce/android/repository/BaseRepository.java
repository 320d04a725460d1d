/*
 * Lets repositories run work on the shared database thread pool while remembering each submitted
 * future, so cancelTasks can interrupt all of them at once.
 */
package com.dornerel.mcommerce.android.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class BaseRepository {

    List<Future> tasks = new ArrayList<>();

    protected void submit(Runnable runnable) {
        Future future = DBOperationsExecutorService.executorService().submit(runnable);
        tasks.add(future);
    }

    public void cancelTasks() {
        for (Future task : tasks) {
            task.cancel(true);
        }
    }

}
