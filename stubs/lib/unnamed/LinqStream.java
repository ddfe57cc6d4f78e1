// Stand-in for the LINQ-style query library's stream type that KeyOrdering extends.
package unnamed;

public interface LinqStream<T> {
}
