// Stand-in for measurement's service front end (play-services-measurement, not served): its config and the app identity.
package unnamed;

public interface MeasurementFrontend {
    Config getConfig();

    Identity getIdentity();

    /** Per-app configuration values. */
    interface Config {
        Object getValue(String appId);
    }

    /** The app being measured. */
    interface Identity {
        String getAppId();
    }
}
