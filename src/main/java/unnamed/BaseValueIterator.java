/*
 * Iterator base: next forwards to nextValue, and remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

public abstract class BaseValueIterator implements ValueIterator {

    @Override
    public Object next() {
        return nextValue();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
