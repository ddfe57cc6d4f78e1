package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.PorterDuff
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.GTTError
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

/**
 * Order-entry screen. It fills the quantity, price, trigger, order-type and product-type fields,
 * either from a loaded Order or from initial values. It also sets per-segment price input rules
 * and links the product choice to the order-type choice.
 */
class IndexFragment : BaseFragment<PlaceOrderBindingBase, GttOrderPresenter>(), InstrumentDetailView, View.OnClickListener {
    private var isConfirmVisible = false
    private var orderFormAdapter: TradeOrderValidator? = null

    private var lastProductTypeIndex: Int = 0
    private var lastOrderTypeIndex: Int = 0

    private var confirmDialog: Dialog? = null
    private var confirmDialog2: Dialog? = null

    private var gttError: GTTError? = null

    private var editingTrigger = false
    private var editingQty = false
    private var editingPrice = false

    lateinit var gttOrderViewModel: GttOrderPresenter

    private var exchange: String? = null
    
    private var lotSize: Int = 0

    private lateinit var orderTypeAdapter: ArrayAdapter<String>
    private lateinit var productTypeAdapter: ArrayAdapter<String>

    /**
     * False makes a product change rebuild the order-type list. True makes it restore the trigger
     * price from the loaded order instead.
     */
    private var isDataLoaded = false

    private var order: Order? = null
    private var instrument: InstrumentByIdResponse? = null
    private var marketData: MarketData? = null
    private var holdings = 0

    private var initialProductType: String? = null
    private var initialQuantity: String? = null

    private var freezeQuantity: Double = 0.0

    private var bidPrice: Double = 0.0
    private var askPrice: Double = 0.0
    private var ltpValue: Double = 0.0
    private var bidTriggerPrice: Double = 0.0
    private var askTriggerPrice: Double = 0.0

    private var exchangeSegment = ""

    private var lowPrice = ""
    private var decimalPlaces = ""
    private var exchangeSegment2 = ""

    private var instrumentName: String = ""

    /**
     * Holds the order-type names shown in spinnerOrderType. It is mutated in place by
     * updateOrderTypeSpinner.
     */
    private var exchangeList = ArrayList<String>()

    companion object

