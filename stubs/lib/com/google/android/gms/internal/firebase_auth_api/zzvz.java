// Stand-in for firebase-auth's internal account-info user (zzvz, not served): fields 2-14 as AuthCredentialCreator2 passes them, with the setters the copies call.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.zze;

import java.util.List;

public class zzvz {
    public String localId;
    public String email;
    public boolean emailVerified;
    public String displayName;
    public String photoUrl;
    public zzwo providerUserInfo;
    public String password;
    public String phoneNumber;
    public long createdAt;
    public long lastSignInAt;
    public boolean isNewUser;
    public zze defaultOAuthCredential;
    public List mfaInfo;

    public zzvz(String localId, String email, boolean emailVerified, String displayName, String photoUrl,
                zzwo providerUserInfo, String password, String phoneNumber, long createdAt, long lastSignInAt,
                boolean isNewUser, zze defaultOAuthCredential, List mfaInfo) {
        this.localId = localId;
        this.email = email;
        this.emailVerified = emailVerified;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.providerUserInfo = providerUserInfo;
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.createdAt = createdAt;
        this.lastSignInAt = lastSignInAt;
        this.isNewUser = isNewUser;
        this.defaultOAuthCredential = defaultOAuthCredential;
        this.mfaInfo = mfaInfo;
    }

    public final zzwo K() {
        return providerUserInfo;
    }

    public final void a(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public final void a(zze credential) {
        this.defaultOAuthCredential = credential;
    }

    public final void a(List<zzwm> providers) {
        this.providerUserInfo = new zzwo(providers);
    }

    public final void d(String email) {
        this.email = email;
    }

    public final void e(String displayName) {
        this.displayName = displayName;
    }

    public final void f(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public final void g(String password) {
        this.password = password;
    }
}
