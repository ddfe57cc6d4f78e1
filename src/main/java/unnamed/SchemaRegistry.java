/*
 * Process-wide cache of Schema objects keyed by message class, filled on demand by a
 * SchemaMessageFactory. getSchema returns a cached entry when there is one. Otherwise it creates a
 * schema and publishes it with putIfAbsent, so threads racing on the same class all end up with
 * whichever schema was stored first.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentMap<Class<?>, Schema<?>> schemaCache = new ConcurrentHashMap<>();
    public final SchemaFactory schemaFactory;

    public SchemaRegistry() {
        try {
            schemaFactory = new SchemaMessageFactory();
        } catch (Throwable thrown) {
            // A failure while building the factory is rethrown unchanged from the constructor.
            throw sneakyThrow(thrown);
        }
    }

    public static SchemaRegistry getInstance() {
        return INSTANCE;
    }

    public final <T> Schema<T> getSchema(Class<T> messageType) {
        NullChecks.checkNotNull(messageType, "messageType");
        Schema<T> schema = (Schema) this.schemaCache.get(messageType);
        if (schema != null) {
            return schema;
        }
        Schema<T> newSchema = this.schemaFactory.createSchema(messageType);
        NullChecks.checkNotNull(messageType, "messageType");
        NullChecks.checkNotNull(newSchema, "schema");
        // A non-null result means another thread stored a schema first; that one is returned and
        // newSchema is dropped.
        Schema<T> existing = (Schema) this.schemaCache.putIfAbsent(messageType, newSchema);
        if (existing != null) {
            return existing;
        }
        return newSchema;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
