/*
 * Carries the details of one instrument as a Parcelable value, so it can pass between screens;
 * @Parcelize generates the parcel code for the constructor fields and, through them, for each
 * nested type. Every top-level field is nullable, so a field the server leaves out arrives as null
 * and each reader must handle that.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Details of one instrument: its contract, trading limits, last bhavcopy and fundamentals.
 */
@Parcelize
data class InstrumentByIdResponse(
    val exchangeSegment: Int?,
    val exchangeInstrumentID: Long?,
    val instrumentID: Long?,
    val instrumentType: Int?,
    val name: String?,
    val displayName: String?,
    val description: String?,
    val series: String?,
    val nameWithSeries: String?,
    val contractExpiration: String?,
    val contractExpirationString: String?,
    val strikePrice: Double?,
    val optionType: Int?,
    val decimalDisplace: Int?,
    val tickSize: Double?,
    val lotSize: Int?,
    val freezeQty: Double?,
    val bookClosureEndDate: String?,
    val priceBand: PriceBand?,
    val bhavcopy: Bhavcopy?,
    val extendedMarketProperties: ExtendedMarketProperties?,
    val faceValue: Double?,
    val issuedCapital: Double?,
    val maxTradeVolume: Long?,
    val fiftyTwoWeekHigh: Double?,
    val fiftyTwoWeekLow: Double?
) : Parcelable {

    /**
     * Price limits of the day; updated from live data.
     */
    @Parcelize
    data class PriceBand(
        var high: Double,
        var low: Double
    ) : Parcelable

    /**
     * The last bhavcopy's values.
     */
    @Parcelize
    data class Bhavcopy(
        val close: Double
    ) : Parcelable

    /**
     * Groups three optional exchange properties, each wrapping a nullable value, so a reader
     * passes up to three nullable steps, as in extendedMarketProperties?.deliveryUnits?.value.
     */
    @Parcelize
    data class ExtendedMarketProperties(
        val deliveryUnits: MarketProperty?,
        val priceQuotation: MarketProperty?,
        val issueMaturityDate: MarketProperty?
    ) : Parcelable

    /**
     * Holds one property's text; what it means depends on which ExtendedMarketProperties field
     * holds it.
     */
    @Parcelize
    data class MarketProperty(
        val value: String?
    ) : Parcelable
}
