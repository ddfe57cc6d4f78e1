// Stand-in for a firebase-auth internal request (not served): a string and the ActionCodeSettings, as ActionCodeSettingsCreator builds it.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.ActionCodeSettings;

public class zzmg {
    public final String value;
    public final ActionCodeSettings settings;

    public zzmg(String value, ActionCodeSettings settings) {
        this.value = value;
        this.settings = settings;
    }
}
