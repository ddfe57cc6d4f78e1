/*
 * Builds a bottom-sheet dialog with the details of one open position and fills its views from the
 * group's PositionList and live market data. showPositionDialog creates a dialog and fills it
 * using the stored MTM figures. refreshPositionDetails refills an existing dialog, but first
 * recomputes realized and unrealized MTM from the latest traded price and writes the results back
 * into the PositionList. Both go through populatePositionDetails, which formats prices to the
 * position's decimal setting, turns "NaN" strings into 0.0, and derives total MTM and a break-even
 * price.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.position.PositionList
import unnamed.ThemeUtils.getPositionAveragePrice as averagePrice
import unnamed.ThemeUtils.getRealizedPnl as calculateRealizedMtm
import unnamed.ThemeUtils.getHoldingsPnl as calculateUnrealizedMtm
import unnamed.ThemeUtils.getPositionSegment as exchangeOf
import unnamed.ThemeUtils.removeCommas as formatNumber
import unnamed.ThemeUtils.formatPrice
import unnamed.ThemeUtils.getColorForValue as priceColor
import com.arhamshare.xts.R

class PositionDetailsDialog constructor() {
    @TargetApi(Build.VERSION_CODES.M)
    fun showPositionDialog(
        context: Context, customTheme: Int,
        position: AbstractExpandableDataProvider.Companion.GroupData?,
        positionsViewModel: PositionsViewModel
    ): Dialog {
        // The dialog is created with the given theme and then filled with calculateMTM false, so
        // the stored realized and unrealized values are shown as they are.
        val toReturn =
            BottomSheetDialogFactory().createDialog(context, false, customTheme, true, false)
        populatePositionDetails(toReturn, position, context, positionsViewModel, false)
        return toReturn
    }

    fun populatePositionDetails(
        toReturn: Dialog,
        groupData: AbstractExpandableDataProvider.Companion.GroupData?,
        context: Context?,
        positionsViewModel: PositionsViewModel,
        calculateMTM: Boolean
    ) {
        // Everything runs in one try block. A null groupData, absent market data, a missing view
        // or a number that fails to parse ends population at that point, leaves the views already
        // set in place, and only prints the stack trace.
        try {
            val group: PositionList =
                (if (groupData != null) groupData.data else throw NullPointerException()) as PositionList
            // decimalDisplace sets the decimal places that formatPrice uses for every price in
            // this dialog.
            val displaySize: Double = group.decimalDisplace.toDouble()
            (toReturn.findViewById(R.id.txtSymbolName) as TextView).setText(group.tradingSymbol)
            (toReturn.findViewById(R.id.txtExchange) as TextView).setText(
                exchangeOf(
                    groupData
                )
            )
            val str_BAP: String = group.buyAveragePrice
            val str_SAP: String = group.sellAveragePrice

            // An average price equal to the string "NaN" shows as 0.0; otherwise commas are
            // stripped before formatting.
            val str_formatted1 =
                if (str_BAP == "NaN") "0.0" else formatPrice(
                    group.buyAveragePrice.replace(
                        ",",
                        ""
                    ), displaySize
                )
            val str_formatted2 = if (str_SAP == "NaN") "0.0" else formatPrice(
                group.sellAveragePrice.replace(
                    ",",
                    ""
                ), displaySize
            )
            // Square-off is hidden for product type CO, and below also for a zero net quantity,
            // which additionally hides row_6.
            if (group.productType == "CO") {
                (toReturn.findViewById(R.id.btnSquareOff) as Button).setVisibility(View.GONE)
            }

            if (group.quantity.equals("0", true)) {
                (toReturn.findViewById(R.id.btnSquareOff) as Button).visibility = View.GONE
                (toReturn.findViewById(R.id.row_6) as ConstraintLayout).visibility =
                    View.GONE
            }
            (toReturn.findViewById(R.id.txtUserId) as TextView).text =
                positionsViewModel.dataManager.getUserId()
            (toReturn.findViewById(R.id.txtProductType) as TextView).setText(group.productType)
            (toReturn.findViewById(R.id.txtSellPrice) as TextView).text =
                formatPrice(group.sellAmount.replace(",", ""), displaySize)
            (toReturn.findViewById(R.id.txtSellQty) as TextView).text = group.openSellQuantity
            (toReturn.findViewById(R.id.txtSellAveragePrice) as TextView).text =
                str_formatted2
            (toReturn.findViewById(R.id.txtLastClose) as TextView).text = formatPrice(
                (if (groupData.marketData != null) groupData.marketData!!.touchline
                    .close else throw NullPointerException()).toString(), displaySize
            )
            (toReturn.findViewById(R.id.txtOrderQty) as TextView).text = group.openBuyQuantity
            (toReturn.findViewById(R.id.txtBuyPrice) as TextView).text =
                formatPrice(str_formatted1, displaySize)
            // A "NaN" buyAmount is overwritten in the PositionList itself, so later reads of this
            // object see 0.0.
            if (group.buyAmount == "NaN") {
                group.buyAmount = "0.0"
            }
            (toReturn.findViewById(R.id.txtBuyValue) as TextView).text =
                formatPrice(group.buyAmount, displaySize)

            (toReturn.findViewById(R.id.txtLTP) as TextView).text =
                formatPrice(group.lastPrice.toString(), displaySize)
            // Only the refresh path recomputes MTM. NaN results become 0.0, both values are stored
            // back on the PositionList as strings, and txtLTP is reset to the touchline's last
            // traded price instead of group.lastPrice.
            if (calculateMTM) {
                val realizedMtm = calculateRealizedMtm(group)
                val realized = if (realizedMtm.toString() == "NaN") 0.0 else realizedMtm
                group.realizedMTM = realized.toString()

                val unrealizedMtm = calculateUnrealizedMtm(
                    group,
                    groupData.marketData?.touchline?.lastTradedPrice!!
                )
                val unrealized = if (unrealizedMtm.toString() == "NaN") 0.0 else unrealizedMtm
                group.unrealizedMTM = unrealized.toString()
                (toReturn.findViewById(R.id.txtLTP) as TextView).text =
                    formatPrice(
                        groupData.marketData?.touchline?.lastTradedPrice.toString(),
                        displaySize
                    )
            }
            (toReturn.findViewById(R.id.txtRealizedPL) as TextView).text =
                formatPrice(group.realizedMTM.toString(), displaySize)

            (toReturn.findViewById(R.id.txtUnrealizedPL) as TextView).text =
                formatPrice(group.unrealizedMTM.toString(), displaySize)

            // Total MTM is shown only when both parts are non-empty. Their sum is formatted into
            // group.mtm, turned back into a Double through formatNumber, and that value picks the
            // text colour of txtPrice via priceColor.
            if (!group.realizedMTM.isNullOrEmpty()) {
                if (!group.unrealizedMTM.isNullOrEmpty()) {
                    group.mtm = formatPrice(
                        (group.realizedMTM!!.toDouble() +
                                group.unrealizedMTM!!.toDouble()).toString(),
                        displaySize
                    )
                    val mtmTemp: Double = (formatNumber(group.mtm)).toDouble()
                    (toReturn.findViewById(R.id.txtPrice) as TextView).setTextColor(
                        priceColor(
                            mtmTemp
                        )
                    )
                    (toReturn.findViewById(R.id.txtPrice) as TextView).text =
                        formatPrice(mtmTemp.toString(), displaySize)
                }
            }

            // The multiplier is priceNumerator / priceDenominator; for example, 1/100 gives 0.01,
            // so dividing by it scales the per-unit amount up by 100.
            val multiplier = group.priceNumerator.toDouble() / group.priceDenominator.toDouble()

            // Break-even price: net amount per open unit, scaled by the price multiplier
            var breakEvenPrice = 0.0
            // The open quantity is |openBuy - openSell|; for example, 10 bought and 4 sold gives
            // 6.
            val netQuantity =
                Math.abs(group.openBuyQuantity!!.toInt() - group.openSellQuantity.toInt())
            if (group.netAmount == "NaN") {
                group.netAmount = "0.0"
            }
            // With no open quantity the break-even view is left untouched. Example: netAmount
            // -5000, netQuantity 10, quantityMultiplier 1 and multiplier 1 give |-5000 / 10 / 1| =
            // 500.
            if (netQuantity != 0) {
                breakEvenPrice = Math.abs(
                    (formatNumber(group.netAmount)).toDouble() /
                            (netQuantity * group.quantityMultiplier).toDouble() / multiplier
                )
                // A NaN result, such as 0/0 from a zero netAmount with a zero quantityMultiplier,
                // is shown as 0.0.
                breakEvenPrice = if (breakEvenPrice.toString() == "NaN") 0.0 else breakEvenPrice
                (toReturn.findViewById(R.id.txtBEP) as TextView).text =
                    formatPrice(breakEvenPrice.toString(), displaySize)
            }
            (toReturn.findViewById(R.id.txtAvgPrice) as TextView).text = averagePrice(groupData)
            (toReturn.findViewById(R.id.txtNetAvgPrice) as TextView).text =
                averagePrice(groupData)
            (toReturn.findViewById(R.id.txtNetAmount) as TextView).text =
                formatPrice(group.netAmount, displaySize)
            (toReturn.findViewById(R.id.txtNetQuantity) as TextView).text = group.quantity
            (toReturn.findViewById(R.id.txtSeries) as TextView).text = group.series


        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun refreshPositionDetails(
        dialog: Dialog, groupData: AbstractExpandableDataProvider.Companion.GroupData?,
        context: Context, positionsViewModel: PositionsViewModel
    ) {
        // Refills an existing dialog with calculateMTM true. groupData!! throws before the try
        // block is reached if groupData is null.
        populatePositionDetails(dialog, groupData!!, context, positionsViewModel, true)
    }

}
