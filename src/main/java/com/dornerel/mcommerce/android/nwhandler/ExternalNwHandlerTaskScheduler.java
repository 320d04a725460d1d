/*
 * Process-wide singleton queue of network handler tasks: producers call addTask, which appends a
 * task and notifies the wait lock, and a consumer waits on getLock() and takes tasks with
 * removeTask. Every queue access is serialized on the static safety monitor, and removeTask
 * prefers the earliest high-priority task over the oldest.
 */
package com.dornerel.mcommerce.android.nwhandler;

import java.util.Vector;

public class ExternalNwHandlerTaskScheduler {
    private Vector<NWHandlerBase> fifoQueue;
    /**
     * Monitor a consumer waits on; addTask notifies it so a waiting consumer wakes up.
     */
    private final Object lock = new Object();
    private static ExternalNwHandlerTaskScheduler myInstance;
    private static final Object safety = new Object();

    private ExternalNwHandlerTaskScheduler() {
        fifoQueue = new Vector<>();
    }

    public static synchronized ExternalNwHandlerTaskScheduler getInstance() {
        synchronized (safety) {
            if (myInstance == null)
                myInstance = new ExternalNwHandlerTaskScheduler();
            return myInstance;
        }
    }

    /**
     * Passing null makes the next getInstance build a fresh, empty scheduler.
     */
    public static void setInstance(ExternalNwHandlerTaskScheduler instance) {
        myInstance = instance;
    }

    public void addTask(NWHandlerBase obj) {
        // Prevent race conditions on queue insertion,
        // force only one thread at a time through
        synchronized (safety) {
            fifoQueue.addElement(obj);
            synchronized (lock) {
                lock.notify();
            }
        }
    }

    public boolean checkTasks(int index) {
        // force only one thread at a time through
        synchronized (safety) {
            if (fifoQueue.size() > 0) {
                NWHandlerBase obj = fifoQueue.elementAt(0);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns the index of the first high-priority task, or 0 for the oldest when there is none;
     * for example, [normal, high, high] returns 1.
     */
    private int getHighPriorityTask() {
        synchronized (safety) {
            for (int i = 0; i < fifoQueue.size(); i++) {
                if (fifoQueue.elementAt(i).isHighPriority())
                    return i;
            }
        }
        return 0;
    }

    /**
     * The queue must not be empty, because elementAt(0) on an empty Vector throws
     * ArrayIndexOutOfBoundsException.
     */
    public NWHandlerBase removeTask() {
        synchronized (safety) {
            int itemToRemove = getHighPriorityTask();
            NWHandlerBase obj = fifoQueue.elementAt(itemToRemove);
            fifoQueue.removeElementAt(itemToRemove);
            return obj;
        }
    }

    public boolean isEmpty() {
        synchronized (safety) {
            return fifoQueue.isEmpty();
        }
    }

    public void emptyQueue() {
        synchronized (safety) {
            fifoQueue.removeAllElements();
        }
    }

    public Object getLock() {
        synchronized (safety) {
            return lock;
        }

    }

}
