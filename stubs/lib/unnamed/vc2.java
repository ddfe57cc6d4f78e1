// Stand-in for Crashlytics' analytics event logger (obfuscated vc2, not served): logs one event with its parameters.
package unnamed;

import android.os.Bundle;

public interface vc2 {
    void b(String name, Bundle params);
}
