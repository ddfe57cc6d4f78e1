/*
 * Forwards error callbacks to ResultProvider.logEvent with "auto" and "_err" and the given bundle.
 * The error text is passed as an extra argument only when TextUtils finds it neither null nor
 * empty.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class ErrorEventListener implements ErrorCallback {
    public final ResultProvider analytics;

    public ErrorEventListener(ResultProvider analytics) {
        this.analytics = analytics;
    }

    @Override public final void onError(String error, Bundle params) {
        if (!TextUtils.isEmpty(error)) {
            analytics.logEvent("auto", "_err", params, error);
            return;
        }
        analytics.logEvent("auto", "_err", params);
    }

}
