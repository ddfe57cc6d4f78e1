// Stand-in for Tink's ChaCha20 base (shaded copy): the key state and the ChaCha20 permutation (RFC 8439) its variants derive from.
package unnamed;

import java.security.InvalidKeyException;

public abstract class ChaCha20Base extends wu0 {
    /** "expand 32-byte k" as four little-endian words. */
    private static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    /** Words 0-3 the constants, 4-11 the key; 12-15 are left for counter and nonce. */
    public final int[] state = new int[16];
    public final int initialCounter;

    public ChaCha20Base(byte[] key, int initialCounter) throws InvalidKeyException {
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        System.arraycopy(SIGMA, 0, state, 0, 4);
        for (int i = 0; i < 8; i++) {
            state[4 + i] = (key[4 * i] & 0xff) | (key[4 * i + 1] & 0xff) << 8
                    | (key[4 * i + 2] & 0xff) << 16 | (key[4 * i + 3] & 0xff) << 24;
        }
        this.initialCounter = initialCounter;
    }

    /** Nonce length in bytes. */
    public abstract int nonceSize();

    /** The 16-word block state for the nonce (as words) and block counter. */
    public abstract int[] deriveBlock(int[] nonce, int counter);

    /** Copies all of src into the start of dst. */
    public static void copyState(int[] dst, int[] src) {
        System.arraycopy(src, 0, dst, 0, src.length);
    }

    /** The 20 ChaCha rounds (10 column/diagonal double rounds) in place, without the final addition. */
    public static void permute(int[] s) {
        for (int i = 0; i < 10; i++) {
            quarterRound(s, 0, 4, 8, 12);
            quarterRound(s, 1, 5, 9, 13);
            quarterRound(s, 2, 6, 10, 14);
            quarterRound(s, 3, 7, 11, 15);
            quarterRound(s, 0, 5, 10, 15);
            quarterRound(s, 1, 6, 11, 12);
            quarterRound(s, 2, 7, 8, 13);
            quarterRound(s, 3, 4, 9, 14);
        }
    }

    private static void quarterRound(int[] x, int a, int b, int c, int d) {
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }
}
