package com.solnonex.xts.data.models.scanner

/**
 * The instruments a scanner found.
 */
data class ScannerTypeResponse(
    val scannerInstruments: List<ScannerInstrument>
)
