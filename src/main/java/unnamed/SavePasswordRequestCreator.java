/*
 * Rebuilds a SavePasswordRequest from a Parcel in the SafeParcelable layout by reading tagged
 * fields up to the object's end. It then passes the SignInPassword from field 1 and the string
 * from field 2 to the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SavePasswordRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringField2 = null;
        SignInPassword signInPassword = null;
        do
        {
            // Stops once the position reaches the end returned by the header check; an object with
            // no fields leaves both values null.
            if(parcel.dataPosition() >= end)
                break;
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
            case 1:
                signInPassword = SafeParcelReader.createParcelable(parcel, header, SignInPassword.CREATOR);
                break;

            case 2:
                stringField2 = SafeParcelReader.createString(parcel, header);
                break;

            default:
                // Unknown ids are skipped by their encoded size rather than causing a failure.
                SafeParcelReader.skipUnknownField(parcel, header);
                break;
            }
        } while(true);
        // Throws if reading ended anywhere other than the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SavePasswordRequest(signInPassword, stringField2);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SavePasswordRequest[i];
    }
}
