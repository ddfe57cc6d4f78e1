/*
 * AuthCallback that forwards failures to the ErrorListener. On success it edits the first user in
 * the zzvx response and passes that user to the ProfileUpdater with the stored request. When
 * providerId is set, only the provider entry whose D() equals it gets d(displayName); with no
 * match, none does. The stored Boolean and zze are then applied through the user's a overloads.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzvx;
import com.google.android.gms.internal.firebase_auth_api.zzvz;
import com.google.android.gms.internal.firebase_auth_api.zzwg;
import com.google.android.gms.internal.firebase_auth_api.zzwm;
import com.google.android.gms.internal.firebase_auth_api.zzwo;
import com.google.firebase.auth.zze;

import java.util.List;

public final class UserInfoCallback implements AuthCallback {

    public final ErrorListener callback;
    public final String providerId;
    public final String displayName;
    public final Boolean isEmailVerified;
    public final zze actionCodeSettings;
    public final ProfileUpdater userUpdater;
    public final zzwg request;

    public UserInfoCallback(Context2 context, ErrorListener showResultsCallback, String providerId, String displayName, Boolean isEmailVerified, zze actionCodeSettings, ProfileUpdater updater, zzwg updateRequest) {
        this.callback = showResultsCallback;
        this.providerId = providerId;
        this.displayName = displayName;
        this.isEmailVerified = isEmailVerified;
        this.actionCodeSettings = actionCodeSettings;
        this.userUpdater = updater;
        this.request = updateRequest;
    }

    @Override
    public final void onFailure(String message) {
        this.callback.onError(message);
    }

    @Override
    public final void onCredentialsEntered(Object result) {
        zzvx response = (zzvx) result;
        List<zzvz> users = response.b();
        // A null or empty user list ends in onError("No users.") without calling the updater;
        // users after the first are ignored.
        if(users != null && !users.isEmpty()) {
            // i is shared by the search and the update below. It stays 0 when providerId is empty.
            // After a failed search it equals providers.size() while matched is false, so get(i)
            // is never reached out of range. Example: with D() values x and y and providerId y,
            // the loop stops at i = 1 and the second entry is updated.
            int i = 0;
            zzvz user = users.get(0);
            zzwo userInfo = user.K();
            List<zzwm> providers;
            // A null K() is treated like an empty provider list: no provider is touched, but the
            // user is still updated and passed on.
            if(userInfo != null) {
                providers = userInfo.a();
            } else {
                providers = null;
            }

            if(providers != null && !providers.isEmpty()) {
                // without a provider id the first provider is updated
                boolean matched = true;
                if(!TextUtils.isEmpty(this.providerId)) {
                    matched = false;
                    for(i = 0; i < providers.size(); ++i) {
                        if(providers.get(i).D().equals(this.providerId)) {
                            matched = true;
                            break;
                        }
                    }
                }
                if(matched) {
                    providers.get(i).d(this.displayName);
                }
            }

            // isEmailVerified must be non-null here, as unboxing a null Boolean throws
            // NullPointerException.
            user.a(this.isEmailVerified.booleanValue());
            user.a(this.actionCodeSettings);
            this.userUpdater.update(this.request, user);
        } else {
            this.callback.onError("No users.");
        }

    }
}
