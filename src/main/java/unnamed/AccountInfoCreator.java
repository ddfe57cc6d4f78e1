package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzj;

/**
 * Rebuilds a zzj from a parcel. Field numbers 1 to 4 carry the text, the binder and the two flags,
 * and they may appear in any order.
 */
public final class AccountInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = gc0.b(parcel);
        boolean secondFlag = false;
        boolean firstFlag = false;
        IBinder binder = null;
        String text = null;
        // A field missing from the parcel keeps its null or false default; a repeated field number
        // keeps its last value.
        while (parcel.dataPosition() < end) {
            int header = gc0.a(parcel);
            switch (gc0.a(header)) {
                default:
                    gc0.D(parcel, header);
                    break;

                case 1:
                    text = gc0.n(parcel, header);
                    break;

                case 2:
                    binder = gc0.x(parcel, header);
                    break;

                case 3:
                    firstFlag = gc0.r(parcel, header);
                    break;

                case 4:
                    secondFlag = gc0.r(parcel, header);
                    break;
            }
        }
        gc0.q(parcel, end);
        return new zzj(text, binder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzj[i];
    }
}
