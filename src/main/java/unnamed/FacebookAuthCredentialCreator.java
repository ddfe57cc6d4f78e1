package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.FacebookAuthCredential;

/**
 * Creator for FacebookAuthCredential.
 */
public final class FacebookAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = gc0.b(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = gc0.a(parcel);
            if (gc0.a(header) != 1) {
                gc0.D(parcel, header);
            } else {
                value = gc0.n(parcel, header);
            }
        }
        gc0.q(parcel, end);
        return new FacebookAuthCredential(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FacebookAuthCredential[i];
    }
}
