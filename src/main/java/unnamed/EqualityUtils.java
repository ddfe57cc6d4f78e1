package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class EqualityUtils extends ObjectsBase {

  /**
   * Determines whether 2 objects are equal, using default {@code
   * equals} semantics (null-safe).
   */
  public static boolean equal(@NullableDecl Object a, @NullableDecl Object b) {
    // a == b covers both-null and same instance. Otherwise a's equals decides, so a null a with a
    // non-null b gives false.
    return a == b || (a != null && a.equals(b));
  }
}
