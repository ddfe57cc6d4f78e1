/*
 * Flag with a Long value built on zb1 that converts raw values: a Long passes through, a String is
 * parsed, and anything else is logged as invalid and yields null.
 */
package unnamed;

import android.util.Log;

public final class LongFlag extends zb1 {
    /**
     * The z argument is ignored; true is always passed to zb1.
     */
    public LongFlag(ec1 flagFactory, String key, Long defaultValue, boolean z) {
        super(flagFactory, key, defaultValue, true, null);
    }

    @Override
    public final Object a(Object v) {
        return parseLongValue(v);
    }

    public final Long parseLongValue(Object obj) {
        if (obj instanceof Long) {
            return (Long) obj;
        }
        if (obj instanceof String) {
            // A parse failure falls through to the log below instead of propagating, so "12" gives
            // 12 while "1x" logs and returns null.
            try {
                return Long.parseLong((String) obj);
            } catch (NumberFormatException e) {
            }
        }
        String name = super.a();
        String text = String.valueOf(obj);
        // The extra 25 covers "Invalid long value for " (23 characters) and ": " (2).
        StringBuilder sb = new StringBuilder(String.valueOf(name).length() + 25 + text.length());
        sb.append("Invalid long value for ");
        sb.append(name);
        sb.append(": ");
        sb.append(text);
        Log.e("PhenotypeFlag", sb.toString());
        return null;
    }
}
