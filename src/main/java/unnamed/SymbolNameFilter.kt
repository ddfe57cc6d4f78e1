/*
 * Predicate keeping visible entities whose name equals the given symbol.
 */
package unnamed

class SymbolNameFilter(private val symbol : String) : Predicate<GroupEntity> {
    override fun apply(entity: GroupEntity): Boolean {
        return entity.getName() == symbol && entity.isVisible()
    }
}
