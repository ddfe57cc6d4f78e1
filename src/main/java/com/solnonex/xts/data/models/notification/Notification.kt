/*
 * Value-compared pair of an integer exchange segment and a source string.
 */
package com.solnonex.xts.data.models.notification

data class Notification(
    val exchangeSegment: Int,
    val source: String
)
