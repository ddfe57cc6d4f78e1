// Stand-in for an obfuscated protobuf constructor marker (wj0, shaded copy); passed as null.
package unnamed;

public final class wj0 {
    private wj0() {
    }
}
