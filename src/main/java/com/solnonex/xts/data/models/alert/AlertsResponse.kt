package com.solnonex.xts.data.models.alert

/**
 * The user's alerts of one type.
 */
data class AlertsResponse(
    val alertList: List<AlertDetails>
)
