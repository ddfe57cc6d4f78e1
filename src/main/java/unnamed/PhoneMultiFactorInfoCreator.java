package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneMultiFactorInfo;

public final class PhoneMultiFactorInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int b = gc0.b(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        long j = 0;
        while (parcel.dataPosition() < b) {
            int a = gc0.a(parcel);
            int a2 = gc0.a(a);
            if (a2 == 1) {
                str = gc0.n(parcel, a);
            } else if (a2 == 2) {
                str2 = gc0.n(parcel, a);
            } else if (a2 == 3) {
                j = gc0.A(parcel, a);
            } else if (a2 != 4) {
                gc0.D(parcel, a);
            } else {
                str3 = gc0.n(parcel, a);
            }
        }
        gc0.q(parcel, b);
        return new PhoneMultiFactorInfo(str, str2, j, str3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PhoneMultiFactorInfo[i];
    }
}
