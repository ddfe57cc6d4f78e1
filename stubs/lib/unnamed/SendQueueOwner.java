// Stand-in for the owner of a send queue that PendingSendTask reads (library not identified): its state's pending entries.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SendQueueOwner {
    public final State state = new State();

    public static final class State {
        /** Entries waiting to be sent, oldest first; guarded by the list itself. */
        public final List<Object> pending = new ArrayList<>();
    }
}
