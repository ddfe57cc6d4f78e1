// Stand-in for play-services-tasks' completion runnable (internal): runs the listener's continuation on the finished task, under its lock.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

/**
 * Under the listener's lock, runs its continuation on the task, skipping a null continuation and
 * wrapping a thrown Exception as a RuntimeExecutionException.
 */
public final class CompleteRunnable implements Runnable {
    public final ContinuationListener listener;
    public final Task task;

    public CompleteRunnable(ContinuationListener listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (ContinuationListener.getLock(listener)) {
            Continuation continuation = ContinuationListener.getContinuation(listener);
            if (continuation == null) {
                return;
            }
            try {
                continuation.then(task);
            } catch (Exception e) {
                throw new RuntimeExecutionException(e);
            }
        }
    }
}
