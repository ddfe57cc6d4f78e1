// Stand-in for the Firebase analytics connector (not served): logs an event under an origin.
package unnamed;

import android.os.Bundle;

public interface AnalyticsLogger {
    void logEvent(String origin, String name, Bundle params);
}
