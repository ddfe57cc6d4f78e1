/*
 * Singleton ValueConverter whose invoke casts the value to BoundValue and passes it with the
 * builder to ValueBinder.bind, rethrowing any failure unchanged and undeclared.
 */
package unnamed;

public final class GuardedInvoker implements ValueConverter {
    public static final GuardedInvoker INSTANCE = new GuardedInvoker();

    public static ValueConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public void invoke(Object builder, Object value) {
        try {
            ValueBinder.bind(builder, (BoundValue) value);
            return;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw statement only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
