/*
 * Captures a service and a listener so that a later run() hands the listener to the object the
 * service reaches through its a field and t() call.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTaskRunner implements Runnable {
   public final AppMeasurementDynamiteService service;
   public final AppMeasurementDynamiteService.a listener;

   public ServiceTaskRunner(AppMeasurementDynamiteService service, AppMeasurementDynamiteService.a listener) {
      this.service = service;
      this.listener = listener;
   }

   @Override
   public final void run() {
      this.service.a.t().a(this.listener);
   }
}
