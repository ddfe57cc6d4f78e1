// Stand-in for the chart engine's int list (not served): a growable list of child indices.
package unnamed;

import java.util.Arrays;

public final class ChildOrder {
    private int[] items = new int[8];
    private int size;

    public int size() {
        return size;
    }

    public int get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return items[index];
    }

    public void add(int value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void addAll(int[] values, int offset, int count) {
        ensureCapacity(size + count);
        System.arraycopy(values, offset, items, size, count);
        size += count;
    }

    public void clear() {
        size = 0;
    }

    /** The backing array; only the first size() entries are in the list. */
    public int[] getArray() {
        return items;
    }

    private void ensureCapacity(int capacity) {
        if (capacity > items.length) {
            items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
        }
    }
}
