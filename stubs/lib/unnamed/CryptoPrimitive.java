// Stand-in for the Tink primitive made from raw key bytes (shaded copy): holds its own copy of the key.
package unnamed;

import java.security.InvalidKeyException;

public final class CryptoPrimitive {
    public final byte[] key;

    public CryptoPrimitive(byte[] key) throws InvalidKeyException {
        this.key = key.clone();
    }
}
