/*
 * CipherBase subclass whose factory method builds a new XChaCha20Engine from each key and counter;
 * the constructor passes the key straight to CipherBase.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class CipherFactory extends CipherBase {

    public CipherFactory(byte[] key) throws InvalidKeyException{
        super(key);
    }

    @Override
    public final wu0 newCipherInstance(byte[] key, int counter) throws InvalidKeyException{
        return new XChaCha20Engine(key, counter);
    }
}
