package unnamed;

import com.google.protobuf.ByteString;

/**
 * Adapts a {@link ByteString} to the {@link ByteSequence} interface.
 */
public final class ByteSequenceAdapter implements ByteSequence {

  public final ByteString delegate;

  public ByteSequenceAdapter(ByteString delegate) {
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
