/*
 * Runnable that asks the measurement service's connected interface for the user properties of
 * appId and origin, and delivers a Bundle to the callback through the service's executor. Delivery
 * sits in finally, so the callback is invoked on every path: with the converted properties on
 * success, and with an empty Bundle when there is no connection or a RemoteException occurs.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class UserPropertiesFetchTask implements Runnable {

    public final MeasurementService measurementService;
    public final String appId;
    public final String origin;
    public final boolean includeAll;
    public final zzn appInfo;
    public final ResultCallback2 callback;

    public UserPropertiesFetchTask(MeasurementService service, String appId, String origin, boolean includeAll, zzn appInfo, ResultCallback2 callback) {
        this.measurementService = service;
        this.appId = appId;
        this.origin = origin;
        this.includeAll = includeAll;
        this.appInfo = appInfo;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        try {
            ServiceInterface service = MeasurementService.getService(measurementService);
            if (service == null) {

                measurementService.getLogger().warning().log("Failed to get user properties; not connected to service", appId,origin);
                // This return still runs the finally block, so the callback receives the empty
                // Bundle.
                return;
            }
            bundle = BundleConverter.toBundle(service.getUserProperties(appId, origin, this.includeAll, appInfo));
            // resetService runs only after a successful fetch and conversion.
            MeasurementService.resetService(measurementService);
        } catch (RemoteException remoteException) {
            measurementService.getLogger().warning().log("Failed to get user properties; remote exception", appId,remoteException);
        } finally {
            measurementService.getExecutor().deliver(callback, bundle);
        }

    }

}
