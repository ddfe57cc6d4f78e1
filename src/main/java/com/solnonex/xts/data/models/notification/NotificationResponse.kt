/*
 * Wraps a list of NotificationItem; equality compares the lists element by element.
 */
package com.solnonex.xts.data.models.notification

data class NotificationResponse(
    val notificationItem: List<NotificationItem>
)
