package com.solnonex.xts.data.models.others

/**
 * The menus the app shows.
 */
data class MenusResponse(
    val menus: List<Menus>
)
