// Stand-in for a firebase-auth internal list entry (zzwk, not served): a SafeParcelable whose fields no copy reads.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzwk extends AbstractSafeParcelable {
    /** Reads the object header and skips every field: the copies read none of them. */
    public static final Creator<zzwk> CREATOR = new Creator<zzwk>() {
        @Override
        public zzwk createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzwk();
        }

        @Override
        public zzwk[] newArray(int size) {
            return new zzwk[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
