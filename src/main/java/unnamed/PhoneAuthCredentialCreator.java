/*
 * Rebuilds a PhoneAuthCredential from a SafeParcel: it reads the object header to learn where the
 * object ends, then reads tagged fields up to that position, keeping five strings and two booleans
 * by field id. Fields that never appear stay null or false, unknown ids are skipped, and the
 * values go to the constructor in field-id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PhoneAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End offset of this object in the parcel; it bounds the loop and is checked again
        // afterwards.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringField1 = null;
        String stringField2 = null;
        String stringField4 = null;
        String stringField6 = null;
        String stringField7 = null;
        boolean booleanField3 = false;
        boolean booleanField5 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    stringField1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    booleanField3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    booleanField5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    stringField7 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping by the header's length keeps the reader aligned when the parcel
                    // holds field ids this code does not handle.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms reading stopped exactly at the object's end, so a mismatched length raises an
        // error instead of leaving the parcel position wrong.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PhoneAuthCredential(stringField1, stringField2, booleanField3, stringField4, booleanField5, stringField6, stringField7);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array of i empty slots, as Parcelable.Creator requires for typed arrays.
        return new PhoneAuthCredential[i];
    }
}
