package com.solnonex.xts.data.models.search

/**
 * Cover-order limits of an instrument: the allowed trigger range in percent of the last price
 * and the prices it gives.
 */
data class COInstrumentResponse(
    val percentage: Double,
    val lowerPrice: Double,
    val upperPrice: Double
)
