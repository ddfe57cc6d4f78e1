// Stand-in for firebase-auth's internal user-update callback (not served): takes the new token and account info.
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzvz;
import com.google.android.gms.internal.firebase_auth_api.zzwg;

public interface ProfileUpdater {
    void update(zzwg token, zzvz user);
}
