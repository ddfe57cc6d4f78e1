/*
 * One notification's title, body, action and instrument; the segment is an integer, the instrument
 * ID a string.
 */
package com.solnonex.xts.data.models.notification

data class NotificationItem(
    val title: String,
    val body: String,
    val action: String,
    val exchangeSegment: Int,
    val exchangeInstrumentId: String,
    val NotificationType: String
)
