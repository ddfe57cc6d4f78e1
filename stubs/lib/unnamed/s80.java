// Stand-in for an obfuscated Play services client type (s80, not served); ClientCallbacks extends its nested callback type.
package unnamed;

public final class s80 {
    private s80() {
    }

    /** Connection callbacks; no members are used. */
    public interface a {
    }
}
