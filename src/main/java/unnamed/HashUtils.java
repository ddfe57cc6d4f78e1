package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class HashUtils {
  /** Returns the smeared hash code of {@code value}, or of 0 for null. */
  public static int hash(@NullableDecl Object value) {
    return mixK1(value == null ? 0 : value.hashCode());
  }

  public static int mixK1(int k1) {
    // The long constant makes the product a long, and the compound assignment keeps its low 32
    // bits, so it wraps like int multiplication.
    k1 *= 0xcc9e2d51L;
    k1 = Integer.rotateLeft(k1, 15);
    // The cast likewise keeps the low 32 bits of the product.
    return (int) (k1 * 0x1b873593L);
  }
}
