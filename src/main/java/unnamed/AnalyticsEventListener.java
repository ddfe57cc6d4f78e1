/*
 * Forwards each event name and bundle unchanged to AnalyticsLogger, with an empty string as the
 * first argument.
 */
package unnamed;

import android.os.Bundle;

public class AnalyticsEventListener implements EventListener2 {

    public final AnalyticsLogger analytics;

    public AnalyticsEventListener(AnalyticsLogger analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String event, Bundle params) {
        analytics.logEvent("", event, params);
    }
}
