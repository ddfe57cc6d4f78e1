/*
 * Predicate that keeps only groups whose isDefault flag is true.
 */
package unnamed

import com.solnonex.xts.data.models.group.Group

internal object DefaultGroupFilter : Predicate<Group> {
    override fun apply(item: Group): Boolean {
        return item.isDefault
    }
}
