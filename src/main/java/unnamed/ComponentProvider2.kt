/*
 * get returns a Component typed by its Key's parameter.
 */
package unnamed

interface ComponentProvider2 {
    interface Key<E : Component>
    interface Component : ComponentProvider2
    fun <E : Component> get (key: Key<E>): E
}
