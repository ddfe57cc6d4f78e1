// Stand-in for a firebase-auth internal value (not served): two strings, as AuthCredentialCreator builds it.
package com.google.android.gms.internal.firebase_auth_api;

public class zzms {
    public final String first;
    public final String second;

    public zzms(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
