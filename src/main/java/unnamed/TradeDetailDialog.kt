/*
 * Builds and fills a bottom-sheet dialog that shows the details of one trade. createDialog gets
 * the dialog from BottomSheetDialogFactory, then bindTradeDetails looks up each view by id in that
 * dialog. It writes values from the group's instrumentData and from its data cast to TradeList.
 * For Futures and Options, the symbol and expiry are split out of the display name. Prices go
 * through ThemeUtils.formatPrice with the instrument's decimalDisplace, and the status badge gets
 * a rounded GradientDrawable coloured by the trade's BUY or SELL action.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.tradeBook.TradeList

/**
 * Has no fields, so each call works only on the dialog and data passed in.
 */
class TradeDetailDialog {
    /**
     * The provider is nullable here but is forced with !! before binding, so a null provider
     * throws after the dialog has already been created.
     */
    fun createDialog(
        context: Context,
        quotesDialogThemeInt: Int,
        expandableChildDataProvider: AbstractExpandableDataProvider.Companion.GroupData?
    ): Dialog {
        val tradeDialog =
            BottomSheetDialogFactory().createDialog(context, false, quotesDialogThemeInt, true, false)
        // Binding must run after creation because every findViewById searches the dialog's own
        // layout; a missing id yields null and the following cast to TextView fails.
        bindTradeDetails(tradeDialog, expandableChildDataProvider!!, context)
        return tradeDialog
    }

