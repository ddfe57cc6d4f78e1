// Stand-in for androidx.databinding (data-binding runtime): an ArrayList that tells its list callbacks of every change.
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ArrayList whose changes (add, addAll, clear, remove, set) reach the OnListChangedCallbacks
 * added to it.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    /**
     * Only the changed, inserted and removed modes exist in this stub. androidx sends these
     * through ListChangeRegistry, which also has a moved notification, but its ObservableArrayList
     * never sends that either, so callbacks receive the same calls.
     */
    private static final int CHANGED = 1;
    private static final int INSERTED = 2;
    private static final int REMOVED = 3;

    private transient CallbackRegistry<OnListChangedCallback, ObservableList<T>, int[]> mListeners;

    public ObservableArrayList() {
    }

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        if (mListeners == null) {
            mListeners = new CallbackRegistry<>(
                    new CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList<T>, int[]>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onNotifyCallback(OnListChangedCallback callback, ObservableList<T> sender,
                                                     int mode, int[] range) {
                            switch (mode) {
                                case CHANGED:
                                    callback.onItemRangeChanged(sender, range[0], range[1]);
                                    break;
                                case INSERTED:
                                    callback.onItemRangeInserted(sender, range[0], range[1]);
                                    break;
                                case REMOVED:
                                    callback.onItemRangeRemoved(sender, range[0], range[1]);
                                    break;
                                default:
                                    callback.onChanged(sender);
                                    break;
                            }
                        }
                    });
        }
        mListeners.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notify(INSERTED, size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notify(INSERTED, index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            notify(INSERTED, oldSize, size() - oldSize);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            notify(INSERTED, index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            notify(REMOVED, 0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T val = super.remove(index);
        notify(REMOVED, index, 1);
        return val;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index >= 0) {
            remove(index);
            return true;
        }
        return false;
    }

    @Override
    public T set(int index, T object) {
        T val = super.set(index, object);
        notify(CHANGED, index, 1);
        return val;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        notify(REMOVED, fromIndex, toIndex - fromIndex);
    }

    private void notify(int mode, int start, int count) {
        if (mListeners != null) {
            mListeners.notifyCallbacks(this, mode, new int[]{start, count});
        }
    }
}
