// Stand-in for a firebase-auth internal provider-user-info entry (zzwm, not served): provider id and display name.
package com.google.android.gms.internal.firebase_auth_api;

public class zzwm {
    public String providerId;
    public String displayName;

    public zzwm(String providerId, String displayName) {
        this.providerId = providerId;
        this.displayName = displayName;
    }

    /** The provider id. */
    public final String D() {
        return providerId;
    }

    /** Sets the display name. */
    public final void d(String displayName) {
        this.displayName = displayName;
    }
}
