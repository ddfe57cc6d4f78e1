/*
 * Rebuilds a FacebookAuthCredential from a Parcel written in SafeParcel form. The object header
 * gives the end position, and the loop reads field headers until that point, keeping field 1 as a
 * String and skipping every other id. ensureAtEnd then checks that reading stopped exactly at the
 * end. If field 1 is absent, the credential gets null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.FacebookAuthCredential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for FacebookAuthCredential.
 */
public final class FacebookAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // If field 1 appears more than once, the last value read wins.
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FacebookAuthCredential(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FacebookAuthCredential[i];
    }
}
