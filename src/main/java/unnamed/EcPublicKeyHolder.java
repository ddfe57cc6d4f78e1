package unnamed;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;

/** Checks on construction that the point of the given EC public key lies on its curve. */
public final class EcPublicKeyHolder implements AeadPrimitive {

  public EcPublicKeyHolder(ECPublicKey ecPublicKey, byte[] ecKeyFormat,
                          String hmacHash,
                          int macKeySizeInBytes, SecureRandomSource secureRandomSource)
      throws GeneralSecurityException {
    // Validation runs before parsing, so a point off its curve fails construction before the key
    // is parsed.
    EcUtil.validatePoint(ecPublicKey.getW(), ecPublicKey.getParams().getCurve());
    new EcPublicKeyParser(ecPublicKey);
  }

}
