// Stand-in for the datatransport session store a ClientSession closes (not served).
package unnamed;

import java.io.Closeable;

public interface SessionStore extends Closeable {
}
