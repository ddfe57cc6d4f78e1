/*
 * Relays task completion to an executor. When the observed task has finished and a continuation is
 * still set, it queues a CompleteRunnable built from this listener and the task. Static accessors
 * expose the lock object and the continuation.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Listens to a {@code Task2} and, while a continuation is set, schedules a {@code CompleteRunnable} on the executor. */
public final class ContinuationListener<TResult> implements OnCompleteListener<TResult> {
  public final Object lock = new Object();

  public final Executor executor;

  @GuardedBy("mLock")
  public Continuation continuation;

  public ContinuationListener(Executor executor, Continuation continuation) {
    this.executor = executor;
    this.continuation = continuation;
  }

  public static Continuation getContinuation(ContinuationListener listener) {
    return listener.continuation;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    // Callbacks for tasks that have not finished are ignored.
    if (!task.isComplete()) {
      return;
    }

    // Only the null check runs under the lock; execute is called after the lock is released.
    synchronized (lock) {
      if (continuation == null) {
        return;
      }
    }

    executor.execute(new CompleteRunnable(this, task));
  }

  public static Object getLock(ContinuationListener listener) {
    return listener.lock;
  }
}
