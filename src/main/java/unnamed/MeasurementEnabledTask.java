/*
 * Runnable that sends measurementEnabled, with the app metadata, to the service that
 * MeasurementService currently holds. If there is no service, it logs an error and sends nothing.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class MeasurementEnabledTask implements Runnable {
    public final zzn appMetadata;
    public final MeasurementService measurementService;

    public MeasurementEnabledTask(MeasurementService measurementService, zzn metadata) {
        this.measurementService = measurementService;
        this.appMetadata = metadata;
    }

    @Override
    public final void run() {
        ServiceInterface service = MeasurementService.getService(measurementService);
        // A null service means the call is dropped after logging; it is not retried here.
        if (service == null) {
            measurementService.getMonitor().error().log("Failed to send measurementEnabled to service");
            return;
        }
        try {
            service.setMeasurementEnabled(this.appMetadata);
            // The completion hook runs only after a successful call, never after a
            // RemoteException.
            MeasurementService.onServiceCallCompleted(measurementService);
        } catch (RemoteException e) {
            measurementService.getMonitor().error().logException("Failed to send measurementEnabled to the service", e);
        }
    }
}
