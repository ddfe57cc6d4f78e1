// Stand-in for a firebase-auth internal provider-user-info list (zzwo, not served): the entries, parcelled as their ids and names.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

public class zzwo extends AbstractSafeParcelable {
    public static final Creator<zzwo> CREATOR = new Creator<zzwo>() {
        @Override
        public zzwo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            List<String> ids = null;
            List<String> names = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2:
                        ids = SafeParcelReader.createStringList(parcel, header);
                        break;
                    case 3:
                        names = SafeParcelReader.createStringList(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            List<zzwm> entries = new ArrayList<>();
            for (int i = 0; ids != null && i < ids.size(); i++) {
                entries.add(new zzwm(ids.get(i), names != null && i < names.size() ? names.get(i) : null));
            }
            return new zzwo(entries);
        }

        @Override
        public zzwo[] newArray(int size) {
            return new zzwo[size];
        }
    };

    public final List<zzwm> entries;

    public zzwo(List<zzwm> entries) {
        this.entries = entries;
    }

    /** The entries. */
    public final List<zzwm> a() {
        return entries;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (zzwm entry : entries) {
            ids.add(entry.providerId);
            names.add(entry.displayName);
        }
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeStringList(parcel, 2, ids, false);
        SafeParcelWriter.writeStringList(parcel, 3, names, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
