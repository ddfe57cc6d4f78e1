/*
 * Success callback that copies profile edits into options, attaches the response's provider info,
 * and hands options and token info to a ProfileUpdater; onError forwards the message unchanged to
 * the ErrorListener. Email, display name and photo URL each follow one rule: a deletion marker
 * passes null, otherwise a non-null profile value is passed, and otherwise options is left
 * untouched for that field.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzvz;
import com.google.android.gms.internal.firebase_auth_api.zzwg;
import com.google.android.gms.internal.firebase_auth_api.zzwm;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Base64Utils;

public final class UserProfileUpdater implements AuthCallback {
    public final UserProfile profile;
    public final zzvz options;
    public final ProfileUpdater pairs;
    public final zzwg value;
    public final ErrorListener errorListener;

    @Override
    public final void onSuccess(Object o) {
        UserResponse userResponse2 = (UserResponse) o;
        // The deletion check comes first, so a field marked deleted is cleared even if the profile
        // still holds a value for it.
        if (this.profile.isDeleted("EMAIL")) {
            this.options.d(null);
        } else if (this.profile.getEmail() != null) {
            this.options.d(this.profile.getEmail());
        }
        if (this.profile.isDeleted("DISPLAY_NAME")) {
            this.options.e(null);
        } else if (this.profile.getDisplayName() != null) {
            this.options.e(this.profile.getDisplayName());
        }
        if (this.profile.isDeleted("PHOTO_URL")) {
            this.options.f(null);
        } else if (this.profile.getPhotoUrl() != null) {
            this.options.f(this.profile.getPhotoUrl());
        }
        if (!TextUtils.isEmpty(this.profile.getPhoneNumber())) {
            this.options.g(Base64Utils.encode("redacted".getBytes()));
        }
        List<zzwm> userInfo = userResponse2.getProviderInfo();
        // A missing provider list becomes an empty one, so options.a receives an empty list rather
        // than null.
        if (userInfo == null) {
            userInfo = new ArrayList<>();
        }
        this.options.a(userInfo);
        ProfileUpdater updater = this.pairs;
        zzwg tokenInfo = this.value;
        // Both checks run after options has already been modified, so a null token info leaves
        // those changes in place.
        Preconditions.checkNotNull(tokenInfo);
        Preconditions.checkNotNull(userResponse2);
        String idToken = userResponse2.getIdToken();
        String refreshToken = userResponse2.getRefreshToken();
        // Replace the stored token when the response carries both tokens
        if (!TextUtils.isEmpty(idToken) && !TextUtils.isEmpty(refreshToken)) {
            // The new zzwg takes the old value's G() as its fourth argument. If either token is
            // empty, for example an empty refresh token, the original token info goes to update
            // unchanged.
            long expiresIn = userResponse2.getExpiresIn();
            tokenInfo = new zzwg(refreshToken, idToken, Long.valueOf(expiresIn), tokenInfo.G());
        }
        updater.update(tokenInfo, this.options);
    }

    @Override
    public final void onError(String s) {
        this.errorListener.onError(s);
    }

    public UserProfileUpdater(Context2 pStatus, UserProfile pProfilePointer, zzvz options, ProfileUpdater pairs, zzwg pInfoValue, ErrorListener error) {
        this.profile = pProfilePointer;
        this.options = options;
        this.pairs = pairs;
        this.value = pInfoValue;
        this.errorListener = error;
    }
}
