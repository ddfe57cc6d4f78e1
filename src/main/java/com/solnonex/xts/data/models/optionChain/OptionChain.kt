package com.solnonex.xts.data.models.optionChain

/**
 * One strike row of the option chain: the CE and PE instruments with their quotes, and the user's
 * picks for the pay-off screen.
 */
data class OptionChain(
    val exchangeSegmentCE: Int,
    val exchangeInstrumentIDCE: String,
    val exchangeSegmentPE: Int,
    val exchangeInstrumentIDPE: String,
    var ltpOfCE: String,
    val changeOfCE: String,
    var percentageChangeOfCE: String,
    var oiOfCE: String,
    val strikePrice: String,
    var ltpOfPE: String,
    val changeOfPE: String,
    var percentageChangeOfPE: String,
    var oiOfPE: String,
    val lotSize: Int,
    var isCheckedCE: Boolean = false,
    var isCheckedPE: Boolean = false,
    var qtyValueCE: Int = 0,
    var qtyValuePE: Int = 0,
    var isOrderBuyActionCE: Boolean = false,
    var isOrderBuyActionPE: Boolean = false
)
