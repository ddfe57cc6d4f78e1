// Stand-in for the LINQ-style query library's key selector: the key of one item.
package unnamed;

public interface Function2<T, R> {
    R apply(T item);
}
