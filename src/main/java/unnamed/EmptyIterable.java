/*
 * An Iterable with no elements; each iterator() call delegates to EmptyIterators.emptyIterator().
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {
  @Override
  public final Iterator<Object> iterator() {
    return EmptyIterators.emptyIterator();
  }
}
