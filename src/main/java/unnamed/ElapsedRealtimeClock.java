package unnamed;

import android.os.SystemClock;

/**
 * Milliseconds since boot, counting deep sleep, so changes to the wall clock do not affect it.
 */
public class ElapsedRealtimeClock implements Clock {
    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
