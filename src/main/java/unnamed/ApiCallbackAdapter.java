/*
 * Adapts an AuthCallback to a ProfileUpdater. A success result is cast to zzwr and passed on, and
 * a failure message is converted to a Status before being passed on.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwr;

public final class ApiCallbackAdapter implements AuthCallback {
  public final ProfileUpdater callback;

  public ApiCallbackAdapter(Context2 context2, ProfileUpdater callback) {
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Object resultResponse) {
    // The cast throws ClassCastException if the result is not a zzwr.
    zzwr resultResponse2 = (zzwr) resultResponse;
    this.callback.onSuccess(resultResponse2);
  }

  @Override
  public final void onFailure(String errorMessage) {
    Status status = StatusUtils.toStatus(errorMessage);
    this.callback.onFailure(status);
  }
}
