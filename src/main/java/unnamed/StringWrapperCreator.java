/*
 * Parcelable creator that rebuilds a zzme from a safe-parcel, keeping the string in field 1 and
 * skipping every other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzme;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.validateObjectHeader(parcel);
        String string = null;
        // n is the end offset read from the object header. A repeated field 1 keeps its last
        // value, and a missing one leaves string null. ensureAtEnd then checks that reading
        // stopped exactly at n.
        while (parcel.dataPosition() < n) {
            int n2 = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(n2);
            if (fieldId != 1) {
                SafeParcelReader.skipUnknownField(parcel, n2);
                continue;
            }
            string = SafeParcelReader.createString(parcel, n2);
        }
        SafeParcelReader.ensureAtEnd(parcel, n);
        return new zzme(string);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzme[n];
    }
}
