// Stand-in for measurement's error callback (play-services-measurement, not served): an error text with its parameters.
package unnamed;

import android.os.Bundle;

public interface ErrorCallback {
    void onError(String error, Bundle params);
}
