/*
 * Builds two bj0 schema singletons once, at class load. The full one is created by reflection from
 * the protobuf runtime and stays null when that class can't be loaded or built. The lite one is a
 * plain bj0.
 */
package unnamed;

public final class MapFieldSchemas {
    public static final bj0 FULL_SCHEMA;
    public static final bj0 LITE_SCHEMA;

    static {
        bj0 fullSchema = null;
        try {
            fullSchema = (bj0) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // The full runtime is optional; without it the full schema stays null.
        }
        FULL_SCHEMA = fullSchema;
        LITE_SCHEMA = new bj0();
    }

    /**
     * May return null, so callers must check for it.
     */
    public static bj0 getFullSchema() {
        return FULL_SCHEMA;
    }

    public static bj0 getLiteSchema() {
        return LITE_SCHEMA;
    }
}
