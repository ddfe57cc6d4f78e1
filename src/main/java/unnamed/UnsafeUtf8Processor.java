package unnamed;

/**
 * UTF-8 validation, decoding and encoding over byte arrays through UnsafeMemory; every bound is
 * checked by this code.
 */
public final class UnsafeUtf8Processor extends Utf8Processor {
  @Override
  public final int partialValidate(int state, byte[] bytes, int index, int limit) {
    // An OR of ints is negative exactly when one of them is, so one test rejects a negative index,
    // a negative limit, or a limit past the array end.
    if ((index | limit | bytes.length - limit) < 0) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("Array length=%d, index=%d, limit=%d", bytes.length, index, limit));
    }

    long offset = index;
    if (state != 0) {
      // The previous slice ended inside a character: state holds its lead byte and any
      // continuation bytes seen (Utf8States), and this slice's first bytes complete it.
      if (offset >= limit) {
        return state;
      }
      byte b1 = (byte) state;
      if (b1 < (byte) 0xE0) {
        // 2 bytes
        if (b1 < (byte) 0xC2 || UnsafeMemory.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      } else if (b1 < (byte) 0xF0) {
        // 3 bytes
        byte b2 = (byte) ~(state >> 8);
        if (b2 == 0) {
          b2 = UnsafeMemory.getByte(bytes, offset++);
          if (offset >= limit) {
            return Utf8States.stateForTwoBytes(b1, b2);
          }
        }
        if (b2 > (byte) 0xBF
            || (b1 == (byte) 0xE0 && b2 < (byte) 0xA0)
            || (b1 == (byte) 0xED && b2 >= (byte) 0xA0)
            || UnsafeMemory.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      } else {
        // 4 bytes
        byte b2 = (byte) ~(state >> 8);
        byte b3 = 0;
        if (b2 == 0) {
          b2 = UnsafeMemory.getByte(bytes, offset++);
          if (offset >= limit) {
            return Utf8States.stateForTwoBytes(b1, b2);
          }
        } else {
          b3 = (byte) (state >> 16);
        }
        if (b3 == 0) {
          b3 = UnsafeMemory.getByte(bytes, offset++);
          if (offset >= limit) {
            return Utf8States.stateForThreeBytes(b1, b2, b3);
          }
        }
        if ((b1 << 28) + (b2 - (byte) 0x90) >> 30 != 0
            || b2 > (byte) 0xBF
            || b3 > (byte) 0xBF
            || UnsafeMemory.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      }
    }
    int remaining = (int) (limit - offset);

    // For slices of at least 16 bytes, count the leading run of ASCII bytes first.
    int ascii = 0;
    // Fast path for slices of 16 bytes or more only; the loop below also skips ASCII, so shorter
    // slices give the same result.
    if (remaining >= 16) {
      long pos = offset;
      while (ascii < remaining && UnsafeMemory.getByte(bytes, pos++) >= 0) {
        ascii++;
      }
    }
    remaining -= ascii;
    offset += ascii;

    byte b1 = 0;
    while (true) {
      // Skip ASCII characters.
      while (remaining > 0 && (b1 = UnsafeMemory.getByte(bytes, offset++)) >= 0) {
        remaining--;
      }

      // Reached only when every remaining byte was ASCII; stopping on a non-ASCII byte leaves
      // remaining at 1 or more.
      if (remaining == 0) {
        return 0;
      }

      // Counts the lead byte. An incomplete 2-byte character returns b1 itself as the state; as a
      // signed byte 0x80..0xDF is -128..-33, never 0 or -1.
      remaining--;

      // Non-ascii, process and continue.
      if (b1 < (byte) 0xE0) {
        // 2 bytes
        if (remaining == 0) {
          // The slice is exhausted but the first byte may still be invalid.
          return b1;
        }

        // Signed bytes 0x80..0xC1 are below (byte) 0xC2 = -62, so stray continuation bytes and the
        // leads C0 and C1 are rejected.
        remaining--;
        // b1 must be at least 0xC2 and b2 a continuation byte
        if (b1 < (byte) 0xC2 || UnsafeMemory.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      } else if (b1 < (byte) 0xF0) {
        // 3 bytes
        if (remaining < 2) {
          // The slice is exhausted but the first byte may still be invalid.
          return partialValidateTail(bytes, b1, offset, remaining);
        }

        remaining -= 2;

        // Continuation bytes 0x80..0xBF are -128..-65 signed, so "> (byte) 0xBF" means the byte is
        // not a continuation byte.
        byte b2 = UnsafeMemory.getByte(bytes, offset++);
        if (b2 > (byte) 0xBF
            // overlong? 5 most significant bits must not all be zero
            || (b1 == (byte) 0xE0 && b2 < (byte) 0xA0)
            // check for illegal surrogate codepoints
            || (b1 == (byte) 0xED && b2 >= (byte) 0xA0)
            || UnsafeMemory.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      } else {
        // 4 bytes
        if (remaining < 3) {
          // The slice is exhausted but the prior bytes may still be invalid.
          return partialValidateTail(bytes, b1, offset, remaining);
        }

        remaining -= 3;

        // Example: F0 90 gives 0 and is accepted, while F0 8F gives -1 and is rejected. F4 8F
        // gives 0x3FFFFFFF >> 30 = 0 and is accepted; F4 90 gives 1 and is rejected.
        byte b2 = UnsafeMemory.getByte(bytes, offset++);
        // rejects overlong forms and code points above U+10FFFF
        if ((b1 << 28) + (b2 - (byte) 0x90) >> 30 != 0
            // b2 : 10xxxxxx
            || b2 > (byte) 0xBF
            // b3
            || UnsafeMemory.getByte(bytes, offset++) > ((byte) 0xBF)
            // b4
            || UnsafeMemory.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      }
    }
  }

  @Override
  public final String decodeUtf8(byte[] bytes, int index, int size) throws MalformedMessageException {
    // The same OR test; bytes.length - index - size is negative when the slice runs past the array
    // end.
    if ((index | size | bytes.length - index - size) < 0) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("buffer length=%d, index=%d, size=%d", bytes.length, index, size));
    }

    int offset = index;
    final int limit = offset + size;

    // The longest possible resulting String is the same as the number of input bytes, when it is
    // all ASCII. For other cases, this over-allocates and we will truncate in the end.
    char[] resultArr = new char[size];
    int resultPos = 0;

    // Copy a leading run of ASCII bytes directly.
    while (offset < limit) {
      byte b = UnsafeMemory.getByte(bytes, offset);
      if (!Utf8Bytes.isOneByte(b)) {
        break;
      }
      offset++;
      resultArr[resultPos++] = (char) b;
    }

    byte byte1 = 0;
    byte byte2 = 0;
    while (offset < limit) {
      byte1 = UnsafeMemory.getByte(bytes, offset++);
      if (Utf8Bytes.isOneByte(byte1)) {
        resultArr[resultPos++] = (char) byte1;

        // Copy the rest of this ASCII run directly.
        while (offset < limit) {
          byte b = UnsafeMemory.getByte(bytes, offset);
          if (!Utf8Bytes.isOneByte(b)) {
            break;
          }
          offset++;
          resultArr[resultPos++] = (char) b;
        }
      } else if (Utf8Bytes.isTwoBytes(byte1)) {
        // Unlike partialValidate, decoding treats a lead byte cut off by the limit as malformed.
        if (offset >= limit) {
          throw MalformedMessageException.invalidUtf8();
        }

        Utf8Bytes.handleTwoBytes(byte1, UnsafeMemory.getByte(bytes, offset++), resultArr, resultPos++);
      } else if (Utf8Bytes.isThreeBytes(byte1)) {
        // Two more bytes are needed, so offset + 1 must be below limit.
        if (offset >= limit - 1) {
          throw MalformedMessageException.invalidUtf8();
        }
        Utf8Bytes.handleThreeBytes(
            byte1,
            UnsafeMemory.getByte(bytes, offset++),
            UnsafeMemory.getByte(bytes, offset++),
            resultArr,
            resultPos++);
      } else {
        // Three more bytes are needed: offset through offset + 2 must all be below limit.
        if (offset >= limit - 2) {
          throw MalformedMessageException.invalidUtf8();
        }
        byte2 = UnsafeMemory.getByte(bytes, offset++);
        Utf8Bytes.handleFourBytes(
            byte1,
            byte2,
            UnsafeMemory.getByte(bytes, offset++),
            UnsafeMemory.getByte(bytes, offset++),
            resultArr,
            resultPos++);
        // 4-byte case requires two chars.
        resultPos++;
      }
    }

    return new String(resultArr, 0, resultPos);
  }

  @Override
  public final int encodeUtf8(CharSequence in, byte[] out, int offset, int length) {
    long outputIx = offset;
    // outputLimit is a long, so offset + length and outputLimit - 4L cannot overflow int.
    final long outputLimit = outputIx + length;
    final int inputLimit = in.length();

    if (inputLimit > length || out.length - length < offset) {
      // Not enough room even if every character took a single byte.
      throw new ArrayIndexOutOfBoundsException(
          "Failed writing " + in.charAt(inputLimit - 1) + " at index " + (offset + length));
    }

    // Copy the leading ASCII run directly.
    int inputIx = 0;
    // inputLimit is at most length, so this ASCII run writes at most length bytes and needs no
    // check per byte.
    while (inputIx < inputLimit) {
      char c = in.charAt(inputIx);
      if (c >= '\u0080') {
        break;
      }
      UnsafeMemory.putByte(out, outputIx, (byte) c);
      inputIx++;
      outputIx++;
    }
    if (inputIx == inputLimit) {
      // Returns the index after the last byte written, not a count: offset 10 with "abc" returns
      // 13.
      return (int) outputIx;
    }

    // Each branch checks its own room; a character that does not fit falls through to the final
    // else.
    for (; inputIx < inputLimit; inputIx++) {
      char c = in.charAt(inputIx);
      if (c < 0x80 && outputIx < outputLimit) {
        UnsafeMemory.putByte(out, outputIx++, (byte) c);
      } else if (c < 0x800 && outputIx <= outputLimit - 2L) { // 11 bits, two UTF-8 bytes
        // Example: 'é' is U+00E9. 0x3C0 | 0x3 = 0x3C3 becomes byte 0xC3, and 0x80 | 0x29 = 0xA9,
        // giving C3 A9. The byte cast keeps only the 110 prefix bits.
        UnsafeMemory.putByte(out, outputIx++, (byte) ((0xF << 6) | (c >>> 6)));
        UnsafeMemory.putByte(out, outputIx++, (byte) (0x80 | (0x3F & c)));
      } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
          && outputIx <= outputLimit - 3L) {
        // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
        UnsafeMemory.putByte(out, outputIx++, (byte) ((0xF << 5) | (c >>> 12)));
        UnsafeMemory.putByte(out, outputIx++, (byte) (0x80 | (0x3F & (c >>> 6))));
        UnsafeMemory.putByte(out, outputIx++, (byte) (0x80 | (0x3F & c)));
      } else if (outputIx <= outputLimit - 4L) {
        // Minimum code point represented by a surrogate pair is 0x10000, 17 bits,
        // four UTF-8 bytes
        final char low;
        // The ++inputIx in the condition consumes the low surrogate; it runs only when a next
        // character exists.
        if (inputIx + 1 == inputLimit
            || !Character.isSurrogatePair(c, (low = in.charAt(++inputIx)))) {
          throw new UnmatchedSurrogateException(inputIx - 1, inputLimit);
        }
        int codePoint = Character.toCodePoint(c, low);
        UnsafeMemory.putByte(out, outputIx++, (byte) ((0xF << 4) | (codePoint >>> 18)));
        UnsafeMemory.putByte(out, outputIx++, (byte) (0x80 | (0x3F & (codePoint >>> 12))));
        UnsafeMemory.putByte(out, outputIx++, (byte) (0x80 | (0x3F & (codePoint >>> 6))));
        UnsafeMemory.putByte(out, outputIx++, (byte) (0x80 | (0x3F & codePoint)));
      } else {
        // An unpaired surrogate is reported as such rather than as an out-of-bounds write.
        if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
            && (inputIx + 1 == inputLimit || !Character.isSurrogatePair(c, in.charAt(inputIx + 1)))) {
          throw new UnmatchedSurrogateException(inputIx, inputLimit);
        }
        throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + outputIx);
      }
    }

    return (int) outputIx;
  }

  /**
   * remaining is 0 to 2: the 3-byte path passes 0 or 1 and the 4-byte path 0 to 2, so the default
   * case is unreachable from these callers.
   */
  public static int partialValidateTail(byte[] bytes, int state, long offset, int remaining) {
    switch (remaining) {
      case 0:
        return Utf8States.stateForLeadByte(state);
      case 1:
        return Utf8States.stateForTwoBytes(state, UnsafeMemory.getByte(bytes, offset));
      case 2:
        return Utf8States.stateForThreeBytes(state, UnsafeMemory.getByte(bytes, offset),
            UnsafeMemory.getByte(bytes, offset + 1));
      default:
        throw new AssertionError();
    }
  }
}
