/*
 * Picks a settings reader from the "settings_version" field, then reads with the stored
 * SettingsStore. Version 3 gets VersionThreeSettingsReader; any other number, such as 2 or 4, gets
 * LegacySettingsReader.
 */
package unnamed;

public class SettingsReaderFactory {
    public final SettingsStore store;

    public SettingsReaderFactory(SettingsStore store2) {
        this.store = store2;
    }

    public SettingsModel parse(JsonObjectReader json) throws ParseException2 {
        return createReader(json.getInt("settings_version")).read(this.store, json);
    }

    public static SettingsReader createReader(int version) {
        if (version != 3) {
            return new LegacySettingsReader();
        }
        return new VersionThreeSettingsReader();
    }
}
