// Stand-in for the event bus library's argument checks (not served): rejects a null argument by name.
package unnamed;

public final class ArgumentCheck {
    private ArgumentCheck() {
    }

    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}
