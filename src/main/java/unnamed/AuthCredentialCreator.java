/*
 * Rebuilds a zzms from a SafeParcel-encoded Parcel. It reads the object header to find where the
 * object ends, then reads field headers until that position, keeping fields 1 and 2 as strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzms;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthCredentialCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel paramParcel) {
    // Returns the parcel position where this object's data ends, and the loop below stops there.
    int i = SafeParcelReader.validateObjectHeader(paramParcel);
    String str1 = null;
    String str2 = null;
    while (paramParcel.dataPosition() < i) {
      int j = SafeParcelReader.readHeader(paramParcel);
      switch (SafeParcelReader.getFieldId(j)) {
        default:
          // Skipping unrecognised ids keeps reading aligned when the parcel carries extra fields.
          // A field that never appears leaves its string null.
          SafeParcelReader.skipUnknownField(paramParcel, j);
          break;
        case 1:
          str1 = SafeParcelReader.createString(paramParcel, j);
          break;
        case 2:
          str2 = SafeParcelReader.createString(paramParcel, j);
          break;
      }
    }
    // Throws if reading did not finish exactly at the end position.
    SafeParcelReader.ensureAtEnd(paramParcel, i);
    return new zzms(str1, str2);
  }

  @Override
  public final Object[] newArray(int paramInt) {
    return new zzms[paramInt];
  }
}
