/*
 * Creates primitives from key protos: the argument is cast to CryptoKeyProto and its key value's
 * bytes build a new CryptoPrimitive; any other argument type fails the cast.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyPrimitiveFactory extends KeyManagerBase
{

    public KeyPrimitiveFactory(final Class primitiveClass)
    {
        super(primitiveClass);
    }

    @Override
    public final Object createPrimitive(final Object keyProto) throws GeneralSecurityException
    {
        final CryptoKeyProto key = (CryptoKeyProto) keyProto;
        return new CryptoPrimitive(key.getKeyValue().toByteArray());
    }
}
