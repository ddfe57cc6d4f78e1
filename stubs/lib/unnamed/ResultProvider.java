// Stand-in for measurement's event logger (play-services-measurement, not served): logs an event under an origin, optionally with an error text.
package unnamed;

import android.os.Bundle;

public interface ResultProvider {
    void logEvent(String origin, String name, Bundle params);

    void logEvent(String origin, String name, Bundle params, String error);
}
