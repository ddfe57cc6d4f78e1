package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import com.arhamshare.xts.R
import com.ebanx.swipebtn.SwipeButton
import com.solnonex.xts.data.models.order.ModifyGTTOrder
import com.solnonex.xts.data.models.order.PlaceGTTOrder
import com.solnonex.xts.data.models.orderBook.Order

class IndexFragment : BaseFragment<PlaceOrderBindingBase, GttOrderPresenter>(), InstrumentDetailView,
    View.OnClickListener {


    var orderTypeIndex: Int = 0

    lateinit var gttOrderViewModel: GttOrderPresenter

    lateinit var productTypeAdapter: ArrayAdapter<String>
    lateinit var exchangeList: ArrayList<String>
    private var confirmDialog: Dialog? = null
    private var exchange: String? = null
    var order: Order? = null
    private var holdings: Int = 0


    companion object {

    }
    /**
     * With no focused view the token is null and the keyboard is left as it is.
     */
    fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val windowToken = activity?.currentFocus?.windowToken
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }
    fun populateProductTypes() {
        try {

            // A missing segment name throws here so the catch below ends the method before
            // anything is populated.
            val loading2 = SettingsCache.getSegmentName(
                gttOrderViewModel.loading.toString()
            )
                ?: throw NullPointerException()
            SettingsCache.loadExchangeSegment(loading2)

            val spinnerId = requireView().findViewById<Spinner?>(ViewIds.spinnerProductCode)
            // Read the current choice before the adapter is replaced, so it can be restored by
            // text further down.
            val spinnerSelected = spinnerId?.selectedItem?.toString()

            val productQuery = Linq.from<String>(SettingsCache
                    .getRmsProductTypes().toList())
                .where(CncProductMatcher)
            productQuery.sortBy(NrmlProductMatcher)
            val productList = productQuery.toList()

            if (productList.contains("BO")) {
                productList.remove("BO")
            }
            if (productList.contains("CO")) {
                productList.remove("CO")
            }

            if (productList.contains("MIS")) {
                productList.remove("MIS")
            }
             if (productList.contains("MTF")) {
                productList.remove("MTF")
            }
            // NSECM and BSECM keep CNC, other segments keep NRML
            if (productList.contains("NRML")) {
                if (SettingsCache
                        .getSegmentName(
                            gttOrderViewModel.loading.toString()
                        )!! != "NSECM"
                ) {
                    if (SettingsCache.getSegmentName(
                            gttOrderViewModel.loading.toString()
                        )!! != "BSECM"
                    ) {
                        productList.remove("CNC")
                    } else {
                        productList.remove("NRML")
                    }
                } else {
                    productList.remove("NRML")
                }
            } else {
                // Without NRML, CNC is dropped for every segment as well, so such a list can hold
                // neither of the two.
                productList.remove("CNC")
            }

            exchangeList = SettingsCache
                .getRmsOrderTypes()

            // With no product types or no order types, the place button is disabled and the order
            // type spinner is never updated.
            if (!productList.isNotEmpty() || !exchangeList.isNotEmpty()) {

                showSnackbar2(
                    requireContext().resources.getString(R.string.orderTypeOrProductTypeNotAssign)
                )
                requireView().findViewById<SwipeButton?>(ViewIds.btnPlaceOrder)?.isEnabled = false
                return
            }
            productTypeAdapter = ArrayAdapter(
                requireContext(),
                R.layout.spinner_drop_down_item_selected,
                productList
            )
            // The product spinner background is tinted with the theme's selected text colour.
            val spinnerId2 =
                requireView().findViewById<Spinner>(ViewIds.spinnerProductCode).background
            spinnerId2.setColorFilter(
                ThemeUtils.resolveThemeColor(
                    requireContext(), R.attr.spinnerItemSelectedTextColor
                ), PorterDuff.Mode.SRC_ATOP
            )
            val spinnerId4 = requireView().findViewById<Spinner>(ViewIds.spinnerProductCode)
            val spinnerId3 =
                requireView().findViewById<Spinner>(ViewIds.spinnerProductCode).background
            spinnerId3.setColorFilter(
                ThemeUtils.resolveThemeColor(
                    requireContext(), R.attr.spinnerItemSelectedTextColor
                ), PorterDuff.Mode.SRC_ATOP
            )
            spinnerId4.adapter = productTypeAdapter
            productTypeAdapter?.setDropDownViewResource(R.layout.spinner_drop_down_item)

            // A holdings value of 18 forces CNC and locks the spinner, overriding any earlier or
            // default choice.
            if (holdings == 18) {
                // Product type fixed to CNC and locked
                val spinnerId = requireView().findViewById<Spinner>(ViewIds.spinnerProductCode)
                spinnerId.setSelection(productTypeAdapter?.getPosition("CNC")!!)

                val spinnerId1 = requireView().findViewById<Spinner>(ViewIds.spinnerProductCode)
                spinnerId1.isEnabled = false
            } else if (spinnerSelected == null) {
                loop1@ for (i in 0..productList.size - 1) {
                    if (productList[i].equals(
                            gttOrderViewModel.getDefaultProductType(loading2),
                            true
                        )
                    ) {
                        requireView().findViewById<Spinner>(ViewIds.spinnerProductCode)
                            .setSelection(
                                i
                            )
                        break@loop1
                    }
                }
            } else {
                // Restores the choice read before the adapter was replaced, matched by its text.
                requireView().findViewById<Spinner>(ViewIds.spinnerProductCode)
                    .setSelection(
                        productTypeAdapter!!.getPosition(spinnerSelected)
                    )
            }
            // Order types are refreshed only after the product selection is settled, and never
            // when the method returned early or threw.
            updateOrderTypeSpinner()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setTextListeners() {
        requireView().findViewById<EditText>(ViewIds.txtQuantity).setOnEditorActionListener(object :
            android.widget.TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: android.widget.TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // 5 is EditorInfo.IME_ACTION_NEXT. Focus goes to price, else trigger price, else
                // the order UI is refreshed.
                if (actionId == 5) {
                    try {
                        if (requireView().findViewById<EditText>(ViewIds.txtPrice).isEnabled) {
                            requireView().findViewById<EditText>(ViewIds.txtPrice).isFocusableInTouchMode =
                                true
                            requireView().findViewById<EditText>(ViewIds.txtPrice).isFocusable =
                                true
                            requireView().findViewById<EditText>(ViewIds.txtPrice).requestFocus()
                        } else {
                            if (requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).isEnabled) {
                                requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).isFocusableInTouchMode =
                                    true
                                requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).isFocusable =
                                    true
                                requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).requestFocus()
                            } else {
                                refreshOrderUi(this@IndexFragment)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Returning false lets the keyboard's default handling of the action still run.
                return false
            }
        })
        requireView().findViewById<EditText>(ViewIds.txtPrice)
            .setOnEditorActionListener(object : android.widget.TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: android.widget.TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Same IME_ACTION_NEXT handling, starting from price, so only trigger price is
                    // left to try.
                    if (actionId == 5) {
                        try {
                            if (requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).isEnabled) {
                                requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).isFocusableInTouchMode =
                                    true
                                requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).isFocusable =
                                    true
                                requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).requestFocus()
                            } else {
                                refreshOrderUi(this@IndexFragment)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return false
                }
            })
        requireView().findViewById<Spinner>(ViewIds.spinnerOrderType)
            .setOnTouchListener(object : android.view.View.OnTouchListener {
                override fun onTouch(v: android.view.View?, event: MotionEvent?): Boolean {
                    refreshOrderUi(this@IndexFragment)
                    // Returning false leaves the touch unconsumed, so the spinner still opens
                    // after the refresh.
                    return false
                }
            })

        requireView().findViewById<Spinner>(ViewIds.spinnerProductCode)
            .setOnTouchListener(object : android.view.View.OnTouchListener {
                override fun onTouch(v: android.view.View?, event: MotionEvent?): Boolean {
                    refreshOrderUi(this@IndexFragment)
                    return false
                }
            })
    }

    /**
     * Arguments are positional and in a different order from buildPlaceGTTOrder. Throws if
     * exchange or order is null or a numeric field does not parse, for example an empty quantity.
     */
    fun buildModifyGTTOrder(): ModifyGTTOrder {
        return ModifyGTTOrder(
            gttOrderViewModel.dataManager.getUserId(),
            exchange!!,
            "GTT",
            gttOrderViewModel.getInstrumentToken(),
            gttOrderViewModel.loading,
            order!!.orderID.toLong(),
            requireView().findViewById<EditText>(ViewIds.txtPrice).text.toString().toDouble(),
            "NORMAL",
            requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).selectedItem.toString(),
            requireView().findViewById<Spinner>(ViewIds.spinnerProductCode).selectedItem.toString(),
            requireView().findViewById<EditText>(ViewIds.txtQuantity).text.toString().toInt(),
            "MobileAndroid",
            requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).text.toString().toDouble(),
            "NONE",
            gttOrderViewModel.dataManager.getClientId()
        )
    }

    /**
     * Order of checks: validation, then the transaction password prompt when none is stored and it
     * is enabled, then confirmation. The confirm dialog is offered only while confirmDialog is
     * null; otherwise the order is submitted directly.
     */
    fun onPlaceOrderClicked() {
        if (validateOrder()) {
            if (gttOrderViewModel.dataManager.getTransactionPassword().length == 0 && SettingsCache.isTransactionPasswordEnabled()) {
                showTransactionPasswordDialog()
            } else {
                if (confirmDialog == null && ThemeUtils.isOrderConfirmationEnabled(requireContext())) {
                    showConfirmDialog()
                } else {
                    submitGttOrder()
                }
            }
        }
    }

    /**
     * Reads the same views as buildModifyGTTOrder, and throws on a null exchange or an unparsable
     * price, trigger price or quantity.
     */
    fun buildPlaceGTTOrder(): PlaceGTTOrder {
        return PlaceGTTOrder(
            gttOrderViewModel.dataManager.getUserId(),
            "MobileAndroid",
            gttOrderViewModel.dataManager.getClientId(),
            "NORMAL",
            "GTT",
            "NONE",
            requireView().findViewById<Spinner>(ViewIds.spinnerProductCode).selectedItem.toString(),
            requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).selectedItem.toString(),
            requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).text.toString().toDouble(),
            requireView().findViewById<EditText>(ViewIds.txtPrice).text.toString().toDouble(),
            requireView().findViewById<EditText>(ViewIds.txtQuantity).text.toString().toInt(),
            exchange!!,
            gttOrderViewModel.loading,
            gttOrderViewModel.getInstrumentToken()
        )
    }
}
