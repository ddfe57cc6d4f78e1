package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface that exchanges a {@link Bundle} with a remote side.
 */
public interface BundleRemoteInterface extends IInterface {
    /**
     * Crosses the binder, so a failed or dead remote process surfaces as RemoteException.
     */
    Bundle exchange(Bundle data) throws RemoteException;
}
