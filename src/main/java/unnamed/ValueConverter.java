/*
 * Fixes Converter's output type to ConvertedValue, leaving only the input type T open.
 */
package unnamed;

public interface ValueConverter<T> extends Converter<T, ConvertedValue> {
}