    /**
     * Can also refill an existing dialog, as long as its layout holds every id looked up below.
     */
    @SuppressLint("SetTextI18n")
    fun bindTradeDetails(
        tradeDialog: Dialog,
        expandableChildDataProvider: AbstractExpandableDataProvider.Companion.GroupData,
        context: Context
    ) {
        // A new drawable is made per call and shared by reference with the status view, so the
        // later setColor calls still change the badge after it has been assigned.
        val tradeBg = GradientDrawable()
        tradeBg.setSize(context.resources.getDimensionPixelOffset(R.dimen._65sdp), -2)
        // GradientDrawable takes this radius in pixels, so it is not scaled by screen density.
        tradeBg.cornerRadius = 16f

        // The same id is looked up several times below; each lookup returns this same view, so
        // settings made through any of them accumulate on one badge.
        val txtTradeStatus: TextView =
                tradeDialog.findViewById<TextView>(R.id.txtTradeStatus)

        txtTradeStatus.background = tradeBg
        tradeDialog.findViewById<TextView>(R.id.txtTradeStatus).setTextColor(Color.WHITE)
        val txtStatus = tradeDialog.findViewById<TextView>(R.id.txtTradeStatus)
        txtStatus.gravity = Gravity.CENTER

        // Shown only in the Futures and Options branches, next to the expiry field; otherwise it
        // keeps its layout visibility.
        val viewVerticalLine =
                tradeDialog.findViewById<View>(R.id.verticalBar)

        // The symbol name is only filled in when the instrument type is known
        if (SettingsCache.getInstrumentType(
                expandableChildDataProvider.instrumentData?.instrumentType.toString()
            ) != null
        ) {
            // The Futures and Options branches split displayName on single spaces, so a name
            // without a space falls through to the else branch and is shown whole. A null
            // displayName throws because of !!.
            if ((SettingsCache.getInstrumentType(
                    expandableChildDataProvider.instrumentData?.instrumentType.toString()
                ) == "Futures")
                && (expandableChildDataProvider.instrumentData?.displayName!!.contains(" "))
            ) {
                // For example, "ABC X" gives ["ABC", "X"]: the symbol shows "ABC" and the expiry
                // shows "X". Extra parts after index 1 are not displayed.
                val expDate =
                    expandableChildDataProvider.instrumentData?.displayName!!.split(" ")
                (tradeDialog.findViewById<View>(R.id.txtSymbolName) as TextView).text =
                    expDate[0]
                viewVerticalLine.visibility = View.VISIBLE
                (tradeDialog.findViewById<View>(R.id.txtScripExpire) as TextView).visibility =
                    View.VISIBLE
                (tradeDialog.findViewById<View>(R.id.txtScripExpire) as TextView).text =
                    expDate[1]
            } else if ((SettingsCache.getInstrumentType(
                    expandableChildDataProvider.instrumentData!!.instrumentType.toString()
                ) == "Options")
                && (expandableChildDataProvider.instrumentData!!.displayName!!.contains(" "))
            ) {
                // For example, "ABC X 100 CE" splits into four parts. Index 1, "X", becomes the
                // expiry, and the others are joined into the symbol text.
                val expDate =
                    expandableChildDataProvider.instrumentData!!.displayName!!.split(" ")
                // Each kept part is appended after a space, so the result starts with a space: the
                // example above yields " ABC 100 CE".
                var symbolName = ""
                for (i in expDate.indices) {
                    if (i != 1) {
                        symbolName = "$symbolName ${expDate[i]}"
                    }
                }
                (tradeDialog.findViewById<View>(R.id.txtSymbolName) as TextView).text =
                    symbolName
                viewVerticalLine.visibility = View.VISIBLE
                (tradeDialog.findViewById<View>(R.id.txtScripExpire) as TextView).visibility =
                    View.VISIBLE
                (tradeDialog.findViewById<View>(R.id.txtScripExpire) as TextView).text =
                    expDate[1]
            } else {
                (tradeDialog.findViewById<View>(R.id.txtSymbolName) as TextView).text =
                    expandableChildDataProvider.instrumentData!!.displayName
            }
        }

        (tradeDialog.findViewById<View>(R.id.txtSymbolName) as TextView).setSelected(true)
        // A null result from getSegmentOrNull leaves the exchange field empty, because TextView
        // treats null text as empty.
        val segment =
            SettingsCache.getSegmentOrNull(expandableChildDataProvider.instrumentData!!.exchangeSegment.toString())
        (tradeDialog.findViewById<View>(R.id.txtExchange) as TextView).text = segment
        // The cast fails with ClassCastException unless data is a TradeList. exchangeTransactTime
        // fills both txtTime and txtTradedTime, and status fills both status fields. The order
        // quantity is shown as "quantity | orderType". The order value multiplies quantity by the
        // average traded price through multiplyPrices before formatting, so "10" and "12.5" give
        // "125.0". Every formatPrice call needs a non-null decimalDisplace, converted to Double.
        val tradeData = expandableChildDataProvider.data as TradeList
        (tradeDialog.findViewById<View>(R.id.txtTime) as TextView).text =
            tradeData.exchangeTransactTime
        (tradeDialog.findViewById<View>(R.id.participantCodeValue) as TextView).text =
            tradeData.participantCode
        (tradeDialog.findViewById<View>(R.id.txtQuantity1) as TextView).text =
            tradeData.filledQuantity
        (tradeDialog.findViewById<View>(R.id.txtTradedId) as TextView).text =
            tradeData.tradeID
        (tradeDialog.findViewById<View>(R.id.txtTradedTime) as TextView).text =
            tradeData.exchangeTransactTime
        (tradeDialog.findViewById<View>(R.id.txtOrderID) as TextView).text =
            tradeData.orderID
        (tradeDialog.findViewById<View>(R.id.txtExchangeOrderNo) as TextView).text =
            tradeData.orderNumber

        //Order Value = Quantity * Average Traded Price
        (tradeDialog.findViewById<View>(R.id.txtOrderValue) as TextView).text =
            ThemeUtils.formatPrice(
                multiplyPrices(tradeData.quantity, tradeData.orderAverageTradedPrice),
                expandableChildDataProvider.instrumentData!!.decimalDisplace!!
                    .toDouble()
            )

        (tradeDialog.findViewById<View>(R.id.txtAvgPrice) as TextView).text =
            ThemeUtils.formatPrice(
                tradeData.orderAverageTradedPrice,
                expandableChildDataProvider.instrumentData!!.decimalDisplace!!
                    .toDouble()
            )
        (tradeDialog.findViewById<View>(R.id.txtOrderQty) as TextView).text =
            tradeData.quantity + " | " + tradeData.orderType
        (tradeDialog.findViewById<View>(R.id.txtPrice) as TextView).text =
            ThemeUtils.formatPrice(
                tradeData.executionPrice,
                expandableChildDataProvider.instrumentData!!.decimalDisplace!!
                    .toDouble()
            )
        (tradeDialog.findViewById<View>(R.id.txtTradeStatus) as TextView).text =
            tradeData.status
        (tradeDialog.findViewById<View>(R.id.txtXTSOrderStatus) as TextView).text =
            tradeData.status
        (tradeDialog.findViewById<View>(R.id.txtTradedMarketType) as TextView).text =
            tradeData.marketType
        (tradeDialog.findViewById<View>(R.id.txtSeries) as TextView).text =
            expandableChildDataProvider.instrumentData!!.series
        (tradeDialog.findViewById<View>(R.id.txtPendingQty) as TextView).text =
            tradeData.remainingQuantity
        (tradeDialog.findViewById<View>(R.id.txtProductType) as TextView).text =
            tradeData.productType
        (tradeDialog.findViewById<View>(R.id.txtValidity) as TextView).text =
            tradeData.expiration
        (tradeDialog.findViewById<View>(R.id.txtTradedPrice) as TextView).text =
            ThemeUtils.formatPrice(
                tradeData.orderAverageTradedPrice,
                expandableChildDataProvider.instrumentData!!.decimalDisplace!!
                    .toDouble()
            )
        (tradeDialog.findViewById<View>(R.id.txtTradedQty) as TextView).text =
            tradeData.filledQuantity
        if ("sampleBroker" == "now") {
            (tradeDialog.findViewById<View>(R.id.lblOrderID) as TextView).text =
                context.resources.getString(R.string.NOWOrderNo)
            (tradeDialog.findViewById<View>(R.id.lblXTSOrderStatus) as TextView).text =
                context.resources.getString(R.string.NOWOrderStatus)
        } else {
            (tradeDialog.findViewById<View>(R.id.lblOrderID) as TextView).text =
                context.resources.getString(R.string.XTSOrderNo)
            (tradeDialog.findViewById<View>(R.id.lblXTSOrderStatus) as TextView).text =
                context.resources.getString(R.string.XTSOrderStatus)
        }
        // The action is matched ignoring case, so "buy" or "Sell" also count. Any other action
        // leaves the drawable without a fill colour set by this method.
        if (tradeData.action.equals("BUY", ignoreCase = true)) {
            // Setting the colour on tradeBg also recolours the badge, since the same drawable
            // instance was assigned to it earlier.
            tradeBg.setColor(ContextCompat.getColor(context, R.color.buyTradeBook))
            val txtTradedStatus: TextView =
                    tradeDialog.findViewById<TextView>(R.id.txtTradeStatus)
            txtTradedStatus.background = tradeBg
        } else if (tradeData.action.equals("SELL", ignoreCase = true)) {
            tradeBg.setColor(ContextCompat.getColor(context, R.color.sellTradeBook))
            val txtTradedStatus: TextView =
                    tradeDialog.findViewById<TextView>(R.id.txtTradeStatus)
            txtTradedStatus.background = tradeBg
        }
        // Runs whatever the action is, so the badge ends up with tradeBg whether or not a colour
        // was set.
        txtTradeStatus.background = tradeBg
        (tradeDialog.findViewById<View>(R.id.txtQuantity) as TextView).text =
            tradeData.filledQuantity
    }

    /**
     * Both strings must parse as doubles; an empty or non-numeric value throws
     * NumberFormatException. The product goes through Double.toString, so 1000 × 10000 becomes
     * "1.0E7", not plain digits, and is formatted from that string.
     */
    fun multiplyPrices(itemQuantity: String, itemPrice: String): String {
        val quantity = itemQuantity.toDouble()
        val price = itemPrice.toDouble()
        return java.lang.Double.toString(quantity * price)
    }
}
