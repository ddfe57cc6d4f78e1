package unnamed;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

public final class DataHolderCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelFieldReader.validateObjectHeader(parcel);
    String[] columns = null;
    CursorWindow[] windows = null;
    Bundle metadata = null;
    int versionCode = 0;
    int statusCode = 0;
    while (parcel.dataPosition() < end) {
      int header = ParcelFieldReader.readHeader(parcel);
      switch (ParcelFieldReader.getFieldId(header)) {
        case 1: {
          columns = ParcelFieldReader.createStringArray(parcel, header);
          break;
        }
        case 2: {
          windows = ParcelFieldReader.createTypedArray(parcel, header, CursorWindow.CREATOR);
          break;
        }
        case 3: {
          statusCode = ParcelFieldReader.readInt(parcel, header);
          break;
        }
        case 4: {
          metadata = ParcelFieldReader.createBundle(parcel, header);
          break;
        }
        case 1000: {
          versionCode = ParcelFieldReader.readInt(parcel, header);
          break;
        }
        default: {
          ParcelFieldReader.skipUnknownField(parcel, header);
          break;
        }
      }
    }
    ParcelFieldReader.ensureAtEnd(parcel, end);
    DataHolder dataHolder = new DataHolder(versionCode, columns, windows, statusCode, metadata);
    dataHolder.G();
    return dataHolder;
  }

  @Override
  public final Object[] newArray(int i) {
    return new DataHolder[i];
  }
}
