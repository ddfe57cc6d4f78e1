/*
 * Reports time as milliseconds since boot, including deep sleep, through
 * SystemClock.elapsedRealtime.
 */
package unnamed;

import android.os.SystemClock;
import com.google.android.datatransport.runtime.time.Clock;

public class ElapsedRealtimeClock implements Clock {
    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
