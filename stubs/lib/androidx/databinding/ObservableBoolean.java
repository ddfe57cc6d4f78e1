// Stand-in for androidx.databinding (data-binding runtime): an observable boolean.
package androidx.databinding;

/**
 * Holds a boolean; set() with a different value notifies the callbacks.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
