package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.PorterDuff
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.arhamshare.xts.R
import com.ebanx.swipebtn.SwipeButton
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.OrderStatus
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import com.solnonex.xts.ui.textView.IconTextView
import java.math.BigDecimal
import java.util.Date

class OrderFragment : BaseFragment<PlaceOrderBinding3, PlaceOrderViewModel>(),
    MarketDataCallback, View.OnClickListener {


    private var highPrice = ""
    private var lowPrice = ""
    /**
     * When empty, formatPrice is given AppConfig2.environment instead as its second argument.
     */
    private var triggerPriceText = ""

    private var confirmDialog: Dialog? = null
    private var errorDialog: Dialog? = null

    private var instrument: InstrumentByIdResponse? = null
    private var marketData: MarketData? = null

    lateinit var placeOrderViewModel: PlaceOrderViewModel

    var clientCode = ""
    var productCodeIndex = 0

    /**
     * basePrice and askPrice are the lower and upper ends of the trigger range label.
     */
    private var basePrice = 0.0
    private var askPrice = 0.0
    private var isAmo = false
    /**
     * -1 marks the quantity as not yet known.
     */
    private var availableQuantity = -1

    private lateinit var participantCodeAdapter: ArrayAdapter<String>


    private fun setupParticipantCodeSpinner(options: ArrayList<String>) {
        participantCodeAdapter = ArrayAdapter(
            context!!,
            R.layout.spinner_drop_down_item_selected,
            options
        )

        // Tints the spinner background with the theme's selected-text colour; SRC_ATOP keeps the
        // drawable's own shape.
        requireView().findViewById<Spinner>(ViewIds.spinnerParticipationCode).background
            .setColorFilter(
                ThemeUtils.resolveThemeColor(
                    context!!,
                    R.attr.spinnerItemSelectedTextColor
                ), PorterDuff.Mode.SRC_ATOP
            )

        requireView().findViewById<Spinner>(ViewIds.spinnerParticipationCode).adapter =
            participantCodeAdapter
        participantCodeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        requireView().findViewById<Spinner>(ViewIds.spinnerParticipationCode)
            .onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Every selection writes the chosen participant code into the order remark.
                setOrderRemark(requireView().findViewById<Spinner>(ViewIds.spinnerParticipationCode).selectedItem.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }


    override fun onMarketData(liveMarketData: MarketData) {
        marketData = liveMarketData
        if (A0()) {
            // Quotes for other instruments also reach this callback; only the one matching the
            // view model's segment and instrument id updates the form.
            if (placeOrderViewModel.exchangeSegment == liveMarketData.exchangeSegment) {
                if (placeOrderViewModel.exchangeInstrumentId == liveMarketData.exchangeInstrumentID) {
                    updateMarketData(liveMarketData)
                }
            }
        }

        // This panel shows last traded prices for both exchangeInstrumentId and
        // otherExchangeInstrumentId; quotes from any segment other than 1 or 11 leave it
        // unchanged.
        if (requireView().findViewById<ConstraintLayout>(ViewIds.nseBSELayout).visibility == View.VISIBLE) {
            if (placeOrderViewModel.exchangeInstrumentId == liveMarketData.exchangeInstrumentID || placeOrderViewModel.otherExchangeInstrumentId == liveMarketData.exchangeInstrumentID) {
                // segment codes of the NSE and BSE quotes
                if (liveMarketData.exchangeSegment == 1) {
                    requireView().findViewById<TextView>(ViewIds.nseLTPValue).text =
                        ThemeUtils.formatPrice(
                            liveMarketData.touchline.lastTradedPrice.toString(),
                            instrument!!.decimalDisplace!!.toDouble()
                        )
                } else if (liveMarketData.exchangeSegment == 11) {
                    requireView().findViewById<TextView>(ViewIds.bseLTPValue).text =
                        ThemeUtils.formatPrice(
                            liveMarketData.touchline.lastTradedPrice.toString(),
                            instrument!!.decimalDisplace!!.toDouble()
                        )
                }
            }
        }
    }

    override fun onInstrumentLiveData(instrumentLiveData: InstrumentLiveData) {
        if (A0()) {
            if (placeOrderViewModel.exchangeSegment == instrumentLiveData.exchangeSegment) {
                if (placeOrderViewModel.exchangeInstrumentId == instrumentLiveData.exchangeInstrumentID.toLong()) {
                    for (key in instrumentLiveData.instrumentData.keys) {
                        val value = instrumentLiveData.instrumentData[key]
                        // Only highPrice and lowPrice are used and other keys are ignored; both
                        // also overwrite the instrument's price band so the stored band follows
                        // live updates.
                        when (key) {
                            "highPrice" -> {
                                highPrice = value.toString()
                                instrument?.priceBand?.high = highPrice.toDouble()
                            }

                            "lowPrice" -> {
                                lowPrice = value.toString()
                                instrument?.priceBand?.low = lowPrice.toDouble()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onOrder(order: Order) {
        // clientCode holds the id of the last placed order (set in onOrderStatus), so only an
        // update for that order turns the open completion dialog into a rejection with its reason.
        // Once the dialog is closed errorDialog is null and updates are ignored.
        if (errorDialog != null && clientCode == order.orderID) {
            errorDialog?.findViewById<ConstraintLayout>(ViewIds.reasonBlock)?.visibility =
                View.VISIBLE
            errorDialog?.findViewById<TextView>(ViewIds.reasonValue)?.text = order.rejectReason
            errorDialog?.findViewById<TextView>(ViewIds.lbl_order_placed_msg)?.text =
                getString(R.string.order_rejected)
            errorDialog?.findViewById<TextView>(ViewIds.lbl_order_placed_msg)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.loss))
            errorDialog?.findViewById<IconTextView>(ViewIds.icon_order_placed_successfully)?.text =
                getString(R.string.font_fill_close_button)
            errorDialog?.findViewById<IconTextView>(ViewIds.icon_order_placed_successfully)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.loss))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTriggerPrices(price: Double) {
        // The lower trigger bound prefers the best bid; the passed price is used when there is no
        // market data or the best bid is 0.
        basePrice = if (marketData != null) {
            if (marketData!!.bids[0].price != 0.0) {
                marketData!!.bids[0].price
            } else {
                price
            }
        } else {
            price
        }

        // The upper trigger bound is basePrice raised by triggerRangePercent; with basePrice
        // 200.00 and 2 percent it is 204.00 before tick alignment.
        askPrice = basePrice + (placeOrderViewModel.triggerRangePercent * 0.01) * basePrice

        // align the upper trigger price to the instrument's tick size
        val bDPrice = BigDecimal.valueOf(askPrice)
        val modulus =
            bDPrice.remainder(BigDecimal.valueOf(instrument!!.tickSize!!))
        // A zero price is left at zero rather than being moved onto a tick.
        if (askPrice != 0.0) {
            // Moves up to the next tick: 204.03 with a 0.05 tick leaves remainder 0.03, so 0.02 is
            // added to give 204.05.
            askPrice += (instrument!!.tickSize!! - modulus.toDouble())
        }
        // The trigger field is written only while productCodeIndex is at most 1, and each write
        // raises it, so later quotes stop overwriting it; the range label below is refreshed on
        // every call.
        if (productCodeIndex <= 1) {
            requireView().findViewById<EditText>(ViewIds.txtTriggerPrice)
                .setText(
                    ThemeUtils.formatPrice(
                        askPrice.toString(),
                        if (triggerPriceText.isNullOrEmpty()) AppConfig2.environment.toDouble() else triggerPriceText.toDouble()
                    )
                )
            productCodeIndex++
        }
        requireView().findViewById<TextView>(ViewIds.txtTriggerPriceRange).text =
            "${
                ThemeUtils.formatPrice(
                    basePrice.toString(),
                    if (triggerPriceText.isNullOrEmpty()) AppConfig2.environment.toDouble() else triggerPriceText.toDouble()
                )
            } - ${
                ThemeUtils.formatPrice(
                    askPrice.toString(),
                    if (triggerPriceText.isNullOrEmpty()) AppConfig2.environment.toDouble() else triggerPriceText.toDouble()
                )
            }"
    }

    override fun onInstrumentById(
        instrumentByIdResponse: InstrumentByIdResponse,
        marketData: MarketData
    ) {
        try {
            // runOnUiThread runs the block inline only when already on the UI thread; otherwise it
            // is posted, and exceptions thrown inside it escape this catch.
            activity?.runOnUiThread {
                // The place-order button is re-enabled once the instrument has loaded.
                view?.findViewById<SwipeButton>(ViewIds.btnPlaceOrder)
                    ?.isClickable = true;
                view?.findViewById<SwipeButton>(ViewIds.btnPlaceOrder)
                    ?.isEnabled = true;
                placeOrderViewModel.initInstrumentDetails()
                placeOrderViewModel.initMarketDetails()
                placeOrderViewModel.initOrderDetails()

                // Both fields are assigned before the setup calls below, so anything those calls
                // read from them sees the new instrument and quote.
                instrument = instrumentByIdResponse
                // The qualifier is needed because the marketData parameter shadows the field.
                this@OrderFragment.marketData = marketData
                setHighPrice(0.0)
                setLowPrice(0.0)
                pushMarketData(marketData)
                setupListeners()
                updateValidityFields()
                showErrorDialog()
                resetPriceFields()
                showProductDialog()
                setupViews()
                updateOrderDetails()
                showValidityDialog()
                // For a modify of a CO StopMarket order, the BUY and non-BUY branches are swapped
                // compared with every other case.
                if (isOrderModify() && getSymbol() == "CO" && getOrder()
                        ?.orderType == "StopMarket"
                ) {
                    if (getExchangeSegment6().equals("BUY", ignoreCase = true)) {
                        clearInputs()
                    } else {
                        refreshMarketData()
                    }
                } else if (getExchangeSegment6().equals("BUY", ignoreCase = true)) {
                    refreshMarketData()
                } else {
                    clearInputs()
                }
                // MCXFO and NSECO use the instrument's maturity date as validity and NCDEX uses
                // today; other segments keep the validity already set.
                when (SettingsCache.instance.getSegmentName(placeOrderViewModel.exchangeSegment.toString())) {
                    "MCXFO", "NSECO" -> setOrderValidity(
                        DateUtils.instance.parseCompactDateOrNow(
                            instrumentByIdResponse.extendedMarketProperties?.issueMaturityDate?.value
                        )
                    )

                    "NCDEX" -> setOrderValidity(Date())
                }
                hideKeyboard()
                // Last and close prices start from the last traded price and are replaced by the
                // best ask and best bid when depth is present.
                setLastPrice(marketData.touchline.lastTradedPrice)
                setClosePrice(marketData.touchline.lastTradedPrice)
                if (!marketData.bids.isNullOrEmpty()) {
                    setClosePrice(marketData.bids[0].price)
                    var count = 0
                    for (bid in marketData.bids) {
                        // With fewer than five levels, or while getLowerBand() stays 0, every bid
                        // level is visited.
                        if (getLowerBand() == 0.0) setHighPrice(bid.price)
                        count++
                        setProductIndex(getOrderTypeIndex() + bid.size)
                        // sum at least five levels and go on until a non-zero price is found
                        if (count >= 5 && getLowerBand() > 0) break
                    }
                }
                if (!marketData.asks.isNullOrEmpty()) {
                    setLastPrice(marketData.asks[0].price)
                    var count = 0
                    for (ask in marketData.asks) {
                        if (getUpperBand() == 0.0) setLowPrice(ask.price)
                        count++
                        setOrderTypeIndex(getProductIndex() + ask.size)
                        if (count >= 5 && getUpperBand() > 0) break
                    }
                }
                // The price field is prefilled from getSelectedProductName() only when it has a
                // value.
                if (!getSelectedProductName().isNullOrEmpty()) {
                    requireView().findViewById<EditText>(ViewIds.txtPrice).setText(
                        ThemeUtils.formatPrice(
                            getSelectedProductName()!!,
                            AppConfig2.environment.toDouble()
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getAvailableQuantities(viewModel: PlaceOrderViewModel): Pair<Int?, Int?> {
        if (!viewModel.holdings.isNullOrEmpty()) {
            // Holdings are matched on "<exchangeInstrumentId>_<segment>"; the first match wins.
            val instrumentId = viewModel.exchangeInstrumentId.toString() + "_" + SettingsCache.getSegmentOrEmpty(viewModel.exchangeSegment.toString())

            val list = Linq.from(viewModel.holdings).where(HoldingsSymbolPredicate(instrumentId)).firstOrDefault() as HoldingsList?

            if (list != null) {
                return Pair(
                    list.authorizeQuantity,
                    list.usedQty.toInt()
                )
            } else {
                // (-1, -1) means no holding was found, whether the list is empty or has no match;
                // -1 is also availableQuantity's initial value.
                return Pair(-1, -1)
            }
        } else {
            return Pair(-1, -1)
        }
    }

    override fun onOrderStatus(orderId: String, orderStatus: OrderStatus) {
        // The place-order button is re-enabled once a status arrives for the order.
        view?.findViewById<SwipeButton>(ViewIds.btnPlaceOrder)?.isClickable =
            true;
        view?.findViewById<SwipeButton>(ViewIds.btnPlaceOrder)?.isEnabled =
            true;
        // Kept so onOrder can match later updates for this order id.
        clientCode = orderId
        confirmDialog = null
        isAmo = false
        // The completion dialog is stored in errorDialog whatever the status, so a later rejection
        // can be shown in it.
        errorDialog = OrderPlacedDialogFactory().createOrderPlacedDialog(
            context!!,
            R.layout.bottom_dialog_complete_order,
            orderId,
            orderStatus,
            ""
        )
        errorDialog?.findViewById<IconTextView>(ViewIds.orderCompleteDialogClose)
            ?.setOnClickListener {
                if (getLoadingDialog() != null) {
                    getLoadingDialog()?.dismiss()
                }
                // Clearing the reference stops onOrder from updating a closed dialog.
                errorDialog = null
            }

        errorDialog?.setCanceledOnTouchOutside(true)

        errorDialog?.findViewById<Button>(ViewIds.viewOrderStatus)
            ?.setOnClickListener {
                if (getLoadingDialog() != null) {
                    getLoadingDialog()?.dismiss()
                }
                errorDialog = null
                val fm = activity?.supportFragmentManager
                val ft = fm?.beginTransaction()
                ft!!.replace(R.id.container, OrderStatusFragment())
                ft.addToBackStack(OrderStatusFragment::class.java.name)
                ft.commit()
            }
    }

    companion object

}
