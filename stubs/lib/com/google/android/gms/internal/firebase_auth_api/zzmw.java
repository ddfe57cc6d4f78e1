// Stand-in for a firebase-auth internal request (not served): an email credential, as EmailCredentialCreator builds it.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.EmailAuthCredential;

public class zzmw {
    public final EmailAuthCredential credential;

    public zzmw(EmailAuthCredential credential) {
        this.credential = credential;
    }
}
