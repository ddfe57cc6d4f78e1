/*
 * Runnable that hands app metadata to the service's measurement manager for processing.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.common.internal.Preconditions;

public final class MeasurementServiceTask implements Runnable {
  public final MeasurementServiceStub service;
  public final zzn appMetadata;

  public MeasurementServiceTask(MeasurementServiceStub paramStub, zzn paramzzn) {
    service = paramStub;
    appMetadata = paramzzn;
  }

  @Override
  public final void run() {
    // The manager is made ready before the thread and initialization checks run.
    MeasurementServiceStub.getManager(service).ensureReady();
    MeasurementManager manager = MeasurementServiceStub.getManager(service);
    zzn metadata = this.appMetadata;
    // Fails unless run executes on the scheduler's worker thread, so this task must be posted
    // there.
    manager.getScheduler().assertOnWorkerThread();
    manager.checkInitialized();
    // Throws NullPointerException before processing when the metadata's c field is null.
    Preconditions.checkNotNull(metadata.c);
    manager.processAppMetadata(metadata);
  }
}
