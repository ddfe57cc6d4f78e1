// Stand-in for the chart engine's releasable resource (not served): release() frees it, and it can be closed.
package unnamed;

public interface Releasable extends AutoCloseable {
    void release();
}
