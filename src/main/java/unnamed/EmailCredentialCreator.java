package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzmw;
import com.google.firebase.auth.EmailAuthCredential;

/**
 * Reads {@link zzmw} instances from a parcel.
 */
public final class EmailCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        EmailAuthCredential emailAuthCredential = null;
        int end = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Only field 1 carries the credential and every other id is skipped. If field 1
            // repeats, the last one wins.
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                emailAuthCredential = (EmailAuthCredential) ParcelReader.createParcelable(parcel, header, EmailAuthCredential.CREATOR);
            }
        }
        // Fails unless reading ended exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        // A parcel without field 1 yields a zzmw holding null.
        return new zzmw(emailAuthCredential);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzmw[size];
    }
}
