// Stand-in for measurement's service binder (play-services-measurement, not served): the manager it hands calls to.
package unnamed;

public class MeasurementBinderImpl {
    public final MeasurementManager manager;

    public MeasurementBinderImpl(MeasurementManager manager) {
        this.manager = manager;
    }

    public static MeasurementManager getManager(MeasurementBinderImpl binder) {
        return binder.manager;
    }
}
