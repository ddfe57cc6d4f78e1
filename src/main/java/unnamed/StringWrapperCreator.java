package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzme;

public final class StringWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = ParcelReader.readObjectEnd(parcel);
        String string = null;
        // Reads headers until the object end. Only field 1 is kept, other fields are skipped, and
        // a repeated field 1 overwrites the earlier value.
        while (parcel.dataPosition() < n) {
            int n2 = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(n2);
            if (fieldId != 1) {
                ParcelReader.skipUnknownField(parcel, n2);
                continue;
            }
            string = ParcelReader.readString(parcel, n2);
        }
        ParcelReader.checkObjectEnd(parcel, n);
        // string stays null when field 1 is absent.
        return new zzme(string);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzme[n];
    }
}
