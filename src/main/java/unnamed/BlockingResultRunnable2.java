package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores a value in the shared reference and wakes the thread waiting on it.
 */
public final class BlockingResultRunnable2 implements Runnable {
    public final AtomicReference resultRef;
    public final MeasurementFrontend owner;

    public BlockingResultRunnable2(MeasurementFrontend service, AtomicReference result) {
        this.owner = service;
        this.resultRef = result;
    }

    @Override
    public final void run() {
        // The value is set and notify is called under the reference's own lock, which the waiting
        // thread must also hold. notify sits in finally, so a failed lookup still wakes the
        // waiter, with the reference unchanged.
        synchronized (this.resultRef) {
            try {
                this.resultRef.set(this.owner.getConfig().getValue(this.owner.getIdentity().getAppId()));
            } finally {
                this.resultRef.notify();
            }
        }
    }
}
