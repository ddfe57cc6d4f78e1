// Stand-in for Tink's key proto message (shaded copy): the raw key bytes.
package unnamed;

import com.google.protobuf.ByteString;

public final class CryptoKeyProto {
    public final ByteString keyValue;

    public CryptoKeyProto(ByteString keyValue) {
        this.keyValue = keyValue;
    }

    public ByteString getKeyValue() {
        return keyValue;
    }
}
