/*
 * Runnable that stores the config value for the handler's app id and REQUESTED_FLAG into a shared
 * AtomicReference, then notifies a thread waiting on that reference's monitor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BlockingResultRunnable implements Runnable {

	public final ResultProvider handler;

	public final AtomicReference result;

	public BlockingResultRunnable(ResultProvider provider, AtomicReference reference) {
		handler = provider;
		result = reference;
	}

	@Override
	public final void run() {
		synchronized (result) {
			try {
				result.set(handler.getConfig().getValue(handler.getAppInfo().getAppId(), FeatureFlags.REQUESTED_FLAG));
			} finally {
				// notify sits in finally so a waiter wakes even when the lookup throws; the
				// reference then keeps its previous value.
				result.notify();
			}
			return;
		}
	}
}
