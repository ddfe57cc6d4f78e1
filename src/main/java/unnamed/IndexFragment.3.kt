package unnamed

import android.view.View
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

class IndexFragment : BaseViewModelFragment<PlaceOrderBindingBase,GttOrderPresenter>(), InstrumentDetailView,
    View.OnClickListener {

    private var orderFormAdapter: TradeOrderValidator? = null

   
    var lastProductTypeIndex: Int = 0
    lateinit var gttOrderViewModel: GttOrderPresenter
    private var exchange: String? = null
    private var lotSize: Int = 0
    private var isDataLoaded: Boolean = false
    private var order: Order? = null
    private var instrument: InstrumentByIdResponse? = null
    private var marketData: MarketData? = null
    private var holdings: Int = 0
    private var initialProductType: String? = null
    private var initialQuantity: String? = null
    private var freezeQuantity = 0.0
    private var exchangeSegment = ""
    private var lowPrice = ""

   
    /**
     * Checks run in a fixed order and stop at the first failure, so only one message or focus
     * change shows per attempt. Each field check uses `?.`, so with no orderFormAdapter the result
     * is null, not false, and that check passes.
     */
    fun validateOrder(): Boolean {

        if (marketData != null) {
            // A last traded price of 0.0 blocks the order. This is checked only once market data
            // has arrived.
            if (marketData!!.touchline.lastTradedPrice == 0.0) {
                FragmentUtils.showMessage(
                    requireContext(),
                    requireContext().resources.getString(R.string.app_name),
                    requireContext().resources.getString(R.string.ltp_is_not_available_for_the_selected_instrument),
                    requireContext().resources.getString(R.string.btnOk)
                )

                return false
            }
        }
        // isDataLoaded is set only in edit mode, after `order` comes from the arguments, so
        // `order!!` is expected to be non-null here.
        if (isDataLoaded) {
            if (SettingsCache.instance.getSegmentName(gttOrderViewModel.loading.toString()) == "MCXFO") {
                // For MCXFO, an existing Limit order may not be changed to SL-L or SL-M.
                if (order!!.orderType == "Limit" && binding!!.spinnerOrderType.selectedItem == "SL-L") {
                    val message = requireContext().resources.getString(R.string.LIMIT_ORDER_CAN_NOT_BE_MODIFY_INTO_SL_L)
                    showSnackbar2(message)
                    return false
                }
                if (order!!.orderType == "Limit" && binding!!.spinnerOrderType.selectedItem == "SL-M") {
                    val message = requireContext().resources.getString(R.string.LIMIT_ORDER_CAN_NOT_BE_MODIFY_INTO_SL_M)
                    showSnackbar2(message)
                    return false
                }
            }
        }
        // BSECM, BSEFO and BSECD reject OCO, SL-L and SL-M. The message starts with the selected
        // type name.
        if ((SettingsCache.instance.getSegmentName(gttOrderViewModel.loading.toString()) == "BSECM" || SettingsCache.instance.getSegmentName(gttOrderViewModel.loading.toString()) == "BSEFO" || SettingsCache.instance.getSegmentName(
                gttOrderViewModel.loading.toString()
            ) == "BSECD"
        )
            && (binding!!.spinnerOrderType.selectedItem == "OCO" || binding!!.spinnerOrderType.selectedItem == "SL-L"
                    || binding!!.spinnerOrderType.selectedItem == "SL-M")
        ) {
            val message =
                "${((binding!!.spinnerOrderType.selectedItem).toString())} ${requireContext().resources.getString(R.string.ORDER_CAN_NOT_BE_PLACED_WITH_IOC_VALIDITY)}"
            showSnackbar2(message)
            return false
        }
        if (orderFormAdapter?.validateAmountNotEmpty(binding!!.txtQuantity, "") == false) {
            binding!!.txtQuantity.requestFocus()
            return false
        }
        if (orderFormAdapter?.validateQuantityPositive(binding!!.txtQuantity, "") == false) {
            binding!!.txtQuantity.requestFocus()
            return false
        }

        if (binding!!.txtPrice.isEnabled) {
            if (orderFormAdapter?.validateLimitPriceEmpty(
                    binding!!.txtPrice,
                    "NORMAL_TRADE"
                ) == false
            ) {
                binding!!.txtPrice.requestFocus()
                return false
            }
            // MCXFO skips the positive-price check. An empty price is still rejected above.
            if (SettingsCache.instance.getSegmentName(gttOrderViewModel.loading.toString())!! != "MCXFO") {
               
                if (orderFormAdapter?.validateLimitPriceNotPositive(
                        binding!!.txtPrice,
                        "NORMAL_TRADE"
                    ) == false
                ) {
                    binding!!.txtPrice.requestFocus()
                    return false
                }
            }
        }
        if (binding!!.txtTriggerPrice.isEnabled) {
            if (orderFormAdapter?.validateTriggerPriceEntered(binding!!.txtTriggerPrice) == false) {
                binding!!.txtTriggerPrice.requestFocus()
                return false
            }
            // MCXFO also skips this trigger price check.
            if (SettingsCache.instance.getSegmentName(gttOrderViewModel.loading.toString())!! != "MCXFO") {
             
                if (orderFormAdapter?.validateTriggerPriceNotEmpty(binding!!.txtTriggerPrice) == false) {
                    binding!!.txtTriggerPrice.requestFocus()
                    return false
                }
            }
            // When both exchangeSegment and lowPrice are set, a trigger price with a decimal point
            // is refused. A lone "." is let through here.
            if (exchangeSegment.isNotEmpty() && lowPrice.isNotEmpty() && (((binding!!.txtTriggerPrice).text.toString() != ".") && binding!!.txtTriggerPrice.text.toString()
                    .contains("."))
            ) {
                val message = requireContext().resources.getString(R.string.PLAC_ORD_VALID_TRGPRC)
                showSnackbar2(message)
                return false
            }

        }
        if (orderFormAdapter?.validateLotSize(
                binding!!.txtQuantity,
                lotSize.toString(),
                "",
                instrument?.instrumentType.toString()
            ) == false
        ) {
            binding!!.txtQuantity.requestFocus()
            return false
        }
        // A trigger field holding only "." is skipped, so that partial input does not reach the
        // price-field validation.
        if (binding!!.txtPrice.isEnabled || (binding!!.txtTriggerPrice.isEnabled && (binding!!.txtTriggerPrice.text.toString() != "."))) {
            if (orderFormAdapter?.validatePriceFields(
                    binding!!.spinnerOrderType.selectedItem.toString(),
                    binding!!.txtPrice.text.toString(),
                    binding!!.txtTriggerPrice.text.toString(),
                    instrument!!.tickSize.toString()
                ) == false
            ) {
                return false
            }
        }
        if (binding!!.txtPrice.isEnabled && binding!!.txtTriggerPrice.isEnabled&& (binding!!.txtTriggerPrice.text.toString() != ".")) {
            // The result is inverted compared with the other checks: a true result rejects the
            // order.
            if (orderFormAdapter?.validateMarketProtection(
                    exchange!!,
                    binding!!.txtPrice.text.toString().toDouble(),
                    binding!!.txtTriggerPrice.text.toString().toDouble(),
                    marketData!!.touchline.lastTradedPrice
                ) == true
            ) {
                return false
            }
        }
        if (binding!!.spinnerOrderType.selectedItem.toString().isEmpty()) return false
        // The freeze quantity limit applies only to NSECM, NSECD, NSEFO and MCXFO.
        if (SettingsCache.instance.getSegmentName(gttOrderViewModel.loading.toString()) == "NSECM"
            || SettingsCache.instance.getSegmentName(gttOrderViewModel.loading.toString())!! == "NSECD"
            || SettingsCache.instance.getSegmentName(gttOrderViewModel.loading.toString())!! == "NSEFO"
            || SettingsCache.instance.getSegmentName(gttOrderViewModel.loading.toString())!! == "MCXFO"
        ) {
            if (orderFormAdapter?.validateFreezeQuantity(binding!!.txtQuantity, freezeQuantity) == false) {
                binding!!.txtQuantity.requestFocus()
                return false
            }
        }
        return true
    }

 
    /**
     * Both isClickable and isEnabled are set on all four sell views, so each becomes usable again.
     */
    fun enableSellButton() {
        binding!!.btnSellPlaceOrder.isClickable = true
        binding!!.iconSell.isClickable = true
        binding!!.txtValueSell.isClickable = true
        binding!!.buttonSell.isClickable = true
        binding!!.iconSell.isEnabled = true
        binding!!.buttonSell.isEnabled = true
        binding!!.txtValueSell.isEnabled = true
        binding!!.btnSellPlaceOrder.isEnabled = true
    }

    /**
     * Any exception, such as a missing order in edit mode, is printed and swallowed. Fields set
     * before the failure keep their values, and loadDetails is not called.
     */
    fun readArguments() {
        try {
            val bundle = this.arguments ?: return
            initialQuantity = bundle.getString("quantity")
            // `exchange` stores the order side from "OrderType", defaulting to "BUY". In edit mode
            // it is replaced by the order's action.
            exchange = bundle.getString("OrderType", "BUY")!!
            this.gttOrderViewModel.loading = bundle.getInt("exchangeSegment")
            holdings = bundle.getInt("Holdings")
            initialProductType = bundle.getString("ProductType")
            val action = bundle.getString("Action")
            if (!action.isNullOrEmpty()) {
                if (action == "BUY")
                    selectBuySide()
                else
                    selectSellSide()
            }
            gttOrderViewModel.instrumentToken = bundle.getLong("exchangeInstrumentID")
            // In edit mode the product type comes from the existing order, and the product spinner
            // and both side buttons are locked.
            if (bundle.getBoolean("isEdit")) {
                order = bundle.getParcelable("OrderBook")
                initialProductType = order?.productType
                exchange=order?.action
                isDataLoaded = true
                binding!!.spinnerProductCode.isEnabled = false
                // A trigger price is pre-filled only when the order's value parses to non-zero.
                if (order!!.triggerPrice.toDouble() != 0.0) {
                    binding!!.txtTriggerPrice.setText(order!!.triggerPrice)
                }
                disableSellSide()
                disableBuySide()
                binding?.btnPlaceOrder?.setText(resources.getString(R.string.btnModifyGTTOrder))
            } else {
                binding?.btnPlaceOrder?.setText(resources.getString(R.string.placeGTTOrder))
            }
            this.gttOrderViewModel.instrumentToken = bundle.getLong("exchangeInstrumentID")
            // The list is cleared first, so the detail request carries exactly one instrument: the
            // current segment and token.
            gttOrderViewModel.instruments.clear()
            gttOrderViewModel.instruments.add(
                Instrument(
                    gttOrderViewModel.loading,
                    gttOrderViewModel.instrumentToken.toString()
                )
            )
            this.gttOrderViewModel.loadDetails()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
