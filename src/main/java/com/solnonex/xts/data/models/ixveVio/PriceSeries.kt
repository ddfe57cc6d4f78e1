package com.solnonex.xts.data.models.ixveVio

/**
 * The price bars of one chart, in the order they were added.
 */
class PriceSeries : ArrayList<PriceBar>()
