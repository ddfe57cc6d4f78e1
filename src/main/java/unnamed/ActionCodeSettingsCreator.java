/*
 * Parcelable creator that rebuilds a zzmg from a safe-parcel stream, reading a string from field 1
 * and an ActionCodeSettings from field 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzmg;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ActionCodeSettingsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's data stops; the loop reads field headers until the parcel
        // position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;
        ActionCodeSettings settings = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    value = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    settings = SafeParcelReader.createParcelable(parcel, header, ActionCodeSettings.CREATOR);
                    break;
                // Unknown field ids are skipped, and fields that never appear stay null in the
                // built object.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Checks that reading stopped exactly at end before building the result.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzmg(value, settings);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzmg[size];
    }
}
