// Stand-in for protobuf's package-private raw memory access, as UnsafeUtf8Processor uses it: bytes of an array at an index.
package unnamed;

public final class UnsafeMemory {
    private UnsafeMemory() {
    }

    public static byte getByte(byte[] array, long index) {
        return array[(int) index];
    }

    public static void putByte(byte[] array, long index, byte value) {
        array[(int) index] = value;
    }
}
