/*
 * Builds a bottom-sheet dialog for one position and fills its views from a GroupData. That
 * GroupData carries a PositionList as data, together with its market data. createPositionDialog
 * fills the sheet once using the P&L values already stored on the position. updatePositionDialog
 * refills an existing sheet and first recomputes realized and unrealized P&L from market data,
 * writing the results back into the PositionList. The whole fill runs inside one try. A failing
 * step, such as a missing view, a bad cast or an unparsable number, stops the remaining fields and
 * only prints the stack trace. Fields set before the failure keep their new values.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.position.PositionList
import com.arhamshare.xts.R

class PositionDialogBuilder {
    @TargetApi(23)
    fun createPositionDialog(
        context: Context,
        backgroundColor: Int,
        mGroupData: GroupData?,
        positionsViewModel: PositionViewModel
    ): Dialog {
        // The dialog is created first. It is then filled once with isPositionActivity false, so no
        // P&L is recomputed here.
        val mBottomSheetDialog = BottomSheetDialogBuilder().createDialog(
            context,
            false, backgroundColor, true, false
        )
        populatePositionDialog(
            mBottomSheetDialog,
            mGroupData,
            context,
            positionsViewModel,
            false
        )
        return mBottomSheetDialog
    }

    fun populatePositionDialog(
        bottomSheetDialog: Dialog, groupData: GroupData?,
        context: Context, positionsViewModel: PositionViewModel, isPositionActivity: Boolean
    ) {
        try {
            // The !! and the cast throw if groupData is null or its data is not a PositionList.
            // The catch below swallows this, leaving the sheet unfilled.
            val positionList = groupData!!.data
            val positList = positionList as PositionList

            // decimalDisplace becomes the precision argument for every formatPrice call. A
            // non-numeric value throws here, before any view is set.
            val decimal = positList.decimalDisplace.toDouble()

            val symbolName: TextView = bottomSheetDialog.findViewById(R.id.txtSymbolName)!!
            symbolName.text = positList.tradingSymbol

            val txtExchange: TextView = bottomSheetDialog.findViewById(R.id.txtExchange)!!
            txtExchange.text = positList.exchange

            // The string "NaN" is shown as "0.0". Other values have their commas stripped before
            // formatting, so "1,234.5" is formatted from "1234.5".
            val buyAvgPriceStr =
                if (positList.buyAveragePrice == "NaN") "0.0" else ThemeUtils.formatPrice(
                    positList.buyAveragePrice.replace(",", ""),
                    decimal
                )

            val sellAvgPriceStr =
                if (positList.sellAveragePrice == "NaN") "0.0" else ThemeUtils.formatPrice(
                    positList.sellAveragePrice.replace(",", ""),
                    decimal
                )

            // Positions with product type "CO" do not show the square-off button.
            if (positList.productType == "CO") {
                val btnSquareoff: Button =bottomSheetDialog.findViewById(R.id.btnSquareOff)!!
                btnSquareoff.visibility = View.GONE
            }

            // A net quantity of "0" hides the square-off button and row_6. The comparison ignores
            // case.
            if (positList.quantity.equals("0", true)) {
                val btnSquareoff: Button =bottomSheetDialog.findViewById(R.id.btnSquareOff)!!
                btnSquareoff.visibility = View.GONE
                val row6: ConstraintLayout = bottomSheetDialog.findViewById(R.id.row_6)!!
                row6.visibility = View.GONE
            }

            val txtUserId: TextView = bottomSheetDialog.findViewById(R.id.txtUserId)!!
            txtUserId.text = positionsViewModel.dataManager.getUserId()

            val productType: TextView = bottomSheetDialog.findViewById(R.id.txtProductType)!!
            productType.text = positList.productType

            val sellAmount: TextView = bottomSheetDialog.findViewById(R.id.txtSellPrice)!!
            sellAmount.text = ThemeUtils.formatPrice(
                positList.sellAmount.replace(",", ""),
                decimal
            )

            val openSellQty: TextView = bottomSheetDialog.findViewById(R.id.txtSellQty)!!
            openSellQty.text = positList.openSellQuantity

            val sellAvgPrice: TextView = bottomSheetDialog.findViewById(R.id.txtSellAveragePrice)!!
            sellAvgPrice.text = sellAvgPriceStr

            val txtLastClose: TextView = bottomSheetDialog.findViewById(R.id.txtLastClose)!!
            // The !! on marketData throws when it is absent, ending the fill before the buy, P&L
            // and net fields.
            val mktData = groupData.marketData!!
            txtLastClose.text = ThemeUtils.formatPrice(
                mktData.touchline.close.toString(),
                decimal
            )

            val buyQuantity: TextView = bottomSheetDialog.findViewById(R.id.txtOrderQty)!!
            buyQuantity.text = positList.openBuyQuantity

            val buyAvg: TextView = bottomSheetDialog.findViewById(R.id.txtBuyPrice)!!
            // buyAvgPriceStr was already formatted above unless it was "NaN", and it is passed
            // through formatPrice a second time here.
            buyAvg.text =
                ThemeUtils.formatPrice(
                    buyAvgPriceStr,
                    decimal
                )

            // Writes "0.0" into the PositionList itself, so the replacement persists on the shared
            // object.
            if (positList.buyAmount == "NaN")
                positList.buyAmount = "0.0"

            val buyAmount: TextView = bottomSheetDialog.findViewById(R.id.txtBuyValue)!!
            buyAmount.text = ThemeUtils.formatPrice(
                positList.buyAmount,
                decimal
            )

            val lastTradedText: TextView = bottomSheetDialog.findViewById(R.id.txtLTP)!!

            lastTradedText.text = ThemeUtils.formatPrice(
                positList.lastPrice.toString(),
                decimal
            )

            // Only on refresh, realized P&L comes from getRealizedPnl and unrealized P&L from
            // getHoldingsPnl at the touchline's last traded price. A NaN result is detected by
            // string compare and stored as "0.0". Both values overwrite the position's fields. The
            // LTP text then switches from positList.lastPrice to the touchline price.
            if (isPositionActivity) {
                val realisedPL = ThemeUtils.instance.getRealizedPnl(positList)
                positList.realizedMTM = if (realisedPL.toString() == "NaN") {
                    "0.0"
                } else realisedPL.toString()
                val lastTradedPrice =
                    groupData.marketData?.touchline?.lastTradedPrice!!

                val unrealisedPL = ThemeUtils.instance.getHoldingsPnl(
                    positList,
                    lastTradedPrice
                )
                positList.unrealizedMTM = if (unrealisedPL.toString() == "NaN") {
                    "0.0"
                } else unrealisedPL.toString()

                lastTradedText.text =
                    ThemeUtils.formatPrice(
                        groupData.marketData?.touchline?.lastTradedPrice.toString(),
                        decimal
                    )
            }

            val realisedPL: TextView = bottomSheetDialog.findViewById(R.id.txtRealizedPL)!!
            realisedPL.text =
                ThemeUtils.formatPrice(positList.realizedMTM.toString(), decimal)

            val unrealisedPL: TextView = bottomSheetDialog.findViewById(R.id.txtUnrealizedPL)!!
            unrealisedPL.text =
                ThemeUtils.formatPrice(
                    positList.unrealizedMTM.toString(),
                    decimal
                )



            // MTM is realized plus unrealized, computed only when both are present. For example,
            // "120.5" and "-20.5" give 100.0. The formatted MTM is stored on the position, then
            // commas are removed and it is parsed back to a Double. That Double picks the text
            // colour and is shown.
            if (!positList.realizedMTM.isNullOrEmpty() && !positList.unrealizedMTM.isNullOrEmpty()) {
                val realisedPLValue = positList.realizedMTM!!.toDouble()
                val unrealisedPLValue = positList.unrealizedMTM!!.toDouble()

                positList.mtm = ThemeUtils.formatPrice(
                    (realisedPLValue + unrealisedPLValue).toString(),
                    decimal
                )

                val textColor = ThemeUtils.instance.removeCommas(positList.mtm).toDouble()

                val mtm: TextView = bottomSheetDialog.findViewById(R.id.txtPrice)!!
                mtm.setTextColor(ThemeUtils.getColorForValue(textColor))
                mtm.text =
                    ThemeUtils.formatPrice(
                        textColor.toString(),
                        decimal
                    )
            }

            // lastTraded is the ratio priceNumerator / priceDenominator, used below to scale the
            // break-even price.
            val priceNumerator = positList.priceNumerator
            val priceDenominator = positList.priceDenominator.toDouble()
            val lastTraded = priceNumerator.div(priceDenominator)
            // sellQty is the absolute gap between open buy and open sell quantity. For example,
            // buy 150 and sell 100 give 50. The !! throws if openBuyQuantity is null.
            val sellQty = Math.abs(positList.openBuyQuantity!!.toInt() - positList.openSellQuantity.toInt())

            if (positList.netAmount == "NaN")
                positList.netAmount = "0.0"

            // Break-even is |netAmount / (sellQty × quantityMultiplier) / lastTraded|. For
            // example, -10000 / (50 × 1) / 1 = 200.0, and a NaN result shows 0.0. With sellQty 0
            // this division is skipped and the BEP text is left as it was.
            if (sellQty != 0) {
                val netAmount =
                    Math.abs(ThemeUtils.instance.removeCommas(positList.netAmount).toDouble() / (sellQty * positList.quantityMultiplier) / lastTraded)
                val bepValue = if (netAmount.toString() == "NaN") {
                    0.0
                } else netAmount

                val bep: TextView = bottomSheetDialog.findViewById(R.id.txtBEP)!!
                bep.text =
                    ThemeUtils.formatPrice(
                        bepValue.toString(),
                        decimal
                    )
            }

            // The average price and net average price views both show the same
            // getPositionAveragePrice result.
            val avgPrice: TextView = bottomSheetDialog.findViewById(R.id.txtAvgPrice)!!
            avgPrice.text = ThemeUtils.getPositionAveragePrice(groupData!!)

            val netAvgPrice: TextView = bottomSheetDialog.findViewById(R.id.txtNetAvgPrice)!!
            netAvgPrice.text = ThemeUtils.getPositionAveragePrice(groupData!!)

            val netAmount: TextView = bottomSheetDialog.findViewById(R.id.txtNetAmount)!!
            netAmount.text =
                ThemeUtils.formatPrice(
                    positList.netAmount,
                    decimal
                )

            val netQuantity: TextView = bottomSheetDialog.findViewById(R.id.txtNetQuantity)!!
            netQuantity.text = positList.quantity

            val series: TextView = bottomSheetDialog.findViewById(R.id.txtSeries)!!
            series.text = positList.series
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refills an already shown sheet with P&L recomputation enabled. The !! runs before the call
     * and outside its try, so a null mGroupData throws to the caller instead of being swallowed.
     */
    fun updatePositionDialog(
        mBottomSheetDialog: Dialog,
        mGroupData: GroupData?,
        context: Context,
        positionsViewModel: PositionViewModel
    ) {
        populatePositionDialog(
            mBottomSheetDialog,
            mGroupData!!, context, positionsViewModel, true
        )
    }
}
