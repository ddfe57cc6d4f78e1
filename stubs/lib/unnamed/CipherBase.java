// Stand-in for Tink's ChaCha20-Poly1305 AEAD base (shaded copy): keeps the key and makes the stream cipher for a key and counter.
package unnamed;

import java.security.InvalidKeyException;

public abstract class CipherBase {
    public final byte[] key;

    public CipherBase(byte[] key) throws InvalidKeyException {
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.key = key.clone();
    }

    /** The stream cipher for this key starting at the given block counter. */
    public abstract wu0 newCipherInstance(byte[] key, int counter) throws InvalidKeyException;
}
