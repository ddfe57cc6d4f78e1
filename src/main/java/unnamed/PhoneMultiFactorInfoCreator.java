/*
 * Rebuilds a PhoneMultiFactorInfo from a safe parcel: it reads the object header to learn where
 * this object's data ends, reads fields by id up to that position, then constructs the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PhoneMultiFactorInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // b is the end position of this object's data, so the loop stops there and leaves any data
        // after it for the enclosing parcel.
        int b = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        long j = 0;
        while (parcel.dataPosition() < b) {
            int a = SafeParcelReader.readHeader(parcel);
            int a2 = SafeParcelReader.getFieldId(a);
            // Ids 1, 2 and 4 hold strings and id 3 a long; unknown ids are skipped, and fields
            // that are absent keep null or 0.
            if (a2 == 1) {
                str = SafeParcelReader.createString(parcel, a);
            } else if (a2 == 2) {
                str2 = SafeParcelReader.createString(parcel, a);
            } else if (a2 == 3) {
                j = SafeParcelReader.readLong(parcel, a);
            } else if (a2 != 4) {
                SafeParcelReader.skipUnknownField(parcel, a);
            } else {
                str3 = SafeParcelReader.createString(parcel, a);
            }
        }
        // Throws if reading stopped anywhere other than b, which catches a malformed or overrun
        // object.
        SafeParcelReader.ensureAtEnd(parcel, b);
        // Argument order differs from the field ids: the long from id 3 goes third and the string
        // from id 4 goes last.
        return new PhoneMultiFactorInfo(str, str2, j, str3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PhoneMultiFactorInfo[i];
    }
}
