/*
 * Builds and draws short tick segments for an axis part from the host's primary and secondary tick
 * coordinates. computeBarSpaces must run first: it sets each tick length, or 0 when that level has
 * no ticks or is disabled, and sizes the part from the longer length through setMaxBar. prepare
 * then clears both buffers and fills them through the subclass's fillBuffer, and draw paints the
 * secondary ticks before the primary ones. The four subclasses choose the axis and the edge that
 * the segments start from.
 */
package unnamed;

public abstract class BarBuffer extends ChartPart {
  public LineStyle primaryStyle;
  public LineStyle secondaryStyle;
  /**
   * buffer1 holds the primary segments and buffer2 the secondary ones, with four floats per
   * segment as x0, y0, x1, y1.
   */
  public final FloatArrayList buffer1 = new FloatArrayList();
  public final FloatArrayList buffer2 = new FloatArrayList();

  public float secondaryLength;

  public float primaryLength;

  public abstract void setMaxBar(float paramFloat);

  /**
   * Arguments are the target and source buffers, the tick length, the part's width and height, and
   * an offset subtracted from every tick coordinate.
   */
  public abstract void fillBuffer(FloatArrayList target, FloatArrayList source, float paramFloat1, int paramInt1, int paramInt2, float paramFloat2);

  /**
   * Expects primaryLength and secondaryLength to be set by computeBarSpaces already; otherwise the
   * lengths are still 0 and every segment has zero length.
   */
  public void prepare(int paramInt1, int paramInt2, AxisHost host) {
    this.primaryStyle = host.getPrimaryTickStyle();
    this.secondaryStyle = host.getSecondaryTickStyle();
    TickBuffers buffers = host.getTickCoordinates().getBuffers();
    FloatArrayList primary = buffers.getPrimaryBuffer();
    FloatArrayList secondary = buffers.getSecondaryBuffer();
    float f = host.getTickOffset();
    this.buffer1.clear();
    this.buffer2.clear();
    fillBuffer(this.buffer1, primary, this.primaryLength, paramInt1, paramInt2, f);
    fillBuffer(this.buffer2, secondary, this.secondaryLength, paramInt1, paramInt2, f);
  }

  public void computeBarSpaces(AxisHost host) {
    boolean bool1;
    AxisTicks ticks = host.getAxis().getTicks();
    boolean bool2 = true;
    // A tick level counts only when it has at least one tick and the host has it enabled.
    if (ticks.getPrimaryTicks().size() > 0 && host.isPrimaryTicksEnabled()) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    if (ticks.getSecondaryTicks().size() <= 0 || !host.isSecondaryTicksEnabled())
      bool2 = false;
    float f1 = 0.0F;
    float f2 = 0.0F;
    float f3 = f2;
    if (bool2)
      f3 = host.getSecondaryTickLength();
    this.secondaryLength = f3;
    f3 = f1;
    if (bool1)
      f3 = host.getPrimaryTickLength();
    this.primaryLength = f3;
    // The part is sized for the longer tick. For example, primary 8 and secondary 4 give
    // setMaxBar(8); with both levels off it gets 0.
    setMaxBar(Math.max(this.secondaryLength, this.primaryLength));
  }

  @Override
  public void reset() {
    this.buffer1.release();
    this.buffer2.release();
    this.primaryStyle = null;
    this.secondaryStyle = null;
  }

  // Writes one segment per source value, from (start, value) to (end, value).
  public static void fillBarBufferStart(FloatArrayList target, FloatArrayList source, float start, float end, float offset) {
    int i = source.size();
    // Four floats per source value, so 3 ticks give 12 floats. Every slot is then overwritten.
    target.resize(i * 4);
    float[] sourceValues = source.array();
    float[] targetValues = target.array();
    int b = 0;
    for (int j = 0; j < i; j++) {
      // Example: value 50, offset 10, start 20, end 12 writes (20, 40) to (12, 40), a horizontal
      // segment at y 40.
      float f = sourceValues[j] - offset;
      int k = b + 1;
      targetValues[b] = start;
      b = k + 1;
      targetValues[k] = f;
      k = b + 1;
      targetValues[b] = end;
      b = k + 1;
      targetValues[k] = f;
    }
  }

