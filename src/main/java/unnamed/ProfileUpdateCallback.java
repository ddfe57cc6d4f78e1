/*
 * Callback for a profile update. On success it builds a UserProfile from the returned zzwg's token
 * and the requested changes, then passes everything to Context2.applyProfileChange. On error it
 * turns the status string into a Status and reports failure to the ProfileUpdater.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwg;
import com.google.firebase.auth.UserProfileChangeRequest;

/**
 * Listener for events raised while updating a user's profile.
 */
public final class ProfileUpdateCallback implements AuthCallback {
  /**
   * Receives the failure status
   */
  public final ProfileUpdater callback;

  public final Context2 auth;

  /**
   * The Profile to be updated
   */
  public final UserProfileChangeRequest request;

  public ProfileUpdateCallback(Context2 auth, UserProfileChangeRequest request, ProfileUpdater callback) {
    this.auth = auth;
    this.request = request;
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Object result) {
    // The result must be a zzwg; any other type throws ClassCastException here.
    zzwg response = (zzwg) result;
    UserProfile sampleProfileRequest = new UserProfile();
    sampleProfileRequest.setIdToken(response.D());
    // The display name is copied when b() is true or z() is not null; otherwise it is left unset
    // on the profile.
    if (request.b() || request.z() != null) {
      sampleProfileRequest.setDisplayName(request.z());
    }
    if (request.F() || request.D() != null) {
      sampleProfileRequest.setPhotoUrl(request.a());
    }
    // This callback is passed along with the profile request, the response and the failure
    // receiver.
    Context2.applyProfileChange(auth, callback, response, sampleProfileRequest, this);
  }

  @Override
  public final void onError(String status) {
    // The raw status string is mapped to a Status before the callback sees it.
    Status fireBaseStatus = StatusMapper.toStatus(status);
    callback.onFailure(fireBaseStatus);
  }
}
