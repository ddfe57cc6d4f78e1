/*
 * Abstract handler of remote requests. Subclasses execute a request, which may throw
 * DeadObjectException, and report outcomes through notifyCompletion, failWithStatus or
 * failWithException. The static helpers turn a RemoteException into a Status with code 8 whose
 * message is the exception's localized message.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.PlatformVersion;

public abstract class RemoteExceptionHandler {
    public RemoteExceptionHandler(int type) {
    }

    public abstract void notifyCompletion(bb0 callback, boolean statusSuccess);

    public abstract void failWithStatus(Status status);

    public abstract void executeRequest(g90.a<?> request) throws DeadObjectException;

    public abstract void failWithException(RuntimeException exception);

    /**
     * Convert RemoteException to Status object.
     */
    public static Status toStatus(RemoteException exception) {
        StringBuilder stringBuilder = new StringBuilder();
        // The exception type is named in the prefix only when the platform version check passes;
        // otherwise only the message is used.
        if (PlatformVersion.isAtLeastIceCreamSandwichMR1() && (exception instanceof TransactionTooLargeException)) {
            stringBuilder.append("TransactionTooLargeException: ");
        }
        // A null message is appended as the text null.
        stringBuilder.append(exception.getLocalizedMessage());
        return new Status(8, stringBuilder.toString());
    }

    /**
     * Same as {@link #toStatus(RemoteException)}.
     */
    public static Status toStatusCompat(RemoteException exception) {
        return toStatus(exception);
    }
}
