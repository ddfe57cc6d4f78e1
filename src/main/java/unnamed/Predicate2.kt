package unnamed

/**
 * The list test (Predicate) under the names some filters use.
 */
typealias Predicate2<T> = Predicate<T>

typealias LinqPredicate<T> = Predicate<T>

typealias ItemPredicate<T> = Predicate<T>

typealias QueryPredicate<T> = Predicate<T>
