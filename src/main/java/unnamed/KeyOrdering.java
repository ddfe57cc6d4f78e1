/*
 * Stream type whose thenComparing chains further Comparable key functions, returning another
 * KeyOrdering.
 */
package unnamed;

public abstract interface KeyOrdering<T> extends LinqStream<T>
{
    <TKey2 extends Comparable<TKey2>> KeyOrdering<T> thenComparing(final Function2<T, TKey2> key);
}
