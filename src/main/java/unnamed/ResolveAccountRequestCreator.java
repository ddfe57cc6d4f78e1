/*
 * Rebuilds a ResolveAccountRequest from a safe-parcel stream by reading tagged fields up to the
 * end offset given by the object header, then constructing the request; newArray supplies typed
 * arrays for the Parcelable contract.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Returns the object's end position, which bounds the loop and is checked again by
    // ensureAtEnd.
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    int version = 0;
    Account account = null;
    int sessionId = 0;
    GoogleSignInAccount signInAccount = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          version = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
          break;
        case 3:
          sessionId = SafeParcelReader.readInt(parcel, header);
          break;
        case 4:
          signInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
          break;
        default:
          // Unknown ids are skipped, and absent ids keep their defaults. For example, a parcel
          // holding only ids 1 and 2 yields sessionId 0 and a null sign-in account.
          SafeParcelReader.skipUnknownField(parcel, header);

      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new ResolveAccountRequest(version, account, sessionId, signInAccount);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ResolveAccountRequest[size];
  }
}
