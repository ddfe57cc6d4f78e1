package com.solnonex.xts.data.models.order

/**
 * The client's order log, one line per entry.
 */
data class OrderLogsResponse(
    val orderLogsList: List<String>
)
