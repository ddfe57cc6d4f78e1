// Stand-in for Crashlytics' analytics event logger type (not served): logs one event with its parameters.
package unnamed;

import android.os.Bundle;

public interface EventListener2 {
    void logEvent(String event, Bundle params);
}
