// Stand-in for measurement's result receiver (obfuscated uo1, play-services-measurement, not served): takes a result bundle.
package unnamed;

import android.os.Bundle;

public interface uo1 {
    void a(Bundle result);
}
