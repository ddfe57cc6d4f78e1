/*
 * Tests whether a char is an ASCII uppercase letter, A through Z.
 */
package unnamed;

public final class CharUtils {
  public static boolean isUpperCase(char paramChar) {
    return (paramChar >= 'A' && paramChar <= 'Z');
  }
}
