/*
 * Holds one trading position as a parcelable record, with most prices and amounts kept as strings
 * and nested child positions of the same type. The lower-camel properties at the end have no
 * storage of their own: each forwards to a capitalized constructor field, so a read or write
 * through either name reaches the same value.
 */
package com.solnonex.xts.data.models.position

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PositionList(
    var assetType: String,
    var buyAveragePrice: String,
    val companyName: String,
    val dTradingSym: String,
    val description: String,
    var instrumentID: String,
    val exchange: String,
    val gainLossPercent: String,
    val gainLossValue: String,
    var lastPrice: Double,
    val lowerLimit: String,
    val marketlot: String,
    val multiplier: String?,
    val openBuyQuantity: String?,
    val openSellQuantity: String,
    val price: String,
    val productType: String,
    val quantity: String?,
    var unrealizedMTM: String?,
    var realizedMTM: String?,
    val sellAveragePrice: String,
    val Series: String,
    val tickSize: String,
    val total_paid_price: String,
    val tradingSymbol: String,
    val upperLimit: String,
    var buyAmount: String,
    val sellAmount: String,
    var netAmount: String,
    var symbol: String,
    var mtm: String,
    var bep: String,
    val sumOfTradedQuantityAndPriceBuy: String?,
    val sumOfTradedQuantityAndPriceSell: String?,
    var close: Double,
    val userID: String,
    var QuantityMultiplier: Int,
    var DecimalDisplace: Int,
    var PriceNumerator: Int,
    var PriceDenominator: Int,
    val statisticsLevel: String,
    val isInterOpPosition: Boolean,
    var childPositions: List<PositionList>?
) : Parcelable {
    /**
     * Names the code reads these fields by; Gson and the parcel use the fields above.
     */
    val series: String
        /**
         * Without this name, the getters for Series and series would both compile to getSeries and
         * clash on the JVM.
         */
        @JvmName("seriesAlias") get() = Series

    var quantityMultiplier: Int
        /**
         * The getter and setter can share one JVM name because their signatures differ.
         */
        @JvmName("quantityMultiplierAlias") get() = QuantityMultiplier
        @JvmName("quantityMultiplierAlias") set(value) { QuantityMultiplier = value }

    var decimalDisplace: Int
        @JvmName("decimalDisplaceAlias") get() = DecimalDisplace
        @JvmName("decimalDisplaceAlias") set(value) { DecimalDisplace = value }

    var priceNumerator: Int
        @JvmName("priceNumeratorAlias") get() = PriceNumerator
        @JvmName("priceNumeratorAlias") set(value) { PriceNumerator = value }

    /**
     * A write here changes PriceDenominator, the field that gets parceled.
     */
    var priceDenominator: Int
        @JvmName("priceDenominatorAlias") get() = PriceDenominator
        @JvmName("priceDenominatorAlias") set(value) { PriceDenominator = value }
}
