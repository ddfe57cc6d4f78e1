// Stand-in for protobuf's package-private array-backed coded input: a reader over a byte range with a read limit.
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

public final class ByteArrayCodedInput extends ProtoReader {
    public final byte[] buffer;
    public final int start;
    public final int end;
    public final boolean immutable;
    /** Absolute end of the current limit; starts as the end of the range. */
    public int limit;

    public ByteArrayCodedInput(byte[] buffer, int offset, int length, boolean immutable, Object unused) {
        this.buffer = buffer;
        this.start = offset;
        this.end = offset + length;
        this.immutable = immutable;
        this.limit = end;
    }

    /** Limits reading to byteLimit bytes from the start; returns the previous limit. */
    public int pushLimit(int byteLimit) throws InvalidProtocolBufferException {
        if (byteLimit < 0) {
            throw new InvalidProtocolBufferException("Negative size in a protocol message");
        }
        int newLimit = start + byteLimit;
        if (newLimit > limit) {
            throw new InvalidProtocolBufferException("Message ends before its declared length");
        }
        int oldLimit = limit;
        limit = newLimit;
        return oldLimit;
    }
}
