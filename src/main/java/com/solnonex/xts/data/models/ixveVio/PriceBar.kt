package com.solnonex.xts.data.models.ixveVio

import java.util.Date

/**
 * One price bar for the chart.
 */
data class PriceBar(
    val date: Date,
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double,
    val volume: Int
)
