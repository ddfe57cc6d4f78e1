/*
 * Rebuilds a zzvz from a Parcel written in the SafeParcelable layout: an object header followed by
 * fields, each tagged with a numeric id. createFromParcel walks those fields up to the object's
 * end and stores each recognised id in a local. It then passes all thirteen values to the zzvz
 * constructor, and newArray supplies typed arrays for the Parcelable.Creator contract.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzvz;
import com.google.android.gms.internal.firebase_auth_api.zzwk;
import com.google.android.gms.internal.firebase_auth_api.zzwo;
import com.google.firebase.auth.zze;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthCredentialCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the parcel position where this object's data ends;
        // the loop below must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringField2 = null;
        String stringField3 = null;
        String stringField5 = null;
        String stringField6 = null;
        zzwo objectField7 = null;
        String stringField8 = null;
        String stringField9 = null;
        zze objectField13 = null;
        ArrayList listField14 = null;
        // Fields missing from the parcel keep these defaults, so absent strings and objects stay
        // null, longs 0 and booleans false.
        long longField10 = 0;
        long longField11 = 0;
        boolean booleanField4 = false;
        boolean booleanField12 = false;
        // Fields may arrive in any order; if an id appears twice, the later value overwrites the
        // earlier one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The header packs the field id and its size; the id picks the local that receives the
            // value, e.g. id 10 reads a long into longField10.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    booleanField4 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    objectField7 = SafeParcelReader.createParcelable(parcel, header, zzwo.CREATOR);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    stringField9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    longField10 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 11:
                    longField11 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    booleanField12 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    objectField13 = SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                    break;
                case 14:
                    listField14 = SafeParcelReader.createTypedList(parcel, header, zzwk.CREATOR);
                    break;
                default:
                    // Unrecognised ids are skipped by their encoded size, so a parcel with extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading stopped anywhere other than the recorded end, which catches a malformed
        // or misread object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the field ids 2 through 14, not the order in which the locals
        // were declared.
        return new zzvz(stringField2, stringField3, booleanField4, stringField5, stringField6, objectField7, stringField8, stringField9, longField10, longField11, booleanField12, objectField13, listField14);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzvz[i];
    }
}
