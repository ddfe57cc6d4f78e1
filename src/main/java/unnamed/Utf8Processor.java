package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * isValid starts at state 0 and requires 0 back, so a slice that ends mid-character is not valid.
 */
public abstract class Utf8Processor {
  /** Returns {@code true} if the given byte array slice is a valid Utf8 string. */
  public final boolean isValid(byte[] bytes, int index, int limit) {
    return partialValidate(0, bytes, index, limit) == 0;
  }

  /**
   * Validates the given byte array slice starting from {@code state}; a result of 0 means the
   * slice is valid and complete.
   */
  public abstract int partialValidate(int state, byte[] bytes, int index, int limit);

  /** Encodes the given characters into the target {@code byte[]}. */
  public abstract int encodeUtf8(CharSequence in, byte[] out, int offset, int length);

  /** Decodes the given byte array slice into a {@link String}. */
  public abstract String decodeUtf8(byte[] bytes, int index, int size) throws InvalidProtocolBufferException;
}
