// Stand-in for the chart engine's float list (not served): a resizable array of floats.
package unnamed;

import java.util.Arrays;

public class FloatArrayList {
    private float[] items = new float[0];
    private int size;

    /** Sets the size; new entries are 0. */
    public void resize(int newSize) {
        if (newSize > items.length) {
            items = Arrays.copyOf(items, newSize);
        } else if (newSize < size) {
            Arrays.fill(items, newSize, size, 0f);
        }
        size = newSize;
    }

    public void set(int index, float value) {
        checkIndex(index);
        items[index] = value;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
    }
}
