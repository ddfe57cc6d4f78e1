package com.solnonex.xts.data.models.auth

/**
 * Body of the password change. The transaction-password values are sent even when that feature is
 * off; isTransactionPasswordEnabled tells the server which applies.
 */
data class ChangePassword(
    val deviceType: String,
    val memberID: String,
    val confirmPassword: String,
    val confirmTransactionPassword: String,
    val newPassword: String,
    val newTransactionPassword: String,
    val oldPassword: String,
    val oldTransactionPassword: String,
    val userID: String,
    val source: String,
    val isTransactionPasswordEnabled: Boolean
)
