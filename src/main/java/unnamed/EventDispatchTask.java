/*
 * Runnable that sends a conditional property request to the manager behind a
 * MeasurementBinderImpl, on whatever thread runs it.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzz;

public final class EventDispatchTask implements Runnable {
    public final zzz request;
    public final MeasurementBinderImpl listener;

    public EventDispatchTask(MeasurementBinderImpl listener, zzz request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void run() {
        // Initialisation is checked on every run, before the manager either removes or sets the
        // property.
        MeasurementBinderImpl.getManager(this.listener).ensureInitialized();
        // A property without a value is removed, otherwise it is set.
        if (this.request.e.a() == null) {
            MeasurementBinderImpl.getManager(this.listener).removeConditionalProperty(this.request);
        } else {
            MeasurementBinderImpl.getManager(this.listener).setConditionalProperty(this.request);
        }
    }
}
