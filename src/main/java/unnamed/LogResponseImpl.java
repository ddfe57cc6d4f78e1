/*
 * Immutable value holding the wait before the next request. Equality is by that value and works
 * against any LogResponse.
 */
package unnamed;

public final class LogResponseImpl extends LogResponse {

    public final long nextRequestWaitMillis;

    public LogResponseImpl(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LogResponse)) {
            return false;
        } else {
            LogResponse that = (LogResponse) o;
            // Only the wait time is compared, so any LogResponse subclass with the same wait
            // counts as equal.
            return nextRequestWaitMillis == that.getNextRequestWaitMillis();
        }
    }

    @Override
    public int hashCode() {
        long h = 1000003;
        // The high 32 bits are folded into the low bits, then mixed with 1000003. For a wait of 5
        // the high part is 0, so the result is 1000003 ^ 5 = 1000006.
        h ^= (nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis;
        return (int) h;
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
    }

}
