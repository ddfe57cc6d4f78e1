package com.solnonex.xts.data.models.auth

/**
 * The user's security image (Base64) and its index, shown before the password is asked.
 */
data class ValidateUserResponse(
    val image: String,
    val imageIndex: Int
)
