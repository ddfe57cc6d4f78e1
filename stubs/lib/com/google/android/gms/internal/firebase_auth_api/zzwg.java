// Stand-in for firebase-auth's internal token response (zzwg, not served): refresh and id token, lifetime in seconds, token type and when it was issued.
package com.google.android.gms.internal.firebase_auth_api;

public class zzwg {
    public final String refreshToken;
    public final String idToken;
    public final Long expiresInSeconds;
    public final String tokenType;
    public final long issuedAtMillis;

    public zzwg(String refreshToken, String idToken, Long expiresInSeconds, String tokenType) {
        this.refreshToken = refreshToken;
        this.idToken = idToken;
        this.expiresInSeconds = expiresInSeconds;
        this.tokenType = tokenType;
        this.issuedAtMillis = System.currentTimeMillis();
    }

    /** The token type ("Bearer"). */
    public final String G() {
        return tokenType;
    }
}
