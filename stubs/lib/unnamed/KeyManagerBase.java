// Stand-in for Tink's key manager base (shaded copy): knows its primitive class and makes a primitive from a key proto.
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KeyManagerBase {
    public final Class primitiveClass;

    public KeyManagerBase(Class primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    public abstract Object createPrimitive(Object keyProto) throws GeneralSecurityException;
}
