/*
 * Rebuilds a HarmfulAppsData from a SafeParcelable-format parcel. It reads the object header to
 * find where the object ends, reads fields by id until that position, and passes them to the
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class HarmfulAppsDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String packageName = null;
        byte[] data = null;
        int value = 0;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field id 2 is the package name string, 3 a byte array and 4 an int. Fields may come
            // in any order, a missing field stays null or 0, and unknown ids are skipped.
            switch(SafeParcelReader.getFieldId(header)) {
                case 2:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    data = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    value = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Checks that reading stopped exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new HarmfulAppsData(packageName, data, value);
    }

    @Override
    public final Object[] newArray(int size) {
        // Gives Parcelable arrays the concrete HarmfulAppsData element type.
        return new HarmfulAppsData[size];
    }
}
