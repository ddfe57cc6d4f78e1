// Stand-in for Tink's JCA engine wrapper (shaded copy): makes a JCA engine for an algorithm, from a given provider or the default.
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface CryptoEngineProvider {
    Object createKeyFactory(String algorithm, Provider provider) throws GeneralSecurityException;
}
