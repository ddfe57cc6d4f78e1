package com.solnonex.xts.data.models.scanner

/**
 * One instrument a scanner found, with the values of the scanner types (pivots, spreads, volume and
 * price changes).
 */
data class ScannerInstrument(
    val exchangeSegment: Int,
    val exchangeInstrumentID: Long,
    val exchangeTime: String,
    val priceChange: Double,
    val percentageChange: Double,
    val pricePercentageChange: Double,
    val percentage: Double,
    val volumeChange: Double,
    val averageVolume: Double,
    val changeInPrice: Double,
    val initialSpread: Double,
    val currentSpread: Double,
    val oiPercentageChange: Double,
    val pivot: Double,
    val resistance1: Double,
    val resistance2: Double,
    val resistance3: Double,
    val support1: Double,
    val support2: Double,
    val support3: Double
)
