/*
 * Firebase exception carrying the given message; the constructor throws if type is null or empty,
 * but type is not stored.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseException;

public class TypedErrorException extends FirebaseException {
    public TypedErrorException(String type, String message) {
        super(message);
        Preconditions.checkNotEmpty(type);
    }
}
