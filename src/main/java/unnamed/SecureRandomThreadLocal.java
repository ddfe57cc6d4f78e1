package unnamed;

import java.security.SecureRandom;

public final class SecureRandomThreadLocal extends ThreadLocal<SecureRandom> {
    /**
     * Called on each thread's first get(), so every thread gets its own instance.
     */
    @Override public final SecureRandom initialValue() {
        // Use SecureRandom's default algorithm to generate a high quality
        // per-thread instance. The call to nextLong() forces it to self-seed.
        SecureRandom random = new SecureRandom();
        random.nextLong();
        return random;
    }
}
