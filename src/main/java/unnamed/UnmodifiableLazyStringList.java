/*
 * Read-only wrapper over a LazyStringList. Reads pass through to the wrapped list, and iterators
 * come from LazyStringIterator and LazyStringListIterator built on this wrapper. add(ByteString)
 * throws UnsupportedOperationException, as do the AbstractList mutators it does not override.
 * getUnmodifiableView returns the wrapper itself, and delegateOf exposes the wrapped list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableLazyStringList extends AbstractList implements LazyStringList, RandomAccess {
    public final LazyStringList list;

    public UnmodifiableLazyStringList(LazyStringList list) {
        this.list = list;
    }

    @Override
    public final Object get(int index) {
        // get casts the wrapped list's element to String, so that list must return strings from
        // get.
        return (String) this.list.get(index);
    }

    @Override
    public final Object getRaw(int index) {
        return this.list.getRaw(index);
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    @Override
    public final Iterator<String> iterator() {
        return new LazyStringIterator(this);
    }

    @Override
    public final ListIterator<String> listIterator(int index) {
        return new LazyStringListIterator(this, index);
    }

    @Override
    public final void add(ByteString byteString) {
        throw new UnsupportedOperationException();
    }

    public static LazyStringList delegateOf(UnmodifiableLazyStringList unmodifiableList) {
        return unmodifiableList.list;
    }

    @Override
    public final List<?> getUnderlyingElements() {
        return this.list.getUnderlyingElements();
    }

    @Override
    public final LazyStringList getUnmodifiableView() {
        // The wrapper is already unmodifiable, so it serves as its own view instead of wrapping
        // itself again.
        return this;
    }
}
