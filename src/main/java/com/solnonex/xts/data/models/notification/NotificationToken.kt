/*
 * Token record whose properties are all var, so callers may change any field after construction.
 */
package com.solnonex.xts.data.models.notification

data class NotificationToken(
    var userID: String,
    var deviceID: String,
    var clientToken: String,
    var source: String,
    var userName: String,
    var topic: String
)
