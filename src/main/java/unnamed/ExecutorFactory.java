/*
 * Creates a ScheduledExecutorService from a core pool size and a task size.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Declares the one method through which such executors are built.
 */
public interface ExecutorFactory {
    ScheduledExecutorService createExecutor(int corePoolSize, int taskSize);
}
