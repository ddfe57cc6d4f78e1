// Stand-in for a firebase-auth internal value (not served): three strings, as AuthApiEntityCreator builds it.
package com.google.android.gms.internal.firebase_auth_api;

public class zzly {
    public final String first;
    public final String second;
    public final String third;

    public zzly(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
