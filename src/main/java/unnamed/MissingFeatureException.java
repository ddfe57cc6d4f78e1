/*
 * Unchecked exception that carries the absent Feature and builds its message on demand as "Missing
 * " followed by the feature's text.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        String str = String.valueOf(feature);
        // The extra 8 is the length of "Missing "; a null feature prints as "null".
        StringBuilder sb = new StringBuilder(str.length() + 8);
        sb.append("Missing ");
        sb.append(str);
        return sb.toString();
    }
}
