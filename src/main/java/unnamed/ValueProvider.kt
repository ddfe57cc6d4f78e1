/*
 * Declares one getValue method that returns a non-null value of any type.
 */
package unnamed

interface ValueProvider {
    fun getValue(): Any
}