    private fun updateOrderTypeSpinner() {
        // The current selection is read before the adapter is replaced, so the same order type can
        // be selected again after the rebuild. If nothing is selected yet, the segment's default
        // order type is used.
        val selectedOrderType = view?.findViewById<Spinner>(ViewIds.spinnerOrderType)?.selectedItem?.toString()

        // With an empty list the spinner keeps its old adapter and selection.
        if (exchangeList.isNotEmpty()) {
            if (exchangeList.contains("StopLimit")) {
                exchangeList.remove("StopLimit")
            }

            if (exchangeList.contains("StopMarket")) {
                exchangeList.remove("StopMarket")
            }

            if(exchangeList.contains("Auction")) {
                exchangeList.remove("Auction")
            }

            if (exchangeList.contains("Market")) {
                exchangeList.remove("Market")
            }

            orderTypeAdapter = ArrayAdapter(
                requireContext(),
                R.layout.spinner_drop_down_item_selected,
                exchangeList
            )

            val mSpinner = requireView().findViewById<Spinner>(ViewIds.spinnerOrderType)
            val mSpinnerBackground = mSpinner.background
            // SRC_ATOP tints only the opaque pixels of the background, so the spinner's shape is
            // kept while it takes the theme colour.
            mSpinnerBackground.setColorFilter(
                ThemeUtils.resolveThemeColor(
                    requireContext(),
                    R.attr.spinnerItemSelectedTextColor
                ),
                PorterDuff.Mode.SRC_ATOP
            )

            requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).adapter = orderTypeAdapter
            // Sets the layout for the open dropdown list. The closed spinner keeps the layout
            // passed to the constructor.
            orderTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

            if (selectedOrderType != null) {
                val position = orderTypeAdapter.getPosition(selectedOrderType)
                requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).setSelection(position)
            } else {
                val defaultOrderType = gttOrderViewModel.getDefaultOrderType(
                    SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading2().toString())
                )
                val position = orderTypeAdapter.getPosition(defaultOrderType)
                requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).setSelection(position)
            }
        }
    }

    private fun fillOrderFields() {
        try {
            // A loaded order takes precedence, and initialProductType and initialQuantity are used
            // only when no order is present.
            if (order != null) {
                val qty = order?.remainingQuantity?.toInt()
                requireView().findViewById<EditText>(ViewIds.txtQuantity).setText(qty.toString())

                if (!order?.displayPrice.isNullOrEmpty()) {
                    // A display price of "0" counts as unset, and the price field is left as it
                    // is.
                    if (order?.displayPrice != "0") {
                        requireView().findViewById<EditText>(ViewIds.txtPrice)
                            .setText(ThemeUtils.formatPrice(order!!.displayPrice, instrument!!.decimalDisplace!!.toDouble()))
                    }
                }

                if (!order?.triggerPrice.isNullOrEmpty()) {
                    if (order?.triggerPrice != "0") {
                        requireView().findViewById<EditText>(ViewIds.txtTriggerPrice)
                            .setText(order?.triggerPrice)
                    }
                }

                if (!order?.orderType.isNullOrEmpty()) {
                    when {
                        // Stop orders appear in the spinner under the labels "SL-L" and "SL-M", so
                        // their order-type names are mapped before the lookup. Other types are
                        // looked up by their own name.
                        order?.orderType.equals("StopLimit", ignoreCase = true) -> {
                            requireView().findViewById<Spinner>(ViewIds.spinnerOrderType)
                                .setSelection(orderTypeAdapter.getPosition("SL-L"))
                        }
                        order?.orderType.equals("StopMarket", ignoreCase = true) -> {
                            requireView().findViewById<Spinner>(ViewIds.spinnerOrderType)
                                .setSelection(orderTypeAdapter.getPosition("SL-M"))
                        }
                        else -> {
                            requireView().findViewById<Spinner>(ViewIds.spinnerOrderType)
                                .setSelection(orderTypeAdapter.getPosition(order!!.orderType))
                        }
                    }
                }

                if (!order?.productType.isNullOrEmpty()) {
                    requireView().findViewById<Spinner>(ViewIds.spinnerProductCode)
                        .setSelection(productTypeAdapter.getPosition(order!!.productType))
                }
            } else {
                if (!initialProductType.isNullOrEmpty()) {
                    requireView().findViewById<Spinner>(ViewIds.spinnerProductCode)
                        .setSelection(productTypeAdapter.getPosition(initialProductType))
                }

                // The literal text "null" is rejected as well, so a quantity built from a null
                // value is never shown.
                if (!initialQuantity.isNullOrEmpty() && initialQuantity != "null") {
                    requireView().findViewById<EditText>(ViewIds.txtQuantity)
                        .setText(initialQuantity)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun configurePriceInputFilters() {
        try {
            // BSECD and NSECD allow four decimal places; MCXFO also accepts a minus sign
            when {
                SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading2().toString()) == "BSECD" ||
                        SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading2().toString()) == "NSECD" -> {
                    val mPriceET = requireView().findViewById<EditText>(ViewIds.txtPrice)
                    val mTriggerET = requireView().findViewById<EditText>(ViewIds.txtTriggerPrice)

                    // The key listener limits which characters can be typed, and the filter below
                    // then limits the shape of the number.
                    mPriceET.keyListener = DigitsKeyListener.getInstance("0123456789.")
                    mTriggerET.keyListener = DigitsKeyListener.getInstance("0123456789.")

                    // Assigning filters replaces the whole filter array on the field, including
                    // any length limit from its layout.
                    mPriceET.filters = arrayOf<InputFilter>(DecimalInputFilter(mPriceET, 7, 4))
                    mTriggerET.filters = arrayOf<InputFilter>(DecimalInputFilter(mTriggerET, 7, 4))
                }

                SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading2().toString()) == "MCXFO" -> {
                    val mPriceET = requireView().findViewById<EditText>(ViewIds.txtPrice)
                    val mTriggerET = requireView().findViewById<EditText>(ViewIds.txtTriggerPrice)

                    mPriceET.keyListener = DigitsKeyListener.getInstance("0123456789.-")
                    mTriggerET.keyListener = DigitsKeyListener.getInstance("0123456789.-")

                    mPriceET.filters = arrayOf<InputFilter>(CommodityPriceFilter(mPriceET, 8, 2))
                    mTriggerET.filters = arrayOf<InputFilter>(
                        CommodityPriceFilter(
                            mTriggerET,
                            8,
                            2
                        )
                    )
                }

                else -> {
                    val mPriceET = requireView().findViewById<EditText>(ViewIds.txtPrice)
                    val mTriggerET = requireView().findViewById<EditText>(ViewIds.txtTriggerPrice)

                    mPriceET.keyListener = DigitsKeyListener.getInstance("0123456789.")
                    mTriggerET.keyListener = DigitsKeyListener.getInstance("0123456789.")

                    // Every other segment gets two decimal places and no minus sign.
                    mPriceET.filters = arrayOf<InputFilter>(DecimalInputFilter(mPriceET, 7, 2))
                    mTriggerET.filters = arrayOf<InputFilter>(DecimalInputFilter(mTriggerET, 7, 2))
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun setupProductSpinnerListener() {
        try {
            requireView().findViewById<Spinner>(ViewIds.spinnerProductCode).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    @SuppressLint("SetTextI18n")
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // The sell button is enabled only while the data is not loaded.
                        if (!isDataLoaded) {
                            enableSellButton()
                        }

                        val currentProductType = requireView().findViewById<Spinner>(ViewIds.spinnerProductCode).selectedItem
                        when {
                            // MTF forces the buy side and turns off the sell side. The other
                            // branch, including the order-type and trigger changes, is skipped for
                            // MTF.
                            currentProductType == "MTF" -> {
                                selectBuySide()
                                disableSellSide()
                            }

                            else -> {
                                if (isDataLoaded) {
                                    // With a loaded order, a stop type keeps the order's own
                                    // trigger price when the product changes, rather than
                                    // rebuilding the order-type list.
                                    if (requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).selectedItem == "StopLimit") {
                                        requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).setText(getOrder()?.triggerPrice)
                                    } else if (requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).selectedItem == "StopMarket") {
                                        requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).setText(getOrder()?.triggerPrice)
                                    }
                                } else {
                                    // Without loaded data, every product change rebuilds the
                                    // order-type list from SettingsCache, so the removals in
                                    // updateOrderTypeSpinner are applied again each time.
                                    exchangeList.clear()
                                    exchangeList = SettingsCache.instance.getOrderTypeList()
                                    updateOrderTypeSpinner()
                                }

                                // The order-type spinner is enabled for every product other than
                                // MTF.
                                requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).isEnabled = true

                                // A Market order takes no trigger, so the trigger field and its
                                // step buttons are disabled and the field is cleared.
                                if (requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).selectedItem == "Market") {
                                    requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).isEnabled = false
                                    requireView().findViewById<TextView>(ViewIds.triggerPrice_Decrement).isEnabled = false
                                    requireView().findViewById<TextView>(ViewIds.triggerPrice_Increment).isEnabled = false
                                    requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).setText("")
                                }

                                requireView()
                                    .findViewById<ConstraintLayout>(ViewIds.placeOrderBlock_3)
                                    .visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        TODO("not implemented")
                    }
                }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
