/*
 * Base for protobuf input readers, with a factory that reads a byte array slice and helpers that
 * decode ZigZag-encoded integers.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public abstract class ProtoReader {
    public ProtoReader() {
    }

    public ProtoReader(ExtensionRegistryLite extensionRegistry2) {
        this();
    }

    public static ProtoReader newInstance(byte[] bArr, int i, int i2, boolean z) {
        ByteArrayCodedInput byteArrayCodedInput = new ByteArrayCodedInput(bArr, i, i2, z, null);
        try {
            // The limit is the slice length i2, so reads stop at its end. A limit error is
            // rethrown as IllegalArgumentException.
            byteArrayCodedInput.pushLimit(i2);
            return byteArrayCodedInput;
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static int decodeZigZag32(int i) {
        // ZigZag maps unsigned back to signed values. For 3, (-(1)) ^ 1 gives -2; for 4, 0 ^ 2
        // gives 2.
        return (-(i & 1)) ^ (i >>> 1);
    }

    public static long decodeZigZag64(long j) {
        // This is the same decoding on 64-bit values, using an unsigned shift so the top bit is
        // not smeared.
        return (-(1 & j)) ^ (j >>> 1);
    }
}
