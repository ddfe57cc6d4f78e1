/*
 * Runnable wrapper that sets the executing thread's priority before running the wrapped task. The
 * priority remains on that thread afterwards.
 */
package unnamed;

public final class PriorityRunnable implements Runnable {
    public final Runnable runnable;
    public final int priority;

    public PriorityRunnable(Runnable runnable, int i) {
        this.runnable = runnable;
        this.priority = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        this.runnable.run();
    }
}
