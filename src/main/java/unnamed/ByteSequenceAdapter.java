package unnamed;

/**
 * Adapts a {@link ByteSource} to the {@link ByteSequence} interface.
 */
public final class ByteSequenceAdapter implements ByteSequence {

  public final ByteSource delegate;

  public ByteSequenceAdapter(ByteSource delegate) {
      this.delegate = delegate;
  }

  /**
   * Both calls forward to the delegate, so size, bounds and errors are the delegate's.
   */
  @Override
  public final int size() {
    return delegate.size();
  }

  @Override
  public final byte byteAt(int index) {
    return delegate.byteAt(index);
  }
}
