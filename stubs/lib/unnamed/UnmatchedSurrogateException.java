// Stand-in for protobuf's package-private unpaired-surrogate error, thrown while encoding UTF-8.
package unnamed;

public class UnmatchedSurrogateException extends IllegalArgumentException {
    public UnmatchedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
