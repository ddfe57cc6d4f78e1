package com.solnonex.xts.data.models.position

/**
 * Position query; the REST layer sends accountID, dayOrNet, source and entityType.
 */
data class DayAndNetPosition(
    val accountID: String,
    val dayOrNet: String,
    val source: String,
    val entityType: String
)
