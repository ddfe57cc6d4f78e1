// Stand-in for protobuf's package-private partial-UTF-8 states: a slice that ends inside a character reports the bytes it has seen so far (-1 when they can't start a valid character).
package unnamed;

public final class Utf8States {
    private static final int MALFORMED = -1;

    private Utf8States() {
    }

    /** Only the lead byte was seen: bytes above F4 can't lead a character. */
    public static int stateForLeadByte(int b1) {
        return b1 > (byte) 0xF4 ? MALFORMED : b1;
    }

    /** Lead byte and one more: the second must be a continuation byte. */
    public static int stateForTwoBytes(int b1, int b2) {
        if (b1 > (byte) 0xF4 || b2 > (byte) 0xBF) {
            return MALFORMED;
        }
        return b1 ^ (b2 << 8);
    }

    /** Lead byte and two more, both continuation bytes. */
    public static int stateForThreeBytes(int b1, int b2, int b3) {
        if (b1 > (byte) 0xF4 || b2 > (byte) 0xBF || b3 > (byte) 0xBF) {
            return MALFORMED;
        }
        return b1 ^ (b2 << 8) ^ (b3 << 16);
    }
}
