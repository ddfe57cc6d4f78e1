package com.solnonex.xts.data.models.auth

/**
 * imageSet is true when the picked image was stored.
 */
data class SaveImagesResponse(
    val imageSet: Boolean
)
