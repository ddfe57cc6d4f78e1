/*
 * Holds client token, device ID and user ID, each defaulted, so callers may omit any.
 */
package com.solnonex.xts.data.models.notification

data class NotificationData(
    val clientToken: String = "",
    val deviceID: String = "",
    val userID: String = ""
)
