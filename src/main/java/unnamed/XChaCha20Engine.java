/*
 * Extends ChaCha20Base to 24-byte nonces by deriving each block's starting state the XChaCha20
 * way. The first four nonce words go through an HChaCha20-style permutation of the base state to
 * give a subkey, and the last two words sit beside the counter.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.util.Arrays;

/**
 * XChaCha20 stream cipher: a ChaCha20 variant that takes 192-bit nonces.
 */
public final class XChaCha20Engine extends ChaCha20Base {
    public XChaCha20Engine(byte[] key, int initialCounter) throws InvalidKeyException {
        super(key, initialCounter);
    }

    @Override
    public final int nonceSize() {
        // 24 bytes == 192 bits
        return 24;
    }

    @Override
    public final int[] deriveBlock(int[] nonce, int counter) {
        // The nonce arrives as six 32-bit words. Any other length throws with the size in bits, so
        // a four-word nonce reports a 128-bit nonce.
        if (nonce.length != 6) {
            throw new IllegalArgumentException(String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", nonce.length * 32));
        } else {
            int[] hNonce = new int[16];

            int[] newState = new int[16];
            copyState(newState, state);
            newState[12] = nonce[0];
            newState[13] = nonce[1];
            newState[14] = nonce[2];
            newState[15] = nonce[3];
            permute(newState);
            // Copying words 12-15 into 4-7 makes the first eight words hold permuted words 0-3 and
            // 12-15, the subkey that is then passed to copyState with hNonce.
            newState[4] = newState[12];
            newState[5] = newState[13];
            newState[6] = newState[14];
            newState[7] = newState[15];
            copyState(hNonce, Arrays.copyOf(newState, 8));
            hNonce[12] = counter;
            // Word 13 is zero, and words 14-15 take the last two nonce words.
            hNonce[13] = 0;
            hNonce[14] = nonce[4];
            hNonce[15] = nonce[5];
            return hNonce;
        }
    }
}
