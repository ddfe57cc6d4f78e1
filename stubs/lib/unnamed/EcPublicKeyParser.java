// Stand-in for Tink's ECIES sender KEM (shaded copy): holds the recipient's EC public key.
package unnamed;

import java.security.interfaces.ECPublicKey;

public final class EcPublicKeyParser {
    public final ECPublicKey recipientPublicKey;

    public EcPublicKeyParser(ECPublicKey recipientPublicKey) {
        this.recipientPublicKey = recipientPublicKey;
    }
}
