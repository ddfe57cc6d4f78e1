/*
 * Rebuilds a zzj from a Parcel in the SafeParcel layout. It reads field headers until the object's
 * end offset and keeps fields 1 to 4 as a string, a binder and two booleans. It then passes them
 * to the zzj constructor in id order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzj;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: false for both flags and null for
        // the text and binder.
        boolean secondFlag = false;
        boolean firstFlag = false;
        IBinder binder = null;
        String text = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default:
                    // Unknown ids are skipped rather than rejected, so parcels carrying extra
                    // fields still read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;

                case 1:
                    text = SafeParcelReader.createString(parcel, header);
                    break;

                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;

                case 3:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;

                case 4:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzj(text, binder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzj[i];
    }
}
