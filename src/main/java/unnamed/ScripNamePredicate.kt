/*
 * Matches a group only when its name equals scripName exactly; a null group throws.
 */
package unnamed

class ScripNamePredicate(private val scripName:String):Predicate<GroupEntity>{
    override fun apply(group: GroupEntity?): Boolean {
        return group!!.name == scripName
    }

}
