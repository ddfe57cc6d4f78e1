/*
 * Carries one search result as a Parcelable row. Because isSelected is in the constructor, equals
 * and hashCode include it, so two rows that differ only in selection are not equal.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One instrument a search found; isSelected marks the row the user picked.
 */
@Parcelize
data class SearchInstrumentResponse(
    val exchangeSegment: Int,
    val exchangeInstrumentID: Long,
    val instrumentID: Long,
    val instrumentType: Int,
    val name: String,
    val displayName: String,
    val description: String,
    val companyName: String,
    val series: String,
    val contractExpiration: String?,
    val contractExpirationString: String,
    val strikePrice: Double,
    val optionType: Int,
    val underlyingInstrumentId: Long,
    val decimalDisplace: Int,
    val isIndex: Boolean,
    val isTradeable: Boolean,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * Upper-case names the contract search screen reads these fields by.
     */
    val ExchangeSegment: Int
        /**
         * Renamed on the JVM because ExchangeSegment and exchangeSegment would both compile to
         * getExchangeSegment; Java code calls ExchangeSegmentAlias().
         */
        @JvmName("ExchangeSegmentAlias") get() = exchangeSegment

    val InstrumentID: Long
        @JvmName("InstrumentIDAlias") get() = instrumentID

    val InstrumentType: Int
        @JvmName("InstrumentTypeAlias") get() = instrumentType

    val DisplayName: String
        @JvmName("DisplayNameAlias") get() = displayName

    val Series: String
        @JvmName("SeriesAlias") get() = series

    /**
     * Stays nullable, giving null whenever contractExpiration is null.
     */
    val ContractExpiration: String?
        @JvmName("ContractExpirationAlias") get() = contractExpiration

    val ContractExpirationString: String
        @JvmName("ContractExpirationStringAlias") get() = contractExpirationString

    val StrikePrice: Double
        @JvmName("StrikePriceAlias") get() = strikePrice

    val OptionType: Int
        @JvmName("OptionTypeAlias") get() = optionType
}
