/*
 * Keeps a RefreshTask's expiry time up to date from fetched results and decides whether to
 * schedule the task. The constructor creates the task, initializes BackgroundMonitor with the
 * application context and adds a RefreshBackgroundListener built with this fetcher. The static
 * helpers give other classes access to the throttled flag, the refresh check and the task.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.internal.firebase_auth_api.zzwg;

public final class ConfigFetcher {
    /**
     * This field and throttled are volatile, so writes from other threads are seen by
     * shouldRefresh without locking.
     */
    public volatile int retryCount;
    public final RefreshTask cache;
    public volatile boolean throttled;

    public ConfigFetcher(AppHandle logger) {
        Context context = logger.getContext();
        RefreshTask cache = new RefreshTask(logger);
        this.throttled = false;
        this.retryCount = 0;
        this.cache = cache;
        BackgroundMonitor.initialize((Application) context.getApplicationContext());
        BackgroundMonitor.getInstance().addListener(new RefreshBackgroundListener(this));
    }

    public final void applyFetchResult(zzwg result) {
        if (result == null) {
            return;
        }

        // Example: F() returning 0 is replaced by 3600, so with j() at 5000 the expiry becomes
        // 5000 + 3600 × 1000 = 3,605,000.
        long n = result.F();
        if (n <= 0L) {
            n = 3600L;
        }
        final long j = n;

        final long l = result.j();
        final RefreshTask cache = this.cache;
        cache.expiryTimeMillis = l + j * 1000L;
        cache.delayMillis = -1L;
        if (shouldRefresh()) {
            this.cache.schedule();
        }
    }

    public final void clearCache() {
        this.cache.cancel();
    }

    public final boolean shouldRefresh() {
        return this.retryCount > 0 && !this.throttled;
    }

    public static boolean isRefreshNeededOf(ConfigFetcher configFetcher) {
        return configFetcher.shouldRefresh();
    }

    public static boolean setThrottled(ConfigFetcher configFetcher, boolean com) {
        configFetcher.throttled = com;
        return com;
    }

    public static RefreshTask getCache(ConfigFetcher configFetcher) {
        return configFetcher.cache;
    }
}
