/*
 * Rebuilds a DataHolder from a Parcel written in the SafeParcel format. createFromParcel reads the
 * object header to find where the object ends, then reads tagged fields up to that point. It
 * passes the five collected values to the DataHolder constructor and checks that reading stopped
 * exactly at the end.
 */
package unnamed;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataHolderCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String[] columns = null;
    CursorWindow[] windows = null;
    Bundle metadata = null;
    int versionCode = 0;
    int statusCode = 0;
    // Fields are matched by id, not position, so they may arrive in any order. A field that is
    // absent keeps its null or 0 default, and unknown ids are skipped.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: {
          columns = SafeParcelReader.createStringArray(parcel, header);
          break;
        }
        case 2: {
          windows = SafeParcelReader.createTypedArray(parcel, header, CursorWindow.CREATOR);
          break;
        }
        case 3: {
          statusCode = SafeParcelReader.readInt(parcel, header);
          break;
        }
        case 4: {
          metadata = SafeParcelReader.createBundle(parcel, header);
          break;
        }
        case 1000: {
          versionCode = SafeParcelReader.readInt(parcel, header);
          break;
        }
        default: {
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
        }
      }
    }
    // Throws if the read position does not land exactly on the end given by the header.
    SafeParcelReader.ensureAtEnd(parcel, end);
    DataHolder dataHolder = new DataHolder(versionCode, columns, windows, statusCode, metadata);
    dataHolder.G();
    return dataHolder;
  }

  @Override
  public final Object[] newArray(int i) {
    return new DataHolder[i];
  }
}
