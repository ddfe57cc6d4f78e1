// Stand-in for the chart engine's tick-coordinate provider (not served): recomputes and hands out the tick buffers.
package unnamed;

public interface TickCoordinates {
    void updateBuffers();

    TickBuffers getBuffers();
}
