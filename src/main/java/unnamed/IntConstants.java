/*
 * Holds the int constants 1 and 2, assigned in a static initializer.
 */
package unnamed;

public final class IntConstants {

    public static final int ONE;

    public static final int TWO;

    static {
        ONE = 1;
        TWO = 2;
    }
}
