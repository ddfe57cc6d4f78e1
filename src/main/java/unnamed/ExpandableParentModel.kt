/*
 * Holds a named parent entry with an icon string and its child list, with value equality over all
 * three fields so that equal contents compare and hash alike.
 */
package unnamed

class ExpandableParentModel(
    var parentName: String,
    var icon: String,
    var children: List<ExpandableChildModel>
) {

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is ExpandableParentModel) return false

        // The children comparison checks the lists element by element, using
        // ExpandableChildModel's own equals.
        return parentName == other.parentName && icon == other.icon && children == other.children
    }

    override fun hashCode(): Int {
        var result = parentName.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelParent(str_parent=$parentName, str_icon=$icon, al_child=$children)"
    }


}
