/*
 * Converts the host axis's secondary and primary tick values to coordinates through the host range
 * and stores them in two reusable buffers that getBuffers exposes. Each buffer is resized to its
 * tick count and then fully overwritten, so it holds only the current ticks.
 */
package unnamed;

public class SetBufferRenderer extends HostedComponent<AxisHost> implements TickCoordinates {
  public final TickBuffers buffers = new TickBuffers();

  public SetBufferRenderer() {
    super(AxisHost.class);
  }

  @Override
  public void updateBuffers() {
    AxisTicks ticks = host.getAxis().getTicks();
    Range range = host.getRange();
    TickValueList values = ticks.getSecondaryTicks();
    int i = values.size();
    FloatArrayList buffer = buffers.getSecondaryBuffer();
    // Resizing to the tick count means every slot from 0 to i - 1 is written by the loop below.
    buffer.resize(i);
    int index;
    for (index = 0; index < i; index++)
      buffer.set(index, range.toCoordinate(values.get(index)));
    values = ticks.getPrimaryTicks();
    i = values.size();
    buffer = buffers.getPrimaryBuffer();
    buffer.resize(i);
    for (index = 0; index < i; index++)
      buffer.set(index, range.toCoordinate(values.get(index)));
  }

  @Override
  public final TickBuffers getBuffers() {
    return this.buffers;
  }
}
