// Stand-in for protobuf's package-private byte sequence of its text escaper: a size and indexed bytes.
package unnamed;

public interface ByteSequence {
    int size();

    byte byteAt(int index);
}
