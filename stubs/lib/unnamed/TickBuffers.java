// Stand-in for the chart engine's tick coordinate buffers (not served): primary and secondary tick positions.
package unnamed;

public class TickBuffers {
    public final FloatArrayList primary = new FloatArrayList();
    public final FloatArrayList secondary = new FloatArrayList();

    public FloatArrayList getPrimaryBuffer() {
        return primary;
    }

    public FloatArrayList getSecondaryBuffer() {
        return secondary;
    }
}
