// Stand-in for androidx.databinding (data-binding runtime): an observable holder of one value.
package androidx.databinding;

/**
 * Holds a value; set() with a different value notifies the callbacks (bindings registered on it
 * then rebind).
 */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
