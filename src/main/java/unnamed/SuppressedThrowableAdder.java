/*
 * Records the second throwable as suppressed by the first through Throwable.addSuppressed.
 */
package unnamed;

public final class SuppressedThrowableAdder extends ThrowableSuppressor {
  @Override
  public final void addSuppressed(Throwable paramThrowable1, Throwable paramThrowable2) {
    paramThrowable1.addSuppressed(paramThrowable2);
  }
}
