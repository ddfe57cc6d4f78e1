/*
 * Rebuilds zzly objects from a parcel written in the SafeParcelable layout. validateObjectHeader
 * returns the position where this object's data ends, and the loop reads one field header at a
 * time up to that point. Field ids 1, 2 and 3 become the three string arguments in that order. Any
 * other id is skipped, and any id that never appears leaves its argument null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzly;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthApiEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop, so fields of a following object in the same
        // parcel are never read.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        String third = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    third = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by the length in their header, so a parcel with
                    // extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the reads did not land exactly on the end offset, which rejects a parcel whose
        // declared length disagrees with its fields.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzly(first, second, third);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls, sized as requested.
        return new zzly[size];
    }
}
