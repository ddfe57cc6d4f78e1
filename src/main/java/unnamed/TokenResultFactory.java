/*
 * Builds a j92 from a token and the claims map ba2.a parses from it; if parsing throws lw0, the
 * error is logged and an empty map is used instead.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TokenResultFactory {

    public static final ld0 logger = new ld0("GetTokenResultFactory");

    public static j92 fromToken(String token) {
        Map<String, Object> claims;
        try {
            claims = ba2.a(token);
        } catch (lw0 e) {
            logger.a("Error parsing token claims", e, new Object[0]);
            // The empty map means the result is still built, just without claims.
            claims = new HashMap<>();
        }
        return new j92(token, claims);
    }
}
