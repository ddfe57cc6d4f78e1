package unnamed

/**
 * One child row of the drawer menu: a server menu entry's title, description and icon (for link
 * entries the icon field holds the address to open).
 */
data class ExpandableChildModel(
    var title: String,
    var description: String,
    var icon: String
)
