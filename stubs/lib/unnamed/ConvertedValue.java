// Stand-in for the output type of the converter library that ValueConverter copies (library not identified; nothing reads it).
package unnamed;

public class ConvertedValue {
}
