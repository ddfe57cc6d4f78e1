package com.solnonex.xts.data.models.others

/**
 * One menu entry; top-level entries hold their children in submenu.
 */
data class Menus(
    val title: String,
    val description: String,
    val icon: String,
    val submenu: List<Menus>?
)
