package com.solnonex.xts.data.models.alert

/**
 * Payload of a triggered price alert, as pushed by the alert stream and kept in notifications.
 */
data class AlertNotification(
    val displayName: String,
    val exchangeSegment: String,
    val alertPrice: Double,
    val remarks: String,
    /** The alert's id; DashboardPresenter keeps each alert once by it. */
    val id: Long
)
