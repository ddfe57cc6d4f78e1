package com.solnonex.xts.data.models.scanner

/**
 * Names the segment whose scanner groups are saved.
 */
data class ScannerGroupRequest(
    val exchangeSegment: String
)
