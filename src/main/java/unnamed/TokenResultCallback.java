/*
 * Callback for a token exchange. On success it rebuilds the result as a zzwg and passes it to
 * Context2.handleTokenResponse. On error it turns the status string into a Status and reports
 * failure to the ProfileUpdater.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwg;

/**
 * Listener for events raised while getting an access token.
 */
public final class TokenResultCallback implements AuthCallback {
  public final Context2 auth;

  /**
   * Receives the failure status
   */
  public final ProfileUpdater callback;

  public TokenResultCallback(Context2 auth, ProfileUpdater callback) {
    this.auth = auth;
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Object result) {
    // The result must be a TokenExchangeResponse; any other type throws ClassCastException.
    TokenExchangeResponse tokenResult = (TokenExchangeResponse) result;
    // The zzwg is given the refresh token, id token, expiry and the token type "Bearer".
    zzwg response = new zzwg(tokenResult.getRefreshToken(), tokenResult.getIdToken(),
            Long.valueOf(tokenResult.getExpiresIn()), "Bearer");
    // Apart from the response, the new-user flag, the failure receiver and this callback, every
    // argument passed is null.
    Context2.handleTokenResponse(auth, response, null, null, Boolean.valueOf(tokenResult.isNewUser()),
            null, callback, this);
  }

  @Override
  public final void onError(String status) {
    Status fireBaseStatus = StatusMapper.toStatus(status);
    callback.onFailure(fireBaseStatus);
  }
}
