// Stand-in for a firebase-auth internal value (not served): one string, as StringWrapperCreator builds it.
package com.google.android.gms.internal.firebase_auth_api;

public class zzme {
    public final String value;

    public zzme(String value) {
        this.value = value;
    }
}
