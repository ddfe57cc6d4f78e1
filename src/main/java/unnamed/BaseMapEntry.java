/*
 * Base for map entries whose subclasses supply the key and value; equality, hashing and text
 * follow the Map.Entry contract, so any Map.Entry with equal key and value compares equal.
 */
package unnamed;

import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import com.google.common.base.Objects;

public abstract class BaseMapEntry<K, V> implements Map.Entry<K, V> {
    public abstract K getKey();

    public abstract V getValue();

    public boolean equals(@NullableDecl Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) object;
        return Objects.equal(getKey(), entry.getKey()) && Objects.equal(getValue(), entry.getValue());
    }

    public int hashCode() {
        K k = getKey();
        V v = getValue();
        int i = 0;
        // A null key or value hashes as 0 and the two hashes are XORed, e.g. key hash 5 with a
        // null value gives 5.
        int hashCode = k == null ? 0 : k.hashCode();
        if (v != null) {
            i = v.hashCode();
        }
        return hashCode ^ i;
    }

    public String toString() {
        String keyText = String.valueOf(getKey());
        String valueText = String.valueOf(getValue());
        // Capacity is both texts plus one for "=", so key "a" and value "1" give 3 and "a=1" needs
        // no resize.
        StringBuilder sb = new StringBuilder(keyText.length() + 1 + valueText.length());
        sb.append(keyText);
        sb.append("=");
        sb.append(valueText);
        return sb.toString();
    }
}
