/*
 * Reads a safe-parcel encoded object from a Parcel and builds a zzn from it. createFromParcel
 * first reads the object header to learn where the object's data ends. It then reads one field
 * header after another and uses each field id to pick the local variable that gets the value. When
 * the loop reaches that end offset, it checks that it stopped exactly there and passes every local
 * to the zzn constructor. newArray supplies typed arrays for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzn;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned offset marks the end of this object's data, so the loop stops there and
        // does not read into whatever follows in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These initial values are what zzn receives for any field missing from the parcel. Most
        // are null or 0, but fields 9, 16 and 17 default to true, field 11 to -2147483648L, and
        // field 25 to "" rather than null.
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        long field6 = 0;
        long field7 = 0;
        String field8 = null;
        boolean field9 = true;
        boolean field10 = false;
        long field11 = -2147483648L;
        String field12 = null;
        long field13 = 0;
        long field14 = 0;
        int field15 = 0;
        boolean field16 = true;
        boolean field17 = true;
        boolean field18 = false;
        String field19 = null;
        // This is a Boolean object rather than a primitive, so a missing field 21 stays null
        // instead of becoming false.
        Boolean field21 = null;
        long field22 = 0;
        ArrayList<String> field23 = null;
        String field24 = null;
        String field25 = "";
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The field id in each header picks the local that gets the value. If an id appears
            // twice, the later value overwrites the earlier one.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    field11 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    field13 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 14:
                    field14 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 15:
                    field15 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 16:
                    field16 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 17:
                    field17 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 18:
                    field18 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 19:
                    field19 = SafeParcelReader.createString(parcel, header);
                    break;
                case 21:
                    field21 = SafeParcelReader.readBooleanObject(parcel, header);
                    break;
                case 22:
                    field22 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 23:
                    field23 = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 24:
                    field24 = SafeParcelReader.createString(parcel, header);
                    break;
                case 25:
                    field25 = SafeParcelReader.createString(parcel, header);
                    break;
                // Unlisted ids, such as 1 and 20, are skipped using the size in their header, so
                // the fields after them still line up.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This fails if reading did not stop exactly at the end offset, for example when a field's
        // size overran the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow ascending field id with 20 left out; changing their order would
        // feed values into the wrong constructor parameters.
        return new zzn(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field21, field22, field23, field24, field25);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzn[size];
    }
}
