// Stand-in for Identity's SignInPassword (play-services-auth, not served): a SafeParcelable whose fields no copy reads.
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class SignInPassword extends AbstractSafeParcelable {
    /** Reads the object header and skips every field: the copies read none of them. */
    public static final Creator<SignInPassword> CREATOR = new Creator<SignInPassword>() {
        @Override
        public SignInPassword createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new SignInPassword();
        }

        @Override
        public SignInPassword[] newArray(int size) {
            return new SignInPassword[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
