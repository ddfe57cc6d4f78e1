// Stand-in for measurement's central manager (play-services-measurement, not served): the calls the copies make on it.
package unnamed;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzz;

public interface MeasurementManager {
    void ensureInitialized();

    void ensureReady();

    void checkInitialized();

    Scheduler getScheduler();

    void setConditionalProperty(zzz property);

    void removeConditionalProperty(zzz property);

    void processAppMetadata(zzn metadata);

    /** The manager's worker thread. */
    interface Scheduler {
        void assertOnWorkerThread();
    }
}
