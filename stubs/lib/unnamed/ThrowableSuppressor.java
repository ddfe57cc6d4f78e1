// Stand-in for the desugar runtime's strategy for recording suppressed exceptions.
package unnamed;

public abstract class ThrowableSuppressor {
    public abstract void addSuppressed(Throwable target, Throwable suppressed);
}
