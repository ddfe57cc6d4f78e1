/*
 * Rebuilds a FastJsonResponse.Field from a safe-parcel stream. It reads a header giving the
 * object's end position, then loops over tagged fields, storing each id 1 through 9 in a local and
 * skipping unknown ids. Finally it constructs the field from the collected values; newArray
 * supplies typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zab;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FieldCreator implements Parcelable.Creator {
  /**
   * 独自Parcel機能によるDeserialize機能。
   *
   * @param parcel シリアライズされたStream。
   * @return 生成された Fieldオブジェクト。
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Each local keeps its default (0, false or null) if its id never appears, so a payload
    // lacking a field still constructs.
    int version = 0;
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    int safeParcelFieldId = 0;
    int outType = 0;
    int inType = 0;
    boolean outArray = false;
    String className = null;
    boolean inArray = false;
    String outputName = null;
    zab converter = null;
    // Stops at the end offset from the header; fields may come in any order, and a repeated id
    // overwrites the earlier value.
    while (parcel.dataPosition() < validateObjectHeader) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          version = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          inType = SafeParcelReader.readInt(parcel, header);
          break;
        case 3:
          inArray = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 4:
          outType = SafeParcelReader.readInt(parcel, header);
          break;
        case 5:
          outArray = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 6:
          outputName = SafeParcelReader.createString(parcel, header);
          break;
        case 7:
          safeParcelFieldId = SafeParcelReader.readInt(parcel, header);
          break;
        case 8:
          className = SafeParcelReader.createString(parcel, header);
          break;
        case 9:
          converter = (zab) SafeParcelReader.createParcelable(parcel, header, zab.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if reading did not end exactly at the end offset.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    // Arguments follow field id order, 1 to 9.
    return new FastJsonResponse.Field<>(version, inType, inArray, outType, outArray, outputName, safeParcelFieldId, className, converter);
  }

  @Override
  public final Object[] newArray(int size) {
    return new FastJsonResponse.Field[size];
  }
}
