package com.solnonex.xts.data.models.balances

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The client's balances, one entry per limit header.
 */
@Parcelize
data class BalanceListResponse(
    val balanceList: List<BalanceEntry>
) : Parcelable {

    @Parcelize
    data class BalanceEntry(
        val limitHeader: String,
        val limitObject: LimitObject
    ) : Parcelable
}