  // Writes one segment per source value, from (value, start) to (value, end).
  public static void fillBarBufferEnd(FloatArrayList target, FloatArrayList source, float start, float end, float offset) {
    int i = source.size();
    target.resize(i * 4);
    float[] sourceValues = source.array();
    float[] targetValues = target.array();
    int b = 0;
    for (int j = 0; j < i; j++) {
      float f = sourceValues[j] - offset;
      int k = b + 1;
      targetValues[b] = f;
      b = k + 1;
      targetValues[k] = start;
      k = b + 1;
      targetValues[b] = f;
      b = k + 1;
      targetValues[k] = end;
    }
  }

  @Override
  public void draw(RenderContext paramRenderContext, CanvasPass paramCanvasPass) {
    // Secondary ticks are drawn first so that primary ticks paint over them where they overlap.
    drawBuffer(paramRenderContext, paramCanvasPass, this.buffer2, this.secondaryStyle);
    drawBuffer(paramRenderContext, paramCanvasPass, this.buffer1, this.primaryStyle);
  }

  public static void drawBuffer(RenderContext paramRenderContext, CanvasPass paramCanvasPass, FloatArrayList buffer, LineStyle style) {
    // Nothing is drawn for an empty buffer or a disabled style.
    if (!isReady(buffer, style))
      return;
    float[] values = buffer.array();
    paramRenderContext.drawLines(values, 0, buffer.size(), paramCanvasPass.getPaint(style));
  }

  public static boolean isReady(FloatArrayList buffer, StyleSpec style) {
    return (buffer.size() > 0 && style.isEnabled());
  }

  public static class BarBufferStart extends BarBuffer {
    @Override
    public void fillBuffer(FloatArrayList target, FloatArrayList source, float param1Float1, int param1Int1, int param1Int2, float param1Float2) {
      float f = param1Int1;
      // Segments run leftward from the right edge. Width 20 and length 8 give x from 20 to 12.
      fillBarBufferStart(target, source, f, f - param1Float1, param1Float2);
    }

    @Override
    public void setMaxBar(float param1Float) {
      // The float length is truncated, so 7.6 becomes 7. It goes in the first setSize argument
      // because these segments lie along x.
      setSize((int)param1Float, 0);
    }
  }

  public static class BarBufferEnd extends BarBuffer {
    @Override
    public void fillBuffer(FloatArrayList target, FloatArrayList source, float param1Float1, int param1Int1, int param1Int2, float param1Float2) {
      float f = param1Int2;
      // Segments run upward from the bottom edge. Height 30 and length 8 give y from 30 to 22.
      fillBarBufferEnd(target, source, f, f - param1Float1, param1Float2);
    }

    @Override
    public void setMaxBar(float param1Float) {
      setSize(0, (int)param1Float);
    }
  }

  public static class BarBufferZero extends BarBuffer {
    @Override
    public void fillBuffer(FloatArrayList target, FloatArrayList source, float param1Float1, int param1Int1, int param1Int2, float param1Float2) {
      // Segments run down from y 0 to the tick length, anchored at the top edge.
      fillBarBufferEnd(target, source, 0.0F, param1Float1, param1Float2);
    }

    @Override
    public void setMaxBar(float param1Float) {
      setSize(0, (int)param1Float);
    }
  }

  public static class BarBufferOrigin extends BarBuffer {
    @Override
    public void fillBuffer(FloatArrayList target, FloatArrayList source, float param1Float1, int param1Int1, int param1Int2, float param1Float2) {
      // Segments run right from x 0 to the tick length, anchored at the left edge.
      fillBarBufferStart(target, source, 0.0F, param1Float1, param1Float2);
    }

    @Override
    public void setMaxBar(float param1Float) {
      setSize((int)param1Float, 0);
    }
  }
}
