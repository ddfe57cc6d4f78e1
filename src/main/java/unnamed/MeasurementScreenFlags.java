/*
 * Answers screen-reporting queries for the measurement feature. isEnabled always returns true,
 * while the manual screen-view logging and automatic-reporting-disabled queries read their flags
 * on every call.
 */
package unnamed;

public final class MeasurementScreenFlags implements MeasurementFlags {

    public static final Flag<Boolean> screenViewLoggingFlag;

    public static final Flag<Boolean> disablingAutomaticReportingFlag;

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isManualScreenViewLoggingEnabled() {
        return screenViewLoggingFlag.getValue();
    }

    @Override
    public final boolean isAutomaticReportingDisabled() {
        return disablingAutomaticReportingFlag.getValue();
    }

    static {
        // Both flags are created once, at class load, by a factory scoped to the measurement
        // package name, and true is passed when each is created.
        final FlagFactory flagFactory = new FlagFactory(ApplicationNames.forPackage("com.google.android.gms.measurement"));
        screenViewLoggingFlag = flagFactory.createFlag("measurement.sdk.screen.manual_screen_view_logging", true);
        disablingAutomaticReportingFlag = flagFactory.createFlag("measurement.sdk.screen.disabling_automatic_reporting", true);
    }
}
