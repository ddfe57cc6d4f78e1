/*
 * Reauthenticates a user with a credential. The constructor turns the credential and extra data
 * into a zzmq request, and the remote call sends that request to the service with this operation's
 * listener. executeOperation then builds a user from the response. The result is accepted only
 * when that user matches the current user by a case-insensitive comparison of G(); otherwise the
 * task fails with status 17024.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzmq;
import com.google.android.gms.internal.firebase_auth_api.zzxg;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

public final class ReauthenticateWithCredentialTask extends AuthOperation<AuthResult, AuthResultCallback> {
   public final zzmq reauthRequest;

   public ReauthenticateWithCredentialTask(AuthCredential authCredential, String data) {
      super(2);
      Checks.checkNotNull(authCredential, "credential cannot be null");
      // Conversion needs both the credential and the extra data string.
      zzxg request = CredentialConverter.toRequest(authCredential, data);
      request.a(false);
      this.reauthRequest = new zzmq(request);
   }

   @Override
   public final RemoteTask<AuthApiClient, AuthResult> createOperation() {
      RemoteTask.Builder builder = RemoteTask.builder();
      builder.setCall((RemoteCall<AuthApiClient, CompletionSource>) (client, source) -> {
         // A new adapter is made for each call, tying results to that call's completion source.
         this.resultCallback = new TaskCallbackAdapter<>(this, source);
         client.getService().reauthenticateWithCredential(this.reauthRequest, this.listener);
      });
      return builder.build();
   }

   @Override
   public final void executeOperation() {
      zzx user = UserFactory.createUser(this.app, this.response);
      // reauthentication has to resolve to the user that is already signed in
      if (this.currentUser.G().equalsIgnoreCase(user.G())) {
         this.userCallback.onUserUpdated(this.token, user);
         this.setResult(new zzr(user));
      } else {
         this.setFailure(new Status(17024));
      }
   }

   @Override
   public final String reauthenticateWithCredentialWithData() {
      return "reauthenticateWithCredentialWithData";
   }
}
