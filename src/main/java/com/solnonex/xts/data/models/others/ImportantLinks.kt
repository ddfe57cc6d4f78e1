package com.solnonex.xts.data.models.others

/**
 * One important link shown in the menu.
 */
data class ImportantLinks(
    val name: String,
    val link: String
)
