package com.solnonex.xts.data.models.auth

/**
 * Body of the PIN change: oldPin is the current PIN, newPin the confirmed new one.
 */
data class ChangePin(
    val userID: String,
    val source: String,
    val oldPin: String,
    val newPin: String
)
