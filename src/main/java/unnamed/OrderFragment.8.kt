package unnamed

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R
import com.ebanx.swipebtn.SwipeButton
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView

/**
 * Order entry screen; it receives market data through MarketDataCallback and handles view clicks
 * itself.
 */
class OrderFragment : BaseFragment<PlaceOrderBinding3, PlaceOrderViewModel>() , MarketDataCallback,
    View.OnClickListener {
    private var confirmDialog: Dialog? = null
    private  var instrument: InstrumentByIdResponse? = null
    private lateinit var placeOrderViewModel: PlaceOrderViewModel
    private var marketData: MarketData? = null
    private var buyAvailablePrice = 0.0
    private var transactionType: String? = null
    private var clientOrderId = ""

    companion object

    /**
     * Highlights the buy control, dims the sell control and records BUY as the side used by
     * calculateLimitPrice and the confirm dialog.
     */
    fun selectBuySide(){



        val buySellButtons = requireView().findViewById<ConstraintLayout>(R.id.btnBuyPlaceOrder)
        buySellButtons.setBackgroundResource(R.drawable.rounded_rect_light_green_filled)

        val buySellButtons1 = requireView().findViewById<ConstraintLayout>(R.id.btnSellPlaceOrder)
        buySellButtons1.setBackgroundResource(R.drawable.rounded_rect_red_border)

        val buyPriceText = requireView().findViewById<TextView>(R.id.txtValueBuy)
        buyPriceText.setTextColor(ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor))

        val buyText = requireView().findViewById<TextView>(R.id.buttonBuy)
        buyText.setTextColor(ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor))

        val buyIcon = requireView().findViewById<IconTextView>(R.id.iconBuy)
        buyIcon.setTextColor(ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor))

        val sellPriceText = requireView().findViewById<TextView>(R.id.txtValueSell)
        sellPriceText.setTextColor(ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeTextColor))

        val sellText = requireView().findViewById<TextView>(R.id.buttonSell)
        sellText.setTextColor(ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeTextColor))

        val sellIcon = requireView().findViewById<IconTextView>(R.id.iconSell)
        sellIcon.setTextColor(ThemeUtils.resolveThemeColor(context!!, R.attr.placeOrderTypeTextColor))
        transactionType = "BUY"

        // Prefills the price only when the field is editable and the instrument is loaded, because
        // formatting needs decimalDisplace.
        if (requireView().findViewById<EditText>(R.id.txtPrice).isEnabled && instrument != null){
            requireView().findViewById<EditText>(R.id.txtPrice)?.setText(ThemeUtils.formatPrice(buyAvailablePrice.toString(), instrument?.decimalDisplace!!.toDouble()))
        }

    }


    // Applies the market protection percentage to the last traded (or close) price
    // and rounds the result down to a multiple of the tick size.
    fun calculateLimitPrice(): Double {
        val price1: Double
        if (transactionType == "BUY") {
            // BUY falls back to the close price when the last traded price is exactly 0.0 and
            // close is present; if close is null, 0.0 is used as is.
            val lastTradedPrice = if (marketData?.touchline?.lastTradedPrice == 0.0 && marketData?.touchline?.close != null)
                marketData?.touchline?.close!!
            else
                marketData!!.touchline.lastTradedPrice


            // Buying adds the protection percentage. For example, LTP 100.0 at 5 percent gives
            // 105.0. toInt() throws if the protection field is empty or not an integer.
            price1 = ThemeUtils.formatPrice((lastTradedPrice
                    + lastTradedPrice* requireView().findViewById<EditText>(R.id.txtMarketProtection).text.toString().toInt()/100)
                .toString(), instrument!!.decimalDisplace!!.toDouble())
                .toDouble()
            // The remainder is taken in BigDecimal so a tick such as 0.05 divides exactly. For
            // example, 103.27 rem 0.05 is 0.02, which leaves 103.25.
            val price2: Double = price1.toBigDecimal().rem(instrument!!.tickSize!!.toBigDecimal()).toDouble()
            return ThemeUtils.formatPrice((price1 - price2).toString(), instrument!!.decimalDisplace!!.toDouble()).toDouble()
        }else{
            // Unlike the BUY branch, a null close throws here when the last traded price is 0.0.
            val lastTradedPrice = if (marketData!!.touchline.lastTradedPrice == 0.0)
                marketData!!.touchline.close!!
            else
                marketData!!.touchline.lastTradedPrice

            // Selling subtracts the percentage, so LTP 100.0 at 5 percent gives 95.0, then rounds
            // down to the tick as in the BUY branch.
            price1 = ThemeUtils.formatPrice((lastTradedPrice
                    - lastTradedPrice* requireView().findViewById<EditText>(R.id.txtMarketProtection).text.toString().toInt()/100)
                .toString(), instrument!!.decimalDisplace!!.toDouble())
                .toDouble()

            val price2: Double = price1.toBigDecimal().rem(instrument!!.tickSize!!.toBigDecimal()).toDouble()
            return ThemeUtils.formatPrice((price1 - price2).toString(), instrument!!.decimalDisplace!!.toDouble()).toDouble()
        }

    }


    /**
     * Builds the confirm dialog from the current form values. A side must already be chosen, or
     * transactionType!! throws.
     */
    fun showConfirmDialog() {
        confirmDialog = PlaceOrderDialogs().getConfirmDialog(
            context!!,
            R.layout.bottom_dialog_confirm_order,ConfirmDialogValue(
                requireView().findViewById<TextView>(R.id.toolbarScripDisplayName).text.toString(),
                clientOrderId,
                transactionType!!,
                requireView().findViewById<EditText>(R.id.txtQuantity).text.toString(),
                requireView().findViewById<EditText>(R.id.txtDiscQty).text.toString(),
                requireView().findViewById<EditText>(R.id.txtPrice).text.toString(),
                requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString(),
                requireView().findViewById<Spinner>(R.id.spinnerOrderType).selectedItem.toString(),
                requireView().findViewById<Spinner>(R.id.spinnerProductCode).selectedItem.toString(),
                requireView().findViewById<Spinner>(R.id.spinnerValidity).selectedItem.toString(),
                requireView().findViewById<EditText>(R.id.txtSquareOff).text.toString(),
                requireView().findViewById<EditText>(R.id.txtStopLoss).text.toString(),
                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).text.toString()
            ),placeOrderViewModel.getConfirmDialogData()
        )
        confirmDialog?.apply {

            val dismissButton = confirmDialog?.findViewById<IconTextView>(R.id.orderConfirmDlg_close)
            dismissButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    marketProtectionDialog?.dismiss()
                    confirmDialog = null

                }
            })
            setCanceledOnTouchOutside(true)

            // Cancelling, including a touch outside, clears amo and drops the dialog reference.
            setOnCancelListener {
                amo = false
                confirmDialog = null
            }

            val placeOrderBtn = confirmDialog?.findViewById<Button>(R.id.btnConfirmOrder)
            placeOrderBtn?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        // The order is placed from here only while isMarketOpen is false. The
                        // swipe button is made unclickable first to block a second submission.
                        if (!isMarketOpen) {
                            this@OrderFragment.view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.isClickable = false
                            amo = true
                            placeOrder()
                            isBracketOrder = false
                            isMarketOpen = false
                            isTrailingStop = false
                        }
                    } catch (e: Exception) {
                        // Failures are only printed, so the dialog stays open and flags set before
                        // the failure keep their values.
                        e.printStackTrace()
                    }
                }
            })

        }
    }

    /**
     * Turns off both clickable and enabled on the container and each child, so no part of the buy
     * control responds to taps.
     */
    fun disableBuyButton() {
        requireView().findViewById<ConstraintLayout>(R.id.btnBuyPlaceOrder).apply {
            this.isClickable = false
        }
        requireView().findViewById<IconTextView>(R.id.iconBuy).apply {
            this.isClickable = false
        }
        requireView().findViewById<TextView>(R.id.txtValueBuy).apply {
            this.isClickable = false
        }
        requireView().findViewById<TextView>(R.id.buttonBuy).apply {
            this.isClickable = false
        }
        requireView().findViewById<IconTextView>(R.id.iconBuy).apply {
            this.isEnabled = false
        }
        requireView().findViewById<TextView>(R.id.buttonBuy).apply {
            this.isEnabled = false
        }
        requireView().findViewById<TextView>(R.id.txtValueBuy).apply {
            this.isEnabled = false
        }
        requireView().findViewById<ConstraintLayout>(R.id.btnBuyPlaceOrder).apply {
            this.isEnabled = false
        }
    }

    /**
     * Mirrors disableBuyButton for the sell control.
     */
    fun disableSellButton() {
        requireView().findViewById<ConstraintLayout>(R.id.btnSellPlaceOrder).apply {
            this.isClickable = false
        }
        requireView().findViewById<IconTextView>(R.id.iconSell).apply {
            this.isClickable = false
        }
        requireView().findViewById<TextView>(R.id.txtValueSell).apply {
            this.isClickable = false
        }
        requireView().findViewById<TextView>(R.id.buttonSell).apply {
            this.isClickable = false
        }
        requireView().findViewById<IconTextView>(R.id.iconSell).apply {
            this.isEnabled = false
        }
        requireView().findViewById<TextView>(R.id.buttonSell).apply {
            this.isEnabled = false
        }
        requireView().findViewById<TextView>(R.id.txtValueSell).apply {
            this.isEnabled = false
        }
        requireView().findViewById<ConstraintLayout>(R.id.btnSellPlaceOrder).apply {
            this.isEnabled = false
        }

    }

}
