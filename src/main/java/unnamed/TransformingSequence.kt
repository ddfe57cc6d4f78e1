/*
 * Lazily maps a sequence: each iterator pulls one source element per next() call and applies
 * transformer to it. The transform therefore runs again on every new iteration.
 */
package unnamed

class TransformingSequence<T, R>(private val sequence: Sequence<T>, private val transformer: Function1<T, R>) :
    Sequence<R> {
    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            /**
             * Each iterator() call opens its own source iterator.
             */
            private val sourceIterator = sequence.iterator()
            override fun next(): R {
                return transformer.invoke(sourceIterator.next())
            }

            override fun hasNext(): Boolean {
                return sourceIterator.hasNext()
            }
        }
    }
}
