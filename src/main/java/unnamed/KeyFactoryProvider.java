package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Provider;

/**
 * Creates java.security KeyFactory instances, using the passed provider when one is given.
 */
public final class KeyFactoryProvider implements CryptoEngineProvider {
  /**
   * @return the {@code KeyFactory} for the primitive that is obtained by calling {@code
   *     getInstance(String algorithm, Provider provider)} if {@code provider} is not {@code null},
   *     otherwise calls {@code getInstance(String algorithm)}.
   */
  @Override
  public final Object createKeyFactory(String asymmetricPrimitiveName, Provider provider)
      throws GeneralSecurityException {
    // With a null provider, the JCA picks the first installed provider that supports the
    // algorithm.
    if (provider == null) {
      return KeyFactory.getInstance(asymmetricPrimitiveName);
    } else {
      return KeyFactory.getInstance(asymmetricPrimitiveName, provider);
    }
  }
}
