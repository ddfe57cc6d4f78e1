/*
 * Unpacks a safe-parcel object whose only recognised field, id 1, holds an EmailAuthCredential,
 * and wraps it in a zzmw. Other field ids are skipped. If field 1 is missing, the wrapper is given
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzmw;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads {@link zzmw} instances from a parcel.
 */
public final class EmailCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        EmailAuthCredential emailAuthCredential = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // The credential is built with EmailAuthCredential.CREATOR. If id 1 repeats, the
                // last value wins.
                emailAuthCredential = (EmailAuthCredential) SafeParcelReader.createParcelable(parcel, header, EmailAuthCredential.CREATOR);
            }
        }
        // This fails if reading did not land exactly on the end offset from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzmw(emailAuthCredential);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzmw[size];
    }
}
