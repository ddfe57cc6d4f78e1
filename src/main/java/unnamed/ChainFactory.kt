package unnamed

/**
 * The list query entry points (Linq) under the name some presenters use.
 */
typealias ChainFactory = Linq

typealias ListFilter = Linq
