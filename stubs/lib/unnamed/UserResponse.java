// Stand-in for firebase-auth's internal set-account-info response (not served): provider infos, tokens and token lifetime.
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzwm;

import java.util.List;

/**
 * Keeps the four values given to the constructor, and each getter returns one of them.
 */
public class UserResponse {
    public final List<zzwm> providerInfo;
    public final String idToken;
    public final String refreshToken;
    public final long expiresIn;

    public UserResponse(List<zzwm> providerInfo, String idToken, String refreshToken, long expiresIn) {
        this.providerInfo = providerInfo;
        this.idToken = idToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    public List<zzwm> getProviderInfo() {
        return providerInfo;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
