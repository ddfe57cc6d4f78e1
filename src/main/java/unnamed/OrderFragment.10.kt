package unnamed

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R
import com.ebanx.swipebtn.SwipeButton
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.ui.textView.IconTextView

// This excerpt of OrderFragment covers enabling the sell controls and the setup of the
// order form from the fragment arguments. Members used here and declared in other parts:
//   fun selectSellMode()
//   fun selectBuySide()
//   fun disableBuyButton()
//   fun disableSellButton()
class OrderFragment : BaseViewModelFragment<PlaceOrderBinding3, PlaceOrderViewModel>(),
    PlaceOrderView, View.OnClickListener {
    private lateinit var placeOrderViewModel: PlaceOrderViewModel

    private var symbol: String? = null
    private var transactionType: String? = null
    private var isModifyOrder=false
    private var availableQuantity: Int = -1
    private var defaultQuantity:String?=null



    private var triggerPriceText = ""
    private var order: Order? = null

    private var holdings=0

    /**
     * Each sell view gets both clickable and enabled set to true, so none of them stays inert.
     */
    fun enableSellButton(){
        requireView().findViewById<ConstraintLayout>(R.id.btnSellPlaceOrder).isClickable = true
        requireView().findViewById<IconTextView>(R.id.iconSell).isClickable = true
        requireView().findViewById<TextView>(R.id.txtValueSell).isClickable = true
        requireView().findViewById<TextView>(R.id.buttonSell).isClickable = true
        requireView().findViewById<IconTextView>(R.id.iconSell).isEnabled = true
        requireView().findViewById<TextView>(R.id.buttonSell).isEnabled = true
        requireView().findViewById<TextView>(R.id.txtValueSell).isEnabled = true
        requireView().findViewById<ConstraintLayout>(R.id.btnSellPlaceOrder).isEnabled = true
    }

    fun setupFromArguments() {
        // Any exception in setup is caught and only its stack trace is printed, so the steps after
        // the failing one are skipped and the form stays partly set up.
        try {
            // Without arguments nothing here is set and the fields keep their initial values.
            val bundle = arguments ?: return
            defaultQuantity=bundle.getString("quantity")
            // The default makes the !! safe: a missing key yields "BUY".
            val orderType = bundle.getString("OrderType", "BUY")!!
            transactionType = orderType
            placeOrderViewModel.b(bundle.getInt(KEY_EXCHANGE_SEGMENT))

            // Falls back to 0 when the key is absent.
            holdings=bundle.getInt(KEY_HOLDINGS)

            bundle.getInt(KEY_AUTH_QTY)
            // getInt returns 0 for a missing key, so once arguments exist the initial -1 is always
            // replaced.
            availableQuantity = bundle.getInt("usedQuantity")

            symbol = bundle.getString("ProductType")

            // Only segment values 1 and 11 are passed on to c. Any other value leaves it
            // untouched.
            if(placeOrderViewModel.q() == 1)
                placeOrderViewModel.c(1)
            else if(placeOrderViewModel.q() == 11)
                placeOrderViewModel.c(11)


            val action = bundle.getString("Action")
            // A null or empty Action leaves the side as it is. Any value other than "BUY" selects
            // sell mode.
            if (!action.isNullOrEmpty()) {
                if (action == "BUY") {
                    selectBuySide()
                } else {
                    selectSellMode()
                }
            }

            //////////////////// LOT SIZE CHIP /////////////////////////
            if(SettingsCache.instance.getSegmentName(placeOrderViewModel.q().toString())=="NSEFO"
                ||SettingsCache.instance.getSegmentName(placeOrderViewModel.q().toString())=="BSEFO"){
                // For NSEFO and BSEFO the disclosed quantity row is swapped for the lot size chip.
                // Its label starts at the lotCount string followed by " 1".
                requireView().findViewById<ConstraintLayout>(R.id.layoutDiscloseQty).visibility= View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.layoutLotSize).visibility= View.VISIBLE
                requireView().findViewById<TextView>(R.id.lblLotSizeCount).visibility= View.VISIBLE

                requireView().findViewById<TextView>(R.id.lblLotSizeCount).text ="${requireContext().getString(R.string.lotCount)} 1"
            }
            else {
                // Not FO segments have no Lot Size requirement
                requireView().findViewById<ConstraintLayout>(R.id.layoutLotSize).visibility= View.GONE
                requireView().findViewById<TextView>(R.id.lblLotSizeCount).visibility= View.GONE

            }
            ////////////////////////////////////////////////////////////



            placeOrderViewModel.b(bundle.getLong(KEY_EXCHANGE_INSTRUMENT_ID))
            // In edit mode the product type and side come from the order and replace the
            // "ProductType" and "OrderType" values read above. The product code spinner is locked.
            if (bundle.getBoolean("isEdit")) {
                order = bundle.getParcelable("OrderBook")
                symbol = order?.productType
                transactionType = order?.action
                isModifyOrder=true
                requireView().findViewById<Spinner>(R.id.spinnerProductCode).isEnabled=false

                // order!! throws when isEdit is true but "OrderBook" is missing, which ends setup
                // through the catch below. A trigger price of 0.0 leaves the field empty. While
                // triggerPriceText is empty, AppConfig2.environment goes to formatPrice instead of
                // the parsed text.
                if(order!!.triggerPrice.toDouble() != 0.0) {
                    requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(
                     ThemeUtils.formatPrice(order!!.triggerPrice.toString(),if(triggerPriceText.isEmpty()) AppConfig2.environment else triggerPriceText.toDouble()))
                }

                // Both side buttons are disabled, so the side stays the one taken from the order.
                disableSellButton()
                disableBuyButton()

                // A "CO" order keeps its quantity and disclosed quantity fixed, and block 9 is
                // hidden.
                if(symbol=="CO"){
                    requireView().findViewById<EditText>(R.id.txtQuantity).isEnabled=false
                    requireView().findViewById<TextView>(R.id.quantity_Decrement).isEnabled=false
                    requireView().findViewById<TextView>(R.id.quantity_Increment).isEnabled=false

                    requireView().findViewById<EditText>(R.id.txtDiscQty).isEnabled=false
                    requireView().findViewById<TextView>(R.id.disclosedQty_Decrement).isEnabled=false
                    requireView().findViewById<TextView>(R.id.disclosedQty_Increment).isEnabled=false

                    requireView().findViewById<ConstraintLayout>(R.id.placeOrderBlock_9).visibility=View.GONE
                }
                else if(symbol=="BO"){
                    // Each bracket leg unlocks only its own fields. The entry leg allows quantity
                    // and price, the stop-loss exit leg only the trigger price, and the
                    // profit-target exit leg only the price. Any other leg value leaves these
                    // fields as they were.
                    if (order?.boLegDetails == "EntryLeg") {
                        requireView().findViewById<EditText>(R.id.txtQuantity).isEnabled=true
                        requireView().findViewById<EditText>(R.id.txtPrice).isEnabled=true
                        requireView().findViewById<TextView>(R.id.quantity_Decrement).isEnabled=true
                        requireView().findViewById<TextView>(R.id.quantity_Increment).isEnabled=true
                        requireView().findViewById<TextView>(R.id.price_Decrement).isEnabled=true
                        requireView().findViewById<TextView>(R.id.price_Increment).isEnabled=true

                        requireView().findViewById<EditText>(R.id.txtDiscQty).setText(order?.disclosedQuantity.toString())
                        requireView().findViewById<EditText>(R.id.txtDiscQty).isEnabled=false
                        requireView().findViewById<TextView>(R.id.disclosedQty_Decrement).isEnabled=false
                        requireView().findViewById<TextView>(R.id.disclosedQty_Increment).isEnabled=false
                    }
                    else if (order?.boLegDetails == "StoplossExitLeg") {
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).isEnabled=true
                        requireView().findViewById<TextView>(R.id.triggerPrice_Decrement).isEnabled=true
                        requireView().findViewById<TextView>(R.id.triggerPrice_Increment).isEnabled=true

                        requireView().findViewById<EditText>(R.id.txtPrice).isEnabled=false
                        requireView().findViewById<TextView>(R.id.price_Decrement).isEnabled=false
                        requireView().findViewById<TextView>(R.id.price_Increment).isEnabled=false

                        requireView().findViewById<EditText>(R.id.txtQuantity).isEnabled=false
                        requireView().findViewById<TextView>(R.id.quantity_Decrement).isEnabled=false
                        requireView().findViewById<TextView>(R.id.quantity_Increment).isEnabled=false

                        requireView().findViewById<EditText>(R.id.txtDiscQty).isEnabled=false
                        requireView().findViewById<TextView>(R.id.disclosedQty_Decrement).isEnabled=false
                        requireView().findViewById<TextView>(R.id.disclosedQty_Increment).isEnabled=false

                    }
                    else if (order?.boLegDetails == "ProfitTargetExitLeg") {
                        requireView().findViewById<EditText>(R.id.txtQuantity).isEnabled=false
                        requireView().findViewById<TextView>(R.id.quantity_Decrement).isEnabled=false
                        requireView().findViewById<TextView>(R.id.quantity_Increment).isEnabled=false

                        requireView().findViewById<EditText>(R.id.txtPrice).isEnabled=true
                        requireView().findViewById<TextView>(R.id.price_Decrement).isEnabled=true
                        requireView().findViewById<TextView>(R.id.price_Increment).isEnabled=true

                        requireView().findViewById<EditText>(R.id.txtDiscQty).isEnabled=false
                        requireView().findViewById<TextView>(R.id.disclosedQty_Decrement).isEnabled=false
                        requireView().findViewById<TextView>(R.id.disclosedQty_Increment).isEnabled=false
                    }

                    // Every bracket leg locks the order type, the trailing stop loss, square-off
                    // and stop loss. Blocks 10 and 11 are shown and blocks 7 to 9 hidden.
                    requireView().findViewById<Spinner>(R.id.spinnerOrderType).isEnabled=false


                    requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).isEnabled=false
                    requireView().findViewById<CheckBox>(R.id.trailingStopLossCheck).isEnabled=false
                    requireView().findViewById<TextView>(R.id.trailingStopLossDecrement).isEnabled=false
                    requireView().findViewById<TextView>(R.id.trailingStopLossIncrement).isEnabled=false

                    requireView().findViewById<ConstraintLayout>(R.id.placeOrderBlock_11).visibility=View.VISIBLE
                    requireView().findViewById<EditText>(R.id.txtSquareOff).isEnabled=false
                    requireView().findViewById<EditText>(R.id.txtStopLoss).isEnabled=false
                    requireView().findViewById<TextView>(R.id.squareOffDecrement).isEnabled=false
                    requireView().findViewById<TextView>(R.id.squareOffIncrement).isEnabled=false
                    requireView().findViewById<TextView>(R.id.stopLossDecrement).isEnabled=false
                    requireView().findViewById<TextView>(R.id.stopLossIncrement).isEnabled=false

                    requireView().findViewById<ConstraintLayout>(R.id.placeOrderBlock_10).visibility=View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.placeOrderBlock_9).visibility=View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.placeOrderBlock_8).visibility=View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.placeOrderBlock_7).visibility=View.GONE
                }


                // The button label separates modifying from placing. When the view is null the
                // label is left unchanged.
                view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.let {
                    it.setText(requireContext().getString(R.string.btnModifyOrder).toString())
                }
            } else {
                view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.let {
                    it.setText(requireContext().getString(R.string.placeOrder))
                }
            }
            placeOrderViewModel.b(bundle.getLong(KEY_EXCHANGE_INSTRUMENT_ID))

            // The list is cleared first so it holds exactly one Instrument, built from the current
            // q() and p().
            placeOrderViewModel.s().clear()
            placeOrderViewModel.s().add(
                Instrument(
                    placeOrderViewModel.q(),
                    placeOrderViewModel.p().toString()
                )
            )
            // This runs after the edit branch, so when modifying, e gets the order's product type
            // rather than the "ProductType" argument.
            placeOrderViewModel.e(symbol)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Argument keys read by setupFromArguments.
         */
        const val KEY_EXCHANGE_SEGMENT = "exchangeSegment"
        const val KEY_EXCHANGE_INSTRUMENT_ID = "exchangeInstrumentID"
        const val KEY_HOLDINGS = "Holdings"

        const val KEY_AUTH_QTY = "Auth_Qty"

    }
}
