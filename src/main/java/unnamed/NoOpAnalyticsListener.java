/*
 * Listener whose b ignores the event name and bundle and only logs a debug line through
 * CrashlyticsLogger.
 */
package unnamed;

import android.os.Bundle;

public class NoOpAnalyticsListener implements vc2 {
    @Override
    public void b(String str, Bundle bundle) {
        CrashlyticsLogger.getDefault().debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
