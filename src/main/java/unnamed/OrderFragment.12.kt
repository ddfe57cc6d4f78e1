package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.arhamshare.xts.R
import com.ebanx.swipebtn.SwipeButton
import com.solnonex.xts.data.models.order.ModifyBracketOrder
import com.solnonex.xts.data.models.orderBook.Order

/**
 * Order entry screen. It fills the product, order type and validity spinners from the cached RMS
 * settings and builds bracket-order modifications from the inputs.
 */
class OrderFragment :
    BaseViewModelFragment<PlaceOrderBinding3, PlaceOrderViewModel>(),
    PlaceOrderView, View.OnClickListener {
    private var orderTypes = ArrayList<String>()

    private var productIndex = 0
    private var exchangeIndex = 0

    private var holdings = 0
    private var disclosedQty = ""

    private lateinit var placeOrderViewModel: PlaceOrderViewModel

    private lateinit var productTypeAdapter: ArrayAdapter<String>
    private lateinit var validityTypeAdapter: ArrayAdapter<String>
    private var order: Order? = null

    fun populateSpinners() {
        try {
            val segment = SettingsCache.getSegmentName(placeOrderViewModel.exchangeSegmentId().toString())!!

            SettingsCache.loadExchangeSegment(segment)

            // Both selections are read before new adapters replace the old ones, so a repeated
            // call keeps what the user had picked instead of going back to the defaults.
            val previousProductSelection: String? =
                view?.findViewById<Spinner>(R.id.spinnerProductCode)?.selectedItem?.toString()
            val previousValiditySelection: String? =
                view?.findViewById<Spinner>(R.id.spinnerValidity)?.selectedItem?.toString()

            val productTypeFilter = ListFilter.of(SettingsCache.getRmsProductTypes().toList())
                .exclude { type -> type.isBo() }
            productTypeFilter.exclude { type -> type.isCo() }
            productTypeFilter.exclude { type -> type.isCnc() }
            productTypeFilter.exclude { type -> type.isMis() }
            productTypeFilter.exclude { type -> type.isMtf() }
            productTypeFilter.exclude { type -> type.isNrml() }
            val productTypeList = productTypeFilter.toList()

            // NSECM and BSECM keep MTF and drop NRML only when NRML is disabled in settings. Every
            // other segment always drops MTF.
            when (segment) {
                "NSECM", "BSECM" -> {
                    if (SettingsCache.isNrmlDisabled()) {
                        productTypeList.remove("NRML")
                    }
                }

                else -> {
                    productTypeList.remove("MTF")
                }
            }

            orderTypes = SettingsCache.getRmsOrderTypes()

            // Both product and order types must be non-empty. Otherwise the user gets a message
            // and the place-order swipe button is disabled, so no order can be sent without them.
            if (productTypeList.isNotEmpty() && orderTypes.isNotEmpty()) {
                context!!.let {
                    productTypeAdapter = ArrayAdapter(
                        it,
                        R.layout.spinner_drop_down_item_selected,
                        productTypeList
                    )
                    var background = requireView().findViewById<Spinner>(R.id.spinnerProductCode).background
                    context!!.let {
                        val color = ThemeUtils.resolveThemeColor(it, R.attr.spinnerItemSelectedTextColor)

                        background.setColorFilter(
                            color, PorterDuff.Mode.SRC_ATOP
                        )
                        requireView().findViewById<Spinner>(R.id.spinnerProductCode).adapter =
                            productTypeAdapter
                        productTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
                        // When holdings is 18, the product is fixed to CNC and the spinner is
                        // disabled so it cannot be changed.
                        if (holdings == 18) {
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                                .setSelection(productTypeAdapter.getPosition("CNC"))
                            requireView().findViewById<View>(R.id.spinnerProductCode)
                                .isEnabled = false
                        } else if (disclosedQty.isNotEmpty()) {
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                                .setSelection(productTypeAdapter.getPosition(disclosedQty))
                        } else {
                            // On first population, the first entry that matches the segment's
                            // default product type, ignoring case, is selected. If nothing
                            // matches, the selection is left as it is.
                            if (previousProductSelection == null) {
                                for (i in productTypeList.indices) {
                                    if (productTypeList[i].equals(
                                            placeOrderViewModel.defaultProductType(segment),
                                            ignoreCase = true
                                        )
                                    ) {
                                        requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                                            .setSelection(i)
                                        break
                                    }
                                }
                            } else {
                                requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                                    .setSelection(
                                        productTypeAdapter.getPosition(previousProductSelection)
                                    )
                            }
                        }
                    }

                    // Order types are filled in after the product spinner is set up and before
                    // validity.
                    populateOrderTypes()
                    // For MCXFO, GTDys is appended at the end of the validity list, so the
                    // validity positions before it are unchanged.
                    val validityTypeListItems = SettingsCache.getRmsValidityTypes().apply {
                        if (SettingsCache.getSegmentName(placeOrderViewModel.exchangeSegmentId().toString()) == "MCXFO") {
                            add("GTDys")
                        }
                    }

                    context!!.let {
                        validityTypeAdapter = ArrayAdapter(
                            it,
                            R.layout.spinner_drop_down_item_selected,
                            validityTypeListItems.toList()
                        )
                        background =
                            requireView().findViewById<Spinner>(R.id.spinnerValidity).background
                        context!!.let {

                            val color = ThemeUtils.resolveThemeColor(it, R.attr.spinnerItemSelectedTextColor)

                            background.setColorFilter(
                                color, PorterDuff.Mode.SRC_ATOP
                            )
                            requireView().findViewById<Spinner>(R.id.spinnerValidity).adapter =
                                validityTypeAdapter
                            validityTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
                            if (previousValiditySelection != null) {
                                requireView().findViewById<Spinner>(R.id.spinnerValidity)
                                    .setSelection(
                                        validityTypeAdapter.getPosition(
                                            previousValiditySelection
                                        )
                                    )
                            } else {
                                // This walks the settings list, not the adapter list. The indices
                                // still line up because the MCXFO extra entry is only ever
                                // appended at the end. There is no break, so the last DAY match
                                // wins.
                                for (i in SettingsCache.getRmsValidityTypes().toList().indices) {
                                    if (SettingsCache.getRmsValidityTypes().toList()[i].equals(
                                            "DAY",
                                            ignoreCase = true
                                        )
                                    ) {
                                        requireView().findViewById<Spinner>(R.id.spinnerValidity)
                                            .setSelection(i)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                context!!.let {
                    val text: String = it.resources.getString(R.string.orderTypeOrProductTypeNotAssign)
                    showMessage(text)
                    view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.isEnabled = false
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The touch listeners never call performClick. They only run updateMarketProtection and return
     * false, so the spinner or checkbox still handles the touch itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupInputListeners() {
        // The Next key moves focus to the next enabled field in the order price, trigger price,
        // disclosed quantity. When none of them is enabled, it runs updateMarketProtection
        // instead.
        requireView().findViewById<EditText>(R.id.txtQuantity)
            .setOnEditorActionListener { view: TextView?, type: Int, event: KeyEvent? ->
                if (type == EditorInfo.IME_ACTION_NEXT) {
                    try {
                        if (requireView().findViewById<EditText>(R.id.txtPrice).isEnabled) {
                            requireView().findViewById<EditText>(R.id.txtPrice).isFocusableInTouchMode =
                                true
                            requireView().findViewById<EditText>(R.id.txtPrice).isFocusable = true
                            requireView().findViewById<EditText>(R.id.txtPrice).requestFocus()

                        } else if (requireView().findViewById<EditText>(R.id.txtTriggerPrice).isEnabled) {
                            requireView().findViewById<EditText>(R.id.txtTriggerPrice).isFocusableInTouchMode =
                                true
                            requireView().findViewById<EditText>(R.id.txtTriggerPrice).isFocusable =
                                true
                            requireView().findViewById<EditText>(R.id.txtTriggerPrice).requestFocus()
                        } else if (requireView().findViewById<EditText>(R.id.txtDiscQty).isEnabled) {
                            requireView().findViewById<EditText>(R.id.txtDiscQty).isFocusableInTouchMode =
                                true
                            requireView().findViewById<EditText>(R.id.txtDiscQty).isFocusable = true
                            requireView().findViewById<EditText>(R.id.txtDiscQty).requestFocus()
                        } else {
                            updateMarketProtection()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default Next
                // handling still runs after this.
                false
            }

        requireView().findViewById<EditText>(R.id.txtPrice)
            .setOnEditorActionListener { view: TextView?, type: Int, event: KeyEvent? ->
                if (type == EditorInfo.IME_ACTION_NEXT) {
                    try {
                        if (requireView().findViewById<EditText>(R.id.txtTriggerPrice).isEnabled) {
                            requireView().findViewById<EditText>(R.id.txtTriggerPrice).isFocusableInTouchMode =
                                true
                            requireView().findViewById<EditText>(R.id.txtTriggerPrice).isFocusable =
                                true
                            requireView().findViewById<EditText>(R.id.txtTriggerPrice).requestFocus()
                        } else if (requireView().findViewById<EditText>(R.id.txtDiscQty).isEnabled) {
                            requireView().findViewById<EditText>(R.id.txtDiscQty).isFocusableInTouchMode =
                                true
                            requireView().findViewById<EditText>(R.id.txtDiscQty).isFocusable = true
                            requireView().findViewById<EditText>(R.id.txtDiscQty).requestFocus()
                        } else {
                            updateMarketProtection()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                false
            }

        requireView().findViewById<EditText>(R.id.txtDiscQty)
            .setOnEditorActionListener { view: TextView?, type: Int, event: KeyEvent? ->
                if (type == EditorInfo.IME_ACTION_NEXT) {
                    try {
                        // From disclosed quantity, focus goes on to the validity spinner when it
                        // is enabled.
                        if (requireView().findViewById<Spinner>(R.id.spinnerValidity).isEnabled) {
                            requireView().findViewById<Spinner>(R.id.spinnerValidity)
                                .isFocusableInTouchMode = true
                            requireView().findViewById<Spinner>(R.id.spinnerValidity).isFocusable =
                                true
                            requireView().findViewById<Spinner>(R.id.spinnerValidity).requestFocus()
                        } else {
                            updateMarketProtection()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                false
            }
        requireView().findViewById<Spinner>(R.id.spinnerOrderType)
            .setOnTouchListener { v, event ->
                updateMarketProtection()
                false
            }

        requireView().findViewById<Spinner>(R.id.spinnerProductCode)
            .setOnTouchListener { v, event ->
                updateMarketProtection()
                false
            }
        requireView().findViewById<Spinner>(R.id.spinnerValidity)
            .setOnTouchListener { v, event ->
                updateMarketProtection()
                false
            }

        requireView().findViewById<CheckBox>(R.id.checkboxAMO).setOnTouchListener { v, event ->
            updateMarketProtection()
            false
        }
    }

    companion object

    override fun getProductIndex(): Int {
        return productIndex
    }

    override fun getOrderTypeIndex(): Int {
        return exchangeIndex
    }

    override fun getOrder(): Order? {
        return order
    }

    override fun getPlaceOrderViewModel(): PlaceOrderViewModel {
        return placeOrderViewModel
    }

    /**
     * Every field starts from the existing order. Only the leg named by boLegDetails takes values
     * from the inputs: EntryLeg takes quantity and price, StoplossExitLeg takes trigger price, and
     * ProfitTargetExitLeg takes price.
     */
    fun buildModifyBracketOrder(): ModifyBracketOrder {
        val orderUniqueIdentifier = placeOrderViewModel.orderDetail.orderUniqueIdentifier
        var quantity: String?
        var triggerPrice: String?
        var price: String?
        quantity = order?.quantity
        triggerPrice = order?.triggerPrice
        price = order?.limitPrice
        if (order?.boLegDetails == "EntryLeg") {
            quantity = requireView().findViewById<EditText>(R.id.txtQuantity).text.toString()
            price = requireView().findViewById<EditText>(R.id.txtPrice).text.toString()
        } else if (order?.boLegDetails == "StoplossExitLeg") {
            triggerPrice =
                requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString()
        } else if (order?.boLegDetails == "ProfitTargetExitLeg") {
            price = requireView().findViewById<EditText>(R.id.txtPrice).text.toString()
        }
        val exchangeSegment = placeOrderViewModel.orderDetail.exchangeSegment
        val modifiedPrice = placeOrderViewModel.orderDetail.modifiedPrice
        val modifiedTriggerPrice = placeOrderViewModel.orderDetail.modifiedPrice
        // Throws if no order is set. The quantity, price and trigger assertions below also throw
        // when the order's value is null and no leg branch replaced it.
        val appOrderID = order!!.orderID
        // An empty disclosed quantity is sent as "0". For example, a blank field gives "0", and
        // "25" is passed through as typed.
        val disclosedQtyEt: String =
            if (requireView().findViewById<EditText>(R.id.txtDiscQty).text.toString().equals("", ignoreCase = true)) "0"
            else requireView().findViewById<EditText>(R.id.txtDiscQty).text.toString()
        return ModifyBracketOrder(
            exchangeSegment,
            modifiedPrice,
            modifiedTriggerPrice,
            quantity!!,
            price!!,
            triggerPrice!!,
            appOrderID,
            orderUniqueIdentifier,
            "MobileAndroid",
            disclosedQtyEt
        )
    }

    fun hideKeyboard() {
        // Does nothing when the fragment has no context or the activity has no focused view.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }
}
