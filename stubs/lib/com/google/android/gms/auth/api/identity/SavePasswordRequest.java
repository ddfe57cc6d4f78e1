// Stand-in for Identity's SavePasswordRequest (play-services-auth, not served): the password and the session id.
package com.google.android.gms.auth.api.identity;

public class SavePasswordRequest {
    public final SignInPassword signInPassword;
    public final String sessionId;

    public SavePasswordRequest(SignInPassword signInPassword, String sessionId) {
        this.signInPassword = signInPassword;
        this.sessionId = sessionId;
    }
}
