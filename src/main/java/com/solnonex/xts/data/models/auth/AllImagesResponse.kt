package com.solnonex.xts.data.models.auth

/**
 * The security images a new user picks from.
 */
data class AllImagesResponse(
    val imageList: List<ImageList>
)
