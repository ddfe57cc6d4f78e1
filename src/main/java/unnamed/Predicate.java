package unnamed;

/**
 * A test on one item, used to filter lists (Linq.where / filter). Declared in Java so that
 * implementations may take the item as nullable or not.
 */
public interface Predicate<T> {
    boolean apply(T item);
}
