/*
 * Runnable that asks the connected ServiceInterface to reset data with the stored options, logging
 * any failure.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class ServiceResetRunnable implements Runnable {
    public final zzn options;
    public final MeasurementService service;

    public ServiceResetRunnable(MeasurementService service, zzn options) {
        this.service = service;
        this.options = options;
    }

    @Override
    public final void run() {
        ServiceInterface serviceInterface = MeasurementService.getServiceInterface(this.service);
        // With no interface it logs and returns early, so onDataReset is skipped.
        if (serviceInterface == null) {
            this.service.getLog().error().log("Failed to reset data on the service: not connected to service");
            return;
        }
        try {
            serviceInterface.resetData(this.options);
        } catch (RemoteException e) {
            this.service.getLog().error().log("Failed to reset data on the service: remote exception", e);
        }
        MeasurementService.onDataReset(this.service);
    }
}
