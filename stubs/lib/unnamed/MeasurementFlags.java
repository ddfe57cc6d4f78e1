// Stand-in for measurement's screen-view feature flags (play-services-measurement, not served).
package unnamed;

public interface MeasurementFlags {
    boolean isEnabled();

    boolean isManualScreenViewLoggingEnabled();

    boolean isAutomaticReportingDisabled();
}
