// Stand-in for the Play services API manager (obfuscated g90, play-services-base internals): its queued API call type.
package unnamed;

public final class g90 {
    private g90() {
    }

    /** A queued API call; no members are used. */
    public abstract static class a<T> {
    }
}
