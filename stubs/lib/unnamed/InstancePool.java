// Stand-in for the chart engine's object pool (MPAndroidChart-style, not served): hands out pooled instances and takes them back.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class InstancePool<T extends InstancePool.Poolable> {
    private final int capacity;
    private final T prototype;
    private final List<T> free = new ArrayList<>();
    private float replenishRatio = 1f;

    private InstancePool(int capacity, T prototype) {
        this.capacity = capacity;
        this.prototype = prototype;
        refill(capacity);
    }

    public static <T extends Poolable> InstancePool<T> create(int capacity, T prototype) {
        return new InstancePool<>(capacity, prototype);
    }

    /** Share of the capacity made anew when the pool runs empty (0..1). */
    public synchronized void setReplenishRatio(float ratio) {
        replenishRatio = Math.max(0f, Math.min(1f, ratio));
    }

    @SuppressWarnings("unchecked")
    private void refill(int count) {
        for (int i = 0; i < count; i++) {
            free.add((T) prototype.newInstance());
        }
    }

    public synchronized T obtain() {
        if (free.isEmpty()) {
            refill(Math.max(1, (int) (capacity * replenishRatio)));
        }
        return free.remove(free.size() - 1);
    }

    public synchronized void release(T instance) {
        if (free.size() < capacity) {
            free.add(instance);
        }
    }

    /** A type the pool can make new instances of. */
    public abstract static class Poolable {
        public abstract Poolable newInstance();
    }
}
