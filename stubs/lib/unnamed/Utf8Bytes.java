// Stand-in for protobuf's package-private UTF-8 decoding helpers: classify a lead byte and decode 2-4 byte sequences into chars.
package unnamed;

public final class Utf8Bytes {
    private Utf8Bytes() {
    }

    public static boolean isOneByte(byte b) {
        return b >= 0;
    }

    /** Lead byte of a two-byte sequence (signed 0x80..0xDF; continuation bytes are rejected when decoding). */
    public static boolean isTwoBytes(byte b) {
        return b < (byte) 0xE0;
    }

    public static boolean isThreeBytes(byte b) {
        return b < (byte) 0xF0;
    }

    private static boolean isContinuation(byte b) {
        return b <= (byte) 0xBF;
    }

    public static void handleTwoBytes(byte b1, byte b2, char[] out, int pos) throws MalformedMessageException {
        // C0 and C1 would be overlong forms of ASCII.
        if (b1 < (byte) 0xC2 || !isContinuation(b2)) {
            throw MalformedMessageException.invalidUtf8();
        }
        out[pos] = (char) (((b1 & 0x1F) << 6) | (b2 & 0x3F));
    }

    public static void handleThreeBytes(byte b1, byte b2, byte b3, char[] out, int pos) throws MalformedMessageException {
        if (!isContinuation(b2) || !isContinuation(b3)) {
            throw MalformedMessageException.invalidUtf8();
        }
        int c = ((b1 & 0x0F) << 12) | ((b2 & 0x3F) << 6) | (b3 & 0x3F);
        // Below U+0800 is overlong; U+D800..U+DFFF are surrogates, not characters.
        if (c < 0x800 || (c >= Character.MIN_SURROGATE && c <= Character.MAX_SURROGATE)) {
            throw MalformedMessageException.invalidUtf8();
        }
        out[pos] = (char) c;
    }

    /** Writes the surrogate pair to out[pos] and out[pos + 1]. */
    public static void handleFourBytes(byte b1, byte b2, byte b3, byte b4, char[] out, int pos) throws MalformedMessageException {
        if (!isContinuation(b2) || !isContinuation(b3) || !isContinuation(b4)) {
            throw MalformedMessageException.invalidUtf8();
        }
        int codePoint = ((b1 & 0x07) << 18) | ((b2 & 0x3F) << 12) | ((b3 & 0x3F) << 6) | (b4 & 0x3F);
        if (codePoint < 0x10000 || codePoint > Character.MAX_CODE_POINT) {
            throw MalformedMessageException.invalidUtf8();
        }
        out[pos] = Character.highSurrogate(codePoint);
        out[pos + 1] = Character.lowSurrogate(codePoint);
    }
}
