/*
 * Worker thread that drains a shared BlockingQueue of ScheduledTask2 items after taking a permit
 * from the scheduler's semaphore. A task runs at the thread's base priority when marked high
 * priority, and at background priority otherwise. When the queue is empty, the thread waits on its
 * own lock for up to 30 seconds (wakeUp ends the wait early), then exits if the queue is still
 * empty. unregister, reached from finally, returns the permit once and clears whichever scheduler
 * slot, worker or network worker, points at this thread.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

/** Represents a single thread of task worker. */
public final class TaskWorkerThread extends Thread {

    public final TaskScheduler scheduler;
    public final Object lock;
    public final BlockingQueue<ScheduledTask2<?>> queue;
    /**
     * Guards against releasing the permit twice; it is read and written only under the scheduler
     * lock.
     */
    public boolean released = false;

    public TaskWorkerThread(TaskScheduler scheduler, String name, BlockingQueue<ScheduledTask2<?>> queue) {
        this.scheduler = scheduler;
        Checks.checkNotNull(name);
        Checks.checkNotNull(queue);
        this.lock = new Object();
        this.queue = queue;
        setName(name);
    }

    public final void wakeUp() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Calling this more than once has no further effect. notifyAll wakes threads waiting on the
     * scheduler lock after the permit is returned.
     */
    public final void unregister() {
        synchronized (TaskScheduler.getLock(scheduler)) {
            if (!released) {
                TaskScheduler.getSemaphore(scheduler).release();
                TaskScheduler.getLock(scheduler).notifyAll();
                if (this == TaskScheduler.getWorker(scheduler)) {
                    TaskScheduler.setWorker(scheduler, null);
                } else if (this == TaskScheduler.getNetworkWorker(scheduler)) {
                    TaskScheduler.setNetworkWorker(scheduler, null);
                } else {
                    scheduler.getLogger().warning().log("Current scheduler thread is neither worker nor network");
                }
                released = true;
            }
        }
    }

    @Override
    public final void run() {

        // Retries acquire until it succeeds, because an interruption is only logged, so the thread
        // never continues without a permit.
        boolean interruptedSemaphore = true;
        while (interruptedSemaphore) {
            try {
                TaskScheduler.getSemaphore(scheduler).acquire();
                interruptedSemaphore = false;
            } catch (InterruptedException ie) {
                logInterrupt(ie);
            }
        }
        try {
            // The base priority is captured once, so a high-priority task restores it after a
            // background task has lowered it.
            int baseThreadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                ScheduledTask2<?> task = queue.poll();
                if (task != null) {
                    Process.setThreadPriority(task.highPriority ? baseThreadPriority : Process.THREAD_PRIORITY_BACKGROUND);
                    task.run();
                } else {
                    synchronized (lock) {
                        // The queue is checked while holding lock, and wakeUp needs the same lock.
                        // A producer that enqueues and then calls wakeUp therefore cannot notify
                        // in the gap before wait. No wait happens after shutdown.
                        if (queue.peek() == null && !TaskScheduler.isShutdown(scheduler)) {
                            try {
                                lock.wait(30000L);
                            } catch (InterruptedException ie) {
                                logInterrupt(ie);
                            }
                        }
                    }
                    // The second check runs under the scheduler lock. A task found here continues
                    // the loop; otherwise the thread exits. With STOP_ON_IDLE it unregisters while
                    // still holding the lock, and the later call in finally then does nothing.
                    synchronized (TaskScheduler.getLock(scheduler)) {
                        if (queue.peek() == null) {
                            if (scheduler.getFeatureFlags().isEnabled(FeatureFlags.STOP_ON_IDLE)) {
                                unregister();
                            }
                            break;
                        }
                    }
                }
            }
        } finally {
            unregister();
        }
    }

    public final void logInterrupt(InterruptedException e) {
        scheduler.getLogger().error().log(getName() + " was interrupted", e);
    }

}
