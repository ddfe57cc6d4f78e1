package com.solnonex.xts.data.models.auth

/**
 * One selectable security image: Base64 data and its index.
 */
data class ImageList(
    val image: String,
    val imageIndex: Long
)
