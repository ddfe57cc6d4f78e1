package unnamed;

import android.net.Uri;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Container of Uri->String table entries.
 */
public final class UriStringTable {

  public final Map<String, Map<String, String>> entries;

  public UriStringTable(Map<String, Map<String, String>> entries) {
    this.entries = entries;
  }

  /**
   * Looks up the entry of the given uri. A non-null keySuffix is put in front of the key;
   * keyPrefix is not used.
   */
  @Nullable
  public final String lookup(@Nullable Uri uri, @Nullable String keyPrefix, @Nullable String keySuffix,
      String key) {
    if (uri == null) {
      return null;
    }
    // Tables are keyed by the uri's string form. An unknown uri gives null.
    Map<String, String> stringStringMap = entries.get(uri.toString());
    if (stringStringMap == null) {
      return null;
    }
    String actualKey = key;
    if (keySuffix != null) {
      String valueOf = String.valueOf(keySuffix);
      String key2 = String.valueOf(key);
      // For example, suffix "a." and key "b" look up "a.b". A null key becomes "null".
      actualKey = key2.length() != 0 ? valueOf.concat(key2) : new String(valueOf);
    }
    return stringStringMap.get(actualKey);
  }
}
