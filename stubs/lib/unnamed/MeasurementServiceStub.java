// Stand-in for measurement's service stub (play-services-measurement, not served): the manager it hands calls to.
package unnamed;

public class MeasurementServiceStub {
    public final MeasurementManager manager;

    public MeasurementServiceStub(MeasurementManager manager) {
        this.manager = manager;
    }

    public static MeasurementManager getManager(MeasurementServiceStub stub) {
        return stub.manager;
    }
}
