// Stand-in for firebase-auth's FacebookAuthCredential (not served): the access token, as FacebookAuthCredentialCreator builds it.
package com.google.firebase.auth;

public class FacebookAuthCredential {
    public final String accessToken;

    public FacebookAuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }
}
