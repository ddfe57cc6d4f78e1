/*
 * Lets the user place a new GTT order or modify an existing one for a single instrument. onResume
 * runs readArguments, which stores the segment through setLoading, the instrument token and, in
 * edit mode, the Order, then asks gttOrderViewModel to loadDetails. The answer arrives in
 * showInstrumentDetails, which fills the toolbar, spinners, fields, listeners and filters in a
 * fixed order. Ticks arrive through showMarketData. A swipe on the place button runs
 * onPlaceOrderClicked: validateOrder, then the transaction password dialog, the preview dialog or
 * submitGttOrder. Results come back through showSnackbar and showGttError.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.arhamshare.xts.R
import com.ebanx.swipebtn.SwipeButton
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.ModifyGTTOrder
import com.solnonex.xts.data.models.order.PlaceGTTOrder
import com.solnonex.xts.data.models.orderBook.GTTError
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import java.math.BigDecimal
import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_gtt_order.*
import javax.inject.Inject

/**
 * Order-entry screen. It fills the quantity, price, trigger, order-type and product-type fields,
 * either from a loaded Order or from initial values. It also sets per-segment price input rules
 * and links the product choice to the order-type choice.
 */
// Transaction password dialog, GTT order submission, the order confirmation
// dialog, buy side selection and disabling of the buy/sell place order buttons.
class OrderModifyFragment : BaseViewModelFragment<PlaceOrderBindingBase, GttOrderPresenter>(), InstrumentDetailView,
    View.OnClickListener {

    /**
     * True from the moment the preview's confirm button starts a submission until showSnackbar, a
     * cancel of the preview or a failed submit resets it. While it is true, further taps on the
     * confirm button do nothing, so one preview sends at most one order.
     */
    private var isConfirmVisible = false
    /**
     * Created as a TradeValidator in onViewCreated and used for every field check in validateOrder
     * and for the password check. Each call goes through ?., so while it is null a check yields
     * null, which is not equal to false, and the check counts as passed.
     */
    private var orderFormAdapter: TradeOrderValidator? = null
    /**
     * Written by setValidityIndex and increased by the size of each bid level that
     * showInstrumentDetails walks; the walk adds to the value it already holds rather than
     * replacing it.
     */
    private var lastProductTypeIndex: Int = 0
    private var lastOrderTypeIndex: Int = 0
    /**
     * The open order preview, or null. While it is non-null, onPlaceOrderClicked skips the preview
     * and submits at once, the password dialog neither closes nor continues, and submitGttOrder
     * hands it to the view model with the request. The close icon, a cancel and showSnackbar clear
     * it.
     */
    private var confirmDialog: Dialog? = null
    /**
     * The completion dialog built by showSnackbar. showGttError switches it to its error look, and
     * its close and view-order buttons dismiss it and set it back to null.
     */
    private var confirmDialog2: Dialog? = null
    /**
     * An error reported by showGttError. It is kept so that, when the error arrives before the
     * completion dialog exists, showSnackbar can apply it to the new dialog and then clear it.
     */
    private var gttError: GTTError? = null
    /**
     * Set to false after each submission from the preview, together with the next two flags.
     */
    private var editingTrigger = false
    private var editingQty = false
    private var editingPrice = false
    /**
     * The injected view model that createViewModel returns. It holds the segment, written with
     * setLoading and read with getLoading, the instrument token, the instruments list that
     * loadDetails works on, and the dataManager that the order builders read ids and the password
     * from.
     */
    @Inject
    lateinit var gttOrderViewModel: GttOrderPresenter
    /**
     * The chosen side: "BUY", or SELL after updateSellSide, and in edit mode the loaded order's
     * action. The preview, both order builders and validateMarketProtection read it with !!, so it
     * must be set before an order is sent; readArguments defaults it to "BUY".
     */
    private var exchange: String? = null
    /**
     * The instrument's lot size, 0 until updateScripDetails reads it. The quantity steppers move
     * by one lot, or by 1 while it is 0, and validateOrder checks the quantity against it.
     */
    private var lotSize: Int = 0
    /**
     * Built by updateOrderTypeSpinner over exchangeList. fillOrderFields reads it, so it has to
     * exist first; an uninitialized lateinit throws when read, and the callers' catch blocks only
     * print that.
     */
    private lateinit var orderTypeAdapter: ArrayAdapter<String>
    /**
     * Built by populateProductTypes from the filtered product list. The CNC lock, fillOrderFields
     * and the buy and sell handlers look positions up in it.
     */
    private lateinit var productTypeAdapter: ArrayAdapter<String>

    /**
     * False makes a product change rebuild the order-type list. True makes it restore the trigger
     * price from the loaded order instead.
     * When true, selectBuySide leaves the trigger price field untouched.
     */
    private var isDataLoaded = false
    /**
     * The order being modified, read from the "OrderBook" argument when "isEdit" is true; null for
     * a new order. submitGttOrder modifies when it is set and places otherwise, and many edit-mode
     * paths read it with !!.
     */
    private var order: Order? = null
    /**
     * The instrument details from showInstrumentDetails, null until they arrive. Price formatting,
     * tick steps and validation read its decimalDisplace and tickSize, many of them with !!.
     */
    private var instrument: InstrumentByIdResponse? = null
    /**
     * The latest quote. showInstrumentDetails sets it, and so does every tick that showMarketData
     * receives, before that method compares the instrument. validateOrder reads its last traded
     * price.
     */
    private var marketData: MarketData? = null
    /**
     * The "Holdings" argument. The value 18 fixes the product type to CNC: populateProductTypes
     * locks the spinner, a buy tap selects CNC and enables the spinner, and a sell tap selects CNC
     * and disables it.
     */
    private var holdings = 0
    /**
     * The "ProductType" argument, replaced in edit mode by the loaded order's product type.
     * fillOrderFields selects it for a new order, and the CO check in showInstrumentDetails reads
     * it.
     */
    private var initialProductType: String? = null
    /**
     * The "quantity" argument. When it is set, updateScripDetails and fillOrderFields put it in
     * the quantity field of a new order instead of one lot.
     */
    private var initialQuantity: String? = null
    /**
     * The instrument's freeze quantity. validateOrder checks the quantity against it for NSECM,
     * NSECD, NSEFO and MCXFO only.
     */
    private var freezeQuantity: Double = 0.0
    /**
     * Prefills price and trigger for a BUY when the order type changes to Limit or a stop type.
     * showInstrumentDetails starts it at the last traded price and replaces it from the market
     * depth when the depth has levels.
     */
    private var bidPrice: Double = 0.0
    /**
     * The counterpart of bidPrice for any side other than BUY. It also starts at the last traded
     * price and is replaced from the depth.
     */
    private var askPrice: Double = 0.0
    private var ltpValue: Double = 0.0
    /**
     * The first price met in the bid walk of showInstrumentDetails. It is taken only while this
     * field is still 0.0, so a later call keeps the first value. updateSellSide fills price and
     * trigger from it.
     */
    private var bidTriggerPrice: Double = 0.0

    /**
     * The first price met in the ask walk, also taken only while the field is still 0.0.
     * selectBuySide fills the price from it.
     */
    private var askTriggerPrice: Double = 0.0
    /**
     * Holds the text of the instrument's price band high, set by updateScripDetails; validateOrder
     * only tests that it is not empty. A missing band value still gives the non-empty text "null".
     */
    private var exchangeSegment = ""
    /**
     * The text of the price band low, used with the field above in the same validateOrder test.
     */
    private var lowPrice = ""
    /**
     * The instrument's decimalDisplace as text. A buy tap with the CO product uses it as the
     * precision of the trigger price.
     */
    private var decimalPlaces = ""
    /**
     * The instrument's segment name, shown in the order preview.
     */
    private var exchangeSegment2 = ""
    private var instrumentName: String = ""

    /**
     * Order types taken from getRmsOrderTypes. updateOrderTypeSpinner removes entries from this
     * list in place and builds the order-type adapter over it.
     */
    private var exchangeList = ArrayList<String>()
    /**
     * Written by setOrderTypeIndex and increased by the size of each ask level in
     * showInstrumentDetails, adding to the value it already holds.
     */
    private var orderTypeIndex = 0
    private lateinit var tradeValidator: TradeValidator

    companion object {

        /**
         * The side text that updateSellSide stores in exchange; the buy side uses the literal
         * "BUY".
         */
        private val SELL = "SELL"
    }

    /**
     * Rebuilds the order-type spinner from exchangeList with StopLimit, StopMarket, Auction and
     * Market removed, keeping the current choice when there is one. Example: RMS types Limit,
     * Market, StopLimit and SL-L leave Limit and SL-L. An empty list leaves the spinner untouched.
     */
    private fun updateOrderTypeSpinner() {
        // Read before the adapter is replaced, because the new adapter loses the old selection;
        // the text is looked up again in the new list below.
        val selectedOrderType = view?.findViewById<Spinner>(R.id.spinnerOrderType)?.selectedItem?.toString()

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

            val mSpinner = requireView().findViewById<Spinner>(R.id.spinnerOrderType)
            val mSpinnerBackground = mSpinner.background
            // Tints the spinner background with the theme's selected-item colour, drawn over the
            // existing drawable.
            mSpinnerBackground.setColorFilter(
                ThemeUtils.getThemeColor(
                    requireContext(),
                    R.attr.spinnerItemSelectedTextColor
                ),
                PorterDuff.Mode.SRC_ATOP
            )

            requireView().findViewById<Spinner>(R.id.spinnerOrderType).adapter = orderTypeAdapter
            orderTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

            if (selectedOrderType != null) {
                // getPosition gives -1 when the kept type was one of the removed entries.
                val position = orderTypeAdapter.getPosition(selectedOrderType)
                requireView().findViewById<Spinner>(R.id.spinnerOrderType).setSelection(position)
            } else {
                // With no earlier choice, the segment's default order type is selected. The
                // segment name comes from getLoading, which readArguments set from the
                // "exchangeSegment" argument.
                val defaultOrderType = gttOrderViewModel.getDefaultOrderType(
                    SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString())
                )
                val position = orderTypeAdapter.getPosition(defaultOrderType)
                requireView().findViewById<Spinner>(R.id.spinnerOrderType).setSelection(position)
            }
        }
    }

    /**
     * Fills the fields from the loaded order in edit mode, or from the initial product and
     * quantity for a new order. It reads both adapters and instrument, so showInstrumentDetails
     * calls it after populateProductTypes. An exception stops the remaining steps and is only
     * printed.
     */
    private fun fillOrderFields() {
        try {
            if (order != null) {
                // A modify starts from the order's remaining quantity.
                val qty = order?.remainingQuantity?.toInt()
                requireView().findViewById<EditText>(R.id.txtQuantity).setText(qty.toString())

                // An empty or "0" display price leaves the price field as it is; any other price
                // is formatted to the instrument's decimals.
                if (!order?.displayPrice.isNullOrEmpty()) {
                    if (order?.displayPrice != "0") {
                        requireView().findViewById<EditText>(R.id.txtPrice)
                            .setText(ThemeUtils.formatPrice(order!!.displayPrice, instrument!!.decimalDisplace!!.toDouble()))
                    }
                }

                if (!order?.triggerPrice.isNullOrEmpty()) {
                    if (order?.triggerPrice != "0") {
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice)
                            .setText(order?.triggerPrice)
                    }
                }

                if (!order?.orderType.isNullOrEmpty()) {
                    // The order's StopLimit and StopMarket types are shown under the spinner
                    // labels SL-L and SL-M; any other type is looked up by its own name.
                    when {
                        order?.orderType.equals("StopLimit", ignoreCase = true) -> {
                            requireView().findViewById<Spinner>(R.id.spinnerOrderType)
                                .setSelection(orderTypeAdapter.getPosition("SL-L"))
                        }
                        order?.orderType.equals("StopMarket", ignoreCase = true) -> {
                            requireView().findViewById<Spinner>(R.id.spinnerOrderType)
                                .setSelection(orderTypeAdapter.getPosition("SL-M"))
                        }
                        else -> {
                            requireView().findViewById<Spinner>(R.id.spinnerOrderType)
                                .setSelection(orderTypeAdapter.getPosition(order!!.orderType))
                        }
                    }
                }

                // readArguments has disabled the product spinner in edit mode; the selection is
                // set here from the order.
                if (!order?.productType.isNullOrEmpty()) {
                    requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                        .setSelection(productTypeAdapter.getPosition(order!!.productType))
                }
            } else {
                if (!initialProductType.isNullOrEmpty()) {
                    requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                        .setSelection(productTypeAdapter.getPosition(initialProductType))
                }

                // The literal text "null" is treated like a missing quantity.
                if (!initialQuantity.isNullOrEmpty() && initialQuantity != "null") {
                    requireView().findViewById<EditText>(R.id.txtQuantity)
                        .setText(initialQuantity)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sets, by segment name, which characters the price and trigger fields accept and their input
     * filter. BSECD and NSECD use DecimalInputFilter with 7 and 4, MCXFO uses CommodityPriceFilter
     * with 8 and 2, and every other segment uses DecimalInputFilter with 7 and 2. Assigning
     * filters replaces any filters the fields had before.
     */
    private fun configurePriceInputFilters() {
        try {
            // BSECD and NSECD allow four decimal places; MCXFO also accepts a minus sign
            when {
                SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString()) == "BSECD" ||
                        SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString()) == "NSECD" -> {
                    val mPriceET = requireView().findViewById<EditText>(R.id.txtPrice)
                    val mTriggerET = requireView().findViewById<EditText>(R.id.txtTriggerPrice)

                    // Typing is limited to digits and a point; only the MCXFO branch below adds
                    // the minus sign.
                    mPriceET.keyListener = DigitsKeyListener.getInstance("0123456789.")
                    mTriggerET.keyListener = DigitsKeyListener.getInstance("0123456789.")

                    mPriceET.filters = arrayOf<InputFilter>(DecimalInputFilter(mPriceET, 7, 4))
                    mTriggerET.filters = arrayOf<InputFilter>(DecimalInputFilter(mTriggerET, 7, 4))
                }

                SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString()) == "MCXFO" -> {
                    val mPriceET = requireView().findViewById<EditText>(R.id.txtPrice)
                    val mTriggerET = requireView().findViewById<EditText>(R.id.txtTriggerPrice)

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
                    val mPriceET = requireView().findViewById<EditText>(R.id.txtPrice)
                    val mTriggerET = requireView().findViewById<EditText>(R.id.txtTriggerPrice)

                    mPriceET.keyListener = DigitsKeyListener.getInstance("0123456789.")
                    mTriggerET.keyListener = DigitsKeyListener.getInstance("0123456789.")

                    mPriceET.filters = arrayOf<InputFilter>(DecimalInputFilter(mPriceET, 7, 2))
                    mTriggerET.filters = arrayOf<InputFilter>(DecimalInputFilter(mTriggerET, 7, 2))
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Reacts to each product choice. Outside edit mode the sell side is enabled again first, so
     * leaving MTF undoes its sell lock; MTF forces the buy side. For any other product in edit
     * mode, the order's trigger is put back for the StopLimit and StopMarket types. For a new
     * order the order types are rebuilt from the RMS list. Then the order-type spinner is enabled,
     * the trigger is cleared and disabled for Market, and the third form block is shown.
     */
    private fun setupProductSpinnerListener() {
        try {
            requireView().findViewById<Spinner>(R.id.spinnerProductCode).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    @SuppressLint("SetTextI18n")
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        if (!isDataLoaded) {
                            enableSellButton()
                        }

                        // Compared with the label text, because the adapter holds strings.
                        val currentProductType = requireView().findViewById<Spinner>(R.id.spinnerProductCode).selectedItem
                        when {
                            currentProductType == "MTF" -> {
                                selectBuySide()
                                disableSellSide()
                            }

                            else -> {
                                if (isDataLoaded) {
                                    if (requireView().findViewById<Spinner>(R.id.spinnerOrderType).selectedItem == "StopLimit") {
                                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(order?.triggerPrice)
                                    } else if (requireView().findViewById<Spinner>(R.id.spinnerOrderType).selectedItem == "StopMarket") {
                                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(order?.triggerPrice)
                                    }
                                } else {
                                    // Rebuilt as a fresh copy, because updateOrderTypeSpinner
                                    // removes entries from the list in place.
                                    exchangeList.clear()
                                    exchangeList = ArrayList(SettingsCache.instance.getRmsOrderTypes())
                                    updateOrderTypeSpinner()
                                }

                                requireView().findViewById<Spinner>(R.id.spinnerOrderType).isEnabled = true

                                // Checked after the rebuild, so it sees the selection that
                                // updateOrderTypeSpinner just set.
                                if (requireView().findViewById<Spinner>(R.id.spinnerOrderType).selectedItem == "Market") {
                                    requireView().findViewById<EditText>(R.id.txtTriggerPrice).isEnabled = false
                                    requireView().findViewById<TextView>(R.id.triggerPrice_Decrement).isEnabled = false
                                    requireView().findViewById<TextView>(R.id.triggerPrice_Increment).isEnabled = false
                                    requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText("")
                                }

                                // placeOrderBlock_3 becomes visible for every product except MTF.
                                requireView()
                                    .findViewById<ConstraintLayout>(R.id.placeOrderBlock_3)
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

    /**
     * Asks for the transaction password in a dialog that only No or a valid password closes. A
     * valid password is stored through dataManager. Then, when no preview is open, the dialog
     * closes and onPlaceOrderClicked runs again; it now finds the stored password and goes on to
     * the preview or the submission.
     */
    @SuppressLint("InflateParams")
    fun showTransactionPasswordDialog() {

        val inflater = LayoutInflater.from(context)

//            inflate the custom popup layout
        val customTitle = inflater?.inflate(R.layout.custom_alert_dailog_title, null)

//            find the TextView in custom layout
        val customTitleView = customTitle?.findViewById<TextView>(R.id.customTitle)
        val customTitleWithOutIcon =
            customTitle?.findViewById<TextView>(R.id.customTitleWithOutIcon)
        val icon = customTitle?.findViewById<ImageView>(R.id.icon)

        // The title shows only the text view without an icon, set to the transaction-password
        // prompt.
        if (customTitleView != null) {
            customTitleView.visibility = View.GONE
        }
        if (icon != null) {
            icon.visibility = View.GONE
        }
        if (customTitleWithOutIcon != null) {
            customTitleWithOutIcon.visibility = View.VISIBLE
            customTitleWithOutIcon.text = resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        }

        val builder = AlertDialog.Builder(context)

        val view = layoutInflater.inflate(R.layout.dialog_transaction_password, null)
        builder.setView(view)
        // Not cancelable, so back presses and outside touches leave the dialog open.
        builder.setCancelable(false)

        val transPassword = view.findViewById<EditText>(R.id.inputTransPwd)
        // The text is masked by the transformation method, while the input type is the
        // visible-password variation.
        transPassword.transformationMethod = PasswordTransformation()
        // InputFilters and a 12-character limit apply to every change of the text.
        transPassword.filters = arrayOf(InputFilters, InputFilter.LengthFilter(12))
        transPassword.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        // An empty handler still makes the dialog create the Yes button; its real handler is set
        // after show().
        builder.setPositiveButton(
            resources.getString(R.string.yes)
        ) { _, _ -> }

        builder.setNegativeButton(
            resources.getString(R.string.no)
        ) { dialog, _ -> dialog.dismiss() }

        val alertDialog = builder.create()
        alertDialog.setCustomTitle(customTitle)
        alertDialog.show()

        // getButton returns the button only once the dialog is shown, so the handler is set here.
        // A handler set this way replaces the default one, which would dismiss the dialog on any
        // tap.
        val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)

        // Own click handling keeps the dialog open when the password is empty or invalid
        positiveButton.setOnClickListener {

            // An empty password keeps the dialog open and shows a snackbar on the place-order
            // layout.
            if (transPassword.text.toString().isEmpty()) {
                SnackbarHelper.show(
                    requireContext(),
                    requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutPlaceOrder),
                    getString(R.string.PLAC_ORD_EMPTY_PWD)
                )
            } else {
                // Only the reply "OK", in any case, accepts the password; any other reply, or
                // none, shows the invalid-password toast and keeps the dialog open.
                val message =
                    orderFormAdapter?.getPasswordMessage(transPassword, 6, 12)
                if (message != null && message.equals("OK", ignoreCase = true))
                {
                    gttOrderViewModel.dataManager
                            .setTransactionPassword(transPassword.text.toString())
                        // The password is stored either way, but the dialog closes and prices
                        // refresh only while confirmDialog is null.
                        if(confirmDialog == null) {
                        alertDialog.cancel()
                        // onPlaceOrderClicked runs validateOrder again before it goes on.
                        onPlaceOrderClicked()
                    }
                }
                else {
                val toastMessage = resources.getString(R.string.invalid_password_try_again)
                    CustomToast.showToast(toastMessage, requireContext())

            }
        }
        }

    }

    fun submitGttOrder() {
        if (order == null) {
            gttOrderViewModel.placeGttOrder(confirmDialog, buildPlaceGTTOrder())
        } else {
            gttOrderViewModel.modifyGttOrder(confirmDialog, buildModifyGTTOrder())
        }
    }

    /**
     * Every resume reads the arguments again and asks for the details again, so the screen is
     * rebuilt through showInstrumentDetails after coming back. It also reloads the GTT order book.
     */
    override fun onResume() {
        super.onResume()
        readArguments()
        gttOrderViewModel.loadGttOrderBook()

    }

    /**
     * Marks buy as the chosen side: the buy button filled green and the sell button outlined red,
     * the selected text colour on the buy texts and the plain colour on the sell texts. With an
     * enabled price field and a loaded instrument, the price takes askTriggerPrice in the
     * instrument's decimals, and the trigger as the isDataLoaded rule allows. Before the
     * instrument arrives, only the look and exchange change.
     */
    fun selectBuySide() {
        requireView().findViewById<ConstraintLayout>(R.id.btnBuyPlaceOrder)
            .setBackgroundResource(R.drawable.rounded_rect_light_green_filled)
        requireView().findViewById<ConstraintLayout>(R.id.btnSellPlaceOrder)
            .setBackgroundResource(R.drawable.rounded_rect_red_border)
        requireView().findViewById<TextView>(R.id.txtValueBuy).setTextColor(
            ThemeUtils.getThemeColor(
                requireContext(),
                R.attr.placeOrderTypeSelectedTextColor
            )
        )
        requireView().findViewById<TextView>(R.id.buttonBuy).setTextColor(
            ThemeUtils.getThemeColor(
                requireContext(),
                R.attr.placeOrderTypeSelectedTextColor
            )
        )
        requireView().findViewById<IconTextView>(R.id.iconBuy).setTextColor(
            ThemeUtils.getThemeColor(
                requireContext(),
                R.attr.placeOrderTypeSelectedTextColor
            )
        )
        requireView().findViewById<TextView>(R.id.txtValueSell)
            .setTextColor(
                ThemeUtils.getThemeColor(
                    requireContext(),
                    R.attr.placeOrderTypeTextColor
                )
            )
        requireView().findViewById<TextView>(R.id.buttonSell)
            .setTextColor(
                ThemeUtils.getThemeColor(
                    requireContext(),
                    R.attr.placeOrderTypeTextColor
                )
            )
        requireView().findViewById<IconTextView>(R.id.iconSell).setTextColor(
            ThemeUtils.getThemeColor(
                requireContext(),
                R.attr.placeOrderTypeTextColor
            )
        )
        exchange = "BUY"
        if (requireView().findViewById<EditText>(R.id.txtPrice).isEnabled && instrument != null) {
            requireView().findViewById<EditText>(R.id.txtPrice)
                ?.setText(ThemeUtils.formatPrice(askTriggerPrice.toString(), instrument?.decimalDisplace!!.toDouble()))
            if (!isDataLoaded) {
                requireView().findViewById<EditText>(R.id.txtTriggerPrice)
                    .setText(ThemeUtils.formatPrice(askTriggerPrice.toString(), instrument?.decimalDisplace!!.toDouble()))
            }
        }
    }

    /**
     * Builds the order preview from the screen's current texts and selections and keeps it in
     * confirmDialog. Its confirm button submits through submitGttOrder. exchange is read with !!,
     * so a side must be chosen first.
     */
    fun showConfirmDialog() {
        val orderConfirmValueObj = ConfirmDialogValue(
            requireView().findViewById<TextView>(R.id.toolbarScripDisplayName).text.toString(),
            exchangeSegment2,
            exchange!!,
            requireView().findViewById<EditText>(R.id.txtQuantity).text.toString(),
            "",
            requireView().findViewById<EditText>(R.id.txtPrice).text.toString(),
            requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString(),
            requireView().findViewById<Spinner>(R.id.spinnerOrderType).selectedItem.toString(),
            requireView().findViewById<Spinner>(R.id.spinnerProductCode).selectedItem.toString(),
            "",
            "",
            "",
            ""
        )
        val orderPreviewDialogFactory = OrderPreviewDialogFactory()
        val orderPreviewDialog = orderPreviewDialogFactory.createOrderPreviewDialog(
            requireContext(),
            R.layout.bottom_dialog_confirm_order,
            orderConfirmValueObj,
            gttOrderViewModel.getLoading()
        )
        confirmDialog = orderPreviewDialog
        orderPreviewDialog?.apply {

            // The close icon dismisses confirmDialog, if any, and clears confirmDialog. It does
            // not reset the in-progress flag.
            val orderConfirmDlg_close = findViewById<IconTextView>(R.id.orderConfirmDlg_close)
            orderConfirmDlg_close?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    confirmDialog?.dismiss()
                    confirmDialog = null
                }
            })
            // A touch outside cancels the preview, which runs the cancel listener below.
            confirmDialog?.setCanceledOnTouchOutside(true)

            // On a back press or an outside touch both the flag and the reference are cleared, so
            // the next swipe opens a fresh preview.
            confirmDialog?.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(di: DialogInterface?) {
                    isConfirmVisible = false
                    confirmDialog = null
                }
            })

            val btnConfirmOrder = findViewById<Button>(R.id.btnConfirmOrder)
            btnConfirmOrder?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        if (!isConfirmVisible) {
                            // The swipe button stays unclickable until showSnackbar makes it
                            // clickable again, or until the catch below does after a failure.
                            requireView().findViewById<SwipeButton>(R.id.btnPlaceOrder)?.apply {
                                isClickable = false
                            }
                            isConfirmVisible = true
                            submitGttOrder()
                            editingTrigger = false
                            editingQty = false
                            editingPrice = false
                        }
                    } catch (e: Exception) {
                        // Failures are logged. The dialog stays open and the in-progress state is
                        // cleared so the order can be tried again.
                        e.printStackTrace()
                        isConfirmVisible = false
                        requireView().findViewById<SwipeButton>(R.id.btnPlaceOrder)?.isClickable = true
                    }
                }
            })
        }
    }

    /**
     * Makes the buy button and its three texts neither clickable nor enabled. readArguments calls
     * it in edit mode, so the side of a loaded order cannot change.
     */
    fun disableBuySide() {
        requireView().findViewById<ConstraintLayout>(R.id.btnBuyPlaceOrder).isClickable = false
        requireView().findViewById<IconTextView>(R.id.iconBuy).isClickable = false
        requireView().findViewById<TextView>(R.id.txtValueBuy).isClickable = false
        requireView().findViewById<TextView>(R.id.buttonBuy).isClickable = false

        requireView().findViewById<IconTextView>(R.id.iconBuy).isEnabled = false
        requireView().findViewById<TextView>(R.id.buttonBuy).isEnabled = false
        requireView().findViewById<TextView>(R.id.txtValueBuy).isEnabled = false
        requireView().findViewById<ConstraintLayout>(R.id.btnBuyPlaceOrder).isEnabled = false
    }

    /**
     * The sell-side counterpart, used in edit mode and for the MTF product, and undone by
     * enableSellButton.
     */
    fun disableSellSide() {
        requireView().findViewById<ConstraintLayout>(R.id.btnSellPlaceOrder).isClickable = false
        requireView().findViewById<IconTextView>(R.id.iconSell).isClickable = false
        requireView().findViewById<TextView>(R.id.txtValueSell).isClickable = false
        requireView().findViewById<TextView>(R.id.buttonSell).isClickable = false

        requireView().findViewById<IconTextView>(R.id.iconSell).isEnabled = false
        requireView().findViewById<TextView>(R.id.buttonSell).isEnabled = false
        requireView().findViewById<TextView>(R.id.txtValueSell).isEnabled = false
        requireView().findViewById<ConstraintLayout>(R.id.btnSellPlaceOrder).isEnabled = false
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message or focus
     * change shows per attempt.
     */
    fun validateOrder(): Boolean {

        // A quote whose last traded price is 0.0 blocks the order with a dialog; with no quote at
        // all this check is skipped.
        if (marketData != null) {
            if (marketData!!.touchline.lastTradedPrice == 0.0) {
                DialogHelper.showMessageDialog(
                    requireContext(),
                    requireContext().resources.getString(R.string.app_name),
                    requireContext().resources.getString(R.string.ltp_is_not_available_for_the_selected_instrument),
                    requireContext().resources.getString(R.string.btnOk)
                )

                return false
            }
        }
        // In edit mode on MCXFO, a Limit order may not become SL-L or SL-M.
        if (isDataLoaded) {
            if (SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString()) == "MCXFO") {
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
        // On BSECM, BSEFO and BSECD the OCO, SL-L and SL-M types are refused, with the type name
        // put in front of the message text.
        if ((SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString()) == "BSECM" || SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString()) == "BSEFO" || SettingsCache.instance.getSegmentName(
                gttOrderViewModel.getLoading().toString()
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
        // Quantity must be present and positive; a failing check moves focus to the field.
        if (orderFormAdapter?.validateAmountNotEmpty(binding!!.txtQuantity, "") == false) {
            binding!!.txtQuantity.requestFocus()
            return false
        }
        if (orderFormAdapter?.validateQuantityPositive(binding!!.txtQuantity, "") == false) {
            binding!!.txtQuantity.requestFocus()
            return false
        }

        // Price checks run only while the price field is enabled, which the order-type listener
        // turns off for Market and Auction. MCXFO skips the not-positive check, in line with its
        // filter accepting a minus sign.
        if (binding!!.txtPrice.isEnabled) {
            if (orderFormAdapter?.validateLimitPriceEmpty(
                    binding!!.txtPrice,
                    "NORMAL_TRADE"
                ) == false
            ) {
                binding!!.txtPrice.requestFocus()
                return false
            }
            if (SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString())!! != "MCXFO") {
               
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
        // The same for the trigger; MCXFO skips the second trigger check.
        if (binding!!.txtTriggerPrice.isEnabled) {
            if (orderFormAdapter?.validateTriggerPriceEntered(binding!!.txtTriggerPrice) == false) {
                binding!!.txtTriggerPrice.requestFocus()
                return false
            }
            if (SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString())!! != "MCXFO") {
             
                if (orderFormAdapter?.validateTriggerPriceNotEmpty(binding!!.txtTriggerPrice) == false) {
                    binding!!.txtTriggerPrice.requestFocus()
                    return false
                }
            }
            // Once updateScripDetails has filled the two band texts, a trigger containing a
            // decimal point is refused: "101.5" fails, "101" passes, and a lone "." gets through
            // this check.
            if (exchangeSegment.isNotEmpty() && lowPrice.isNotEmpty() && (((binding!!.txtTriggerPrice).text.toString() != ".") && binding!!.txtTriggerPrice.text.toString()
                    .contains("."))
            ) {
                val message = requireContext().resources.getString(R.string.PLAC_ORD_VALID_TRGPRC)
                showSnackbar2(message)
                return false
            }

        }
        // The quantity is checked against the lot size and the instrument type.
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
        // validatePriceFields compares price and trigger for the chosen order type with the tick
        // size. It runs when either field can be used, and a trigger of just "." does not count.
        // instrument is read with !!.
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
        // An empty order type fails without any message.
        if (binding!!.spinnerOrderType.selectedItem.toString().isEmpty()) return false
        if (SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString()) == "NSECM"
            || SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString())!! == "NSECD"
            || SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString())!! == "NSEFO"
            || SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString())!! == "MCXFO"
        ) {
            if (orderFormAdapter?.validateFreezeQuantity(binding!!.txtQuantity, freezeQuantity) == false) {
                binding!!.txtQuantity.requestFocus()
                return false
            }
        }
        return true
    }

    /**
     * Undoes disableSellSide: the sell button and its three texts become clickable and enabled
     * again.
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
     * Reads the screen's arguments: quantity, side (default "BUY"), the segment passed to
     * setLoading, "Holdings", product type, and "Action", which picks the highlighted side. With
     * "isEdit" it loads the Order, takes product and side from it, turns on edit mode, locks the
     * product spinner and both sides, and labels the button for modify. Last, the view model's
     * instruments list is reset and loadDetails is requested. With no arguments nothing happens.
     */
    fun readArguments() {
        try {
            val bundle = this.arguments ?: return
            initialQuantity = bundle.getString("quantity")
            exchange = bundle.getString("OrderType", "BUY")!!
            this.gttOrderViewModel.setLoading(bundle.getInt("exchangeSegment"))
            holdings = bundle.getInt("Holdings")
            initialProductType = bundle.getString("ProductType")
            val action = bundle.getString("Action")
            // Any non-empty action other than "BUY" selects the sell side. On the first resume the
            // instrument is not loaded yet, so this changes only the look and exchange.
            if (!action.isNullOrEmpty()) {
                if (action == "BUY")
                    selectBuySide()
                else
                    updateSellSide()
            }
            gttOrderViewModel.setInstrumentToken(bundle.getLong("exchangeInstrumentID"))
            if (bundle.getBoolean("isEdit")) {
                order = bundle.getParcelable("OrderBook")
                initialProductType = order?.productType
                exchange=order?.action
                isDataLoaded = true
                binding!!.spinnerProductCode.isEnabled = false
                // A non-numeric or zero trigger counts as 0.0 and leaves the field as it is;
                // "250.5" would be written as it stands.
                if ((order!!.triggerPrice.toDoubleOrNull() ?: 0.0) != 0.0) {
                    binding!!.txtTriggerPrice.setText(order!!.triggerPrice)
                }
                disableSellSide()
                disableBuySide()
                // The swipe button's label tells a modify from a new placement.
                binding?.btnPlaceOrder?.setText(resources.getString(R.string.btnModifyGTTOrder))
            } else {
                binding?.btnPlaceOrder?.setText(resources.getString(R.string.placeGTTOrder))
            }
            this.gttOrderViewModel.setInstrumentToken(bundle.getLong("exchangeInstrumentID"))
            // The view model's instrument list is cleared first, so loadDetails works on this
            // instrument alone.
            gttOrderViewModel.instruments.clear()
            gttOrderViewModel.instruments.add(
                Instrument(
                    gttOrderViewModel.getLoading(),
                    gttOrderViewModel.getInstrumentToken().toString()
                )
            )
            this.gttOrderViewModel.loadDetails()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the side buttons and the six steppers by view id; onViewCreated forwards each
     * listener here. Any exception, such as field text that does not parse, is printed, and the
     * tap has no further effect.
     */
    override fun onClick(view: View) {
        try {
            when (view.getId()) {
                R.id.btnBuyPlaceOrder, R.id.buttonBuy, R.id.txtValueBuy -> {

                    // With the CO product, a buy tap sets the trigger: from ltpValue for a new
                    // order, and from the loaded order in edit mode.
                    if (requireView().findViewById<Spinner>(R.id.spinnerProductCode).selectedItem == "CO"){
                        if (!isDataLoaded){
                            // An empty or null decimalPlaces falls back to AppConfig.environment
                            // as the precision.
                            requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(ThemeUtils.formatPrice(ltpValue.toString(), if (decimalPlaces.isNullOrEmpty()){AppConfig.environment.toDouble()} else decimalPlaces!!.toDouble()))

                        }else{
                            requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(order!!.triggerPrice)
                        }
                    }
                    // With holdings 18, a buy selects CNC and leaves the product spinner enabled,
                    // while a sell below selects CNC and disables it.
                    if (holdings == 18) {
                        if (productTypeAdapter != null) {
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode).setSelection(productTypeAdapter!!.getPosition("CNC"))
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode).setEnabled(true)
                        }
                    }
                    selectBuySide()
                }
                R.id.btnSellPlaceOrder, R.id.buttonSell, R.id.txtValueSell -> {
                    if (holdings == 18) {
                        if (productTypeAdapter != null) {
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode).setSelection(productTypeAdapter!!.getPosition("CNC"))
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode).setEnabled(false)
                        }
                    }
                    updateSellSide()
                }
                // Steps the price down one tick. An empty or "." field becomes one tick. Otherwise
                // the price is first snapped down onto the tick grid with an exact BigDecimal
                // remainder, then lowered by one tick. Example, tick 0.05: 100.12 has remainder
                // 0.02, snaps to 100.10 and shows 100.05.
                R.id.price_Decrement -> {
                    if(instrument == null || instrument?.tickSize == null){
                        return
                    }
                    else if(requireView().findViewById<EditText>(R.id.txtPrice).text.toString().equals("", true) || requireView().findViewById<EditText>(R.id.txtPrice).text.toString() == "."){
                        requireView().findViewById<EditText>(R.id.txtPrice).setText(formatPrice(instrument?.tickSize, instrument?.tickSize))
                    }
                    else {
                        val priceValue = requireView().findViewById<EditText>(R.id.txtPrice).text.toString().toDouble()
                        // Snap the price down onto the tick grid before stepping
                        var x = priceValue - BigDecimal.valueOf(priceValue).remainder(BigDecimal.valueOf(instrument!!.tickSize!!)).toDouble()
                        if (SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString()) == "MCXFO") {
                            // On MCXFO the tick is always taken off, so the price can reach zero
                            // or go below it.
                            x -= if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                        } else {
                            // Other segments stop at one tick: a value equal to the tick, or one
                            // not above 0, is kept. Example, tick 0.05: a field holding 0.05 stays
                            // 0.05.
                            if (x != instrument?.tickSize) {
                                if (x > 0) {
                                    x -= if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                                }
                            }
                        }

                        // Formatted twice: first to the tick's own decimals by formatPrice, which
                        // rounds away floating-point noise, then to the instrument's display
                        // decimals.
                        requireView().findViewById<EditText>(R.id.txtPrice).setText(ThemeUtils.formatPrice(formatPrice(instrument!!.tickSize!!, x), instrument!!.decimalDisplace!!.toDouble()))
                        requireView().findViewById<EditText>(R.id.txtPrice).setSelection(requireView().findViewById<EditText>(R.id.txtPrice).text.toString().length)
                        requireView().findViewById<EditText>(R.id.txtPrice).requestFocus()
                    }
                }
                // Steps the price up one tick after the same snap onto the grid. Example, tick
                // 0.05: 100.12 snaps to 100.10 and becomes 100.15.
                R.id.price_Increment -> {
                    if(instrument == null || instrument?.tickSize == null){
                        return
                    }
                    else if(requireView().findViewById<EditText>(R.id.txtPrice).text.toString().equals("", true) || requireView().findViewById<EditText>(R.id.txtPrice).text.toString() == "."){
                        requireView().findViewById<EditText>(R.id.txtPrice).setText(formatPrice(instrument!!.tickSize!!, instrument!!.tickSize!!))
                    }
                    else {
                        val priceValue = requireView().findViewById<EditText>(R.id.txtPrice).text.toString().toDouble()
                        // Snap the price down onto the tick grid before stepping
                        var x = priceValue - BigDecimal.valueOf(priceValue).remainder(BigDecimal.valueOf(instrument!!.tickSize!!)).toDouble()
                        x += if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                        // BigDecimal.valueOf(1.0E7) prints as "1.0E+7", whose point is at index 1,
                        // so the exact value 1.0E7 needs the second test.
                        val stringCount = BigDecimal.valueOf(x).toString()
                        // Ignore the step once the integer part would exceed seven digits
                        if (stringCount.indexOf('.') > 7 || x.toString() == "1.0E7") {
                            return
                        }

                        requireView().findViewById<EditText>(R.id.txtPrice).setText(ThemeUtils.formatPrice(formatPrice(instrument!!.tickSize!!, x), instrument!!.decimalDisplace!!.toDouble()))
                        requireView().findViewById<EditText>(R.id.txtPrice).setSelection(requireView().findViewById<EditText>(R.id.txtPrice).text.toString().length)
                        requireView().findViewById<EditText>(R.id.txtPrice).requestFocus()
                    }
                }
                // Steps the quantity down one lot. An empty field becomes one lot, and a value
                // equal to the lot stays. Otherwise a lot is taken off (1 when lotSize is 0) and
                // the rest is snapped down to a whole number of lots. Example, lot 50: 130 becomes
                // 80, whose remainder 30 is taken off, giving 50.
                R.id.quantity_Decrement -> {
                    if (requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().equals("", true)) {
                        requireView().findViewById<EditText>(R.id.txtQuantity).setText(lotSize.toString())
                    } else {
                        var y = requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().toInt()
                        if (y != lotSize) {
                            if (y > 0) {
                                y -= if ((lotSize > 0)) lotSize else 1
                                var n = 0
                                if (lotSize != 0) n = y % lotSize
                                if (n == 0) requireView().findViewById<EditText>(R.id.txtQuantity).setText(y.toString()) else {
                                    y -= n
                                    requireView().findViewById<EditText>(R.id.txtQuantity).setText(y.toString())
                                }
                            }
                        }
                    }
                    requireView().findViewById<EditText>(R.id.txtQuantity).setSelection(requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().length)
                    requireView().findViewById<EditText>(R.id.txtQuantity).requestFocus()
                }
                // Steps the quantity up one lot; an empty field becomes one lot. When the sum is a
                // whole number of lots it is kept, as 100 to 150 with lot 50. Otherwise the old
                // value is rounded down to whole lots, or set to one lot when that gives 0: 30
                // becomes 50. With lotSize 0 the step is 1 and the sum is always kept, so the
                // division is never reached.
                R.id.quantity_Increment -> {
                    if (requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().equals("", true)) {
                        requireView().findViewById<EditText>(R.id.txtQuantity).setText(lotSize.toString())
                    } else {
                        var y = requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().toInt()
                        y += if ((lotSize > 0)) lotSize else 1
                        var n = 0
                        if (lotSize != 0) n = y % lotSize
                        if (n == 0) {
                            requireView().findViewById<EditText>(R.id.txtQuantity).setText(y.toString())
                        } else {
                            var q = requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().toInt() / lotSize
                            if (q > 0) {
                                q *= lotSize
                                requireView().findViewById<EditText>(R.id.txtQuantity).setText(q.toString())
                            } else {
                                q = (q + 1) * lotSize
                                requireView().findViewById<EditText>(R.id.txtQuantity).setText(q.toString())
                            }
                        }
                    }
                    requireView().findViewById<EditText>(R.id.txtQuantity).setSelection(requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().length)
                    requireView().findViewById<EditText>(R.id.txtQuantity).requestFocus()
                }
                // Same as the price decrement, but the result is formatted only to the tick's
                // decimals, not to the display decimals.
                R.id.triggerPrice_Decrement -> {
                    if(instrument == null || instrument?.tickSize == null){
                        return
                    }
                    else if(requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().equals("", true) || requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString() == "."){
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(formatPrice(instrument?.tickSize, instrument?.tickSize))
                    } else {
                        val priceValue = requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().toDouble()
                        // Snap the price down onto the tick grid before stepping
                        var x = priceValue - BigDecimal.valueOf(priceValue).remainder(BigDecimal.valueOf(instrument!!.tickSize!!)).toDouble()
                        if (SettingsCache.instance.getSegmentName(gttOrderViewModel.getLoading().toString()) == "MCXFO") {
                            x -= if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                        } else {
                            if (x != instrument?.tickSize) {
                                if (x > 0) {
                                    x -= if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                                }
                            }
                        }

                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(formatPrice(instrument!!.tickSize!!, x))
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setSelection(requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().length)
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).requestFocus()
                    }
                }
                // Unlike the price increment, the trigger is not snapped onto the grid before the
                // tick is added. Example, tick 0.05: 100.12 becomes 100.17.
                R.id.triggerPrice_Increment -> {
                    if(instrument == null || instrument?.tickSize == null){
                        return
                    }
                    else if(requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().equals("", true) || requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString() == "."){
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(formatPrice(instrument?.tickSize, instrument?.tickSize))
                    }
                    else {
                        val priceValue = requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().toDouble()
                        var x = priceValue + if ((instrument!!.tickSize!! > 0)) instrument!!.tickSize!! else 1.0
                        val stringCount = BigDecimal.valueOf(x).toString()
                        // Ignore the step once the integer part would exceed seven digits
                        if (stringCount.indexOf('.') > 7 || x.toString() == "1.0E7") {
                            return
                        }

                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(formatPrice(instrument!!.tickSize!!, x))
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).setSelection(requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().length)
                        requireView().findViewById<EditText>(R.id.txtTriggerPrice).requestFocus()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the soft keyboard for the window of the view that has focus.
     */
    fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val windowToken = activity?.currentFocus?.windowToken
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Fills the product spinner for the segment and then rebuilds the order types. The RMS
     * products pass through CncProductMatcher and NrmlProductMatcher; BO, CO, MIS and MTF are
     * removed, and only one of CNC and NRML stays. If no product or no order type is left, a
     * snackbar shows, the swipe button is disabled and the spinners stay as they were. A missing
     * segment name throws, which the catch only prints.
     */
    fun populateProductTypes() {
        try {

            val loading2 = SettingsCache.getSegmentName(
                gttOrderViewModel.getLoading().toString()
            )
                ?: throw NullPointerException()
            SettingsCache.loadExchangeSegment(loading2)

            val spinnerId = requireView().findViewById<Spinner?>(R.id.spinnerProductCode)
            // The current choice is read before the new adapter replaces it, so it can be restored
            // below.
            val spinnerSelected = spinnerId?.selectedItem?.toString()

            val productQuery = Linq.from<String>(SettingsCache
                    .getRmsProductTypes().toList())
                .where { CncProductMatcher().map(it) || NrmlProductMatcher().map(it) }
            productQuery.sortBy { NrmlProductMatcher().map(it) }
            val productList = productQuery.toList()

            // Example: a filtered list of CNC, NRML and MIS ends as NRML on NSEFO and as CNC on
            // NSECM.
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
                            gttOrderViewModel.getLoading().toString()
                        )!! != "NSECM"
                ) {
                    if (SettingsCache.getSegmentName(
                            gttOrderViewModel.getLoading().toString()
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
                // Without NRML, CNC is dropped for every segment other than NSECM and BSECM.
                if (SettingsCache.getSegmentName(gttOrderViewModel.getLoading().toString()) != "NSECM"
                    && SettingsCache.getSegmentName(gttOrderViewModel.getLoading().toString()) != "BSECM"
                ) {
                    productList.remove("CNC")
                }
            }

            exchangeList = ArrayList(SettingsCache
                .getRmsOrderTypes())

            // Empty lists stop here, before any adapter is set.
            if (!productList.isNotEmpty() || !exchangeList.isNotEmpty()) {

                showSnackbar2(
                    requireContext().resources.getString(R.string.orderTypeOrProductTypeNotAssign)
                )
                requireView().findViewById<SwipeButton?>(R.id.btnPlaceOrder)?.isEnabled = false
                return
            }
            productTypeAdapter = ArrayAdapter(
                requireContext(),
                R.layout.spinner_drop_down_item_selected,
                productList
            )
            val spinnerId2 =
                requireView().findViewById<Spinner>(R.id.spinnerProductCode).background
            spinnerId2.setColorFilter(
                ThemeUtils.getThemeColor(
                    requireContext(), R.attr.spinnerItemSelectedTextColor
                ), PorterDuff.Mode.SRC_ATOP
            )
            val spinnerId4 = requireView().findViewById<Spinner>(R.id.spinnerProductCode)
            val spinnerId3 =
                requireView().findViewById<Spinner>(R.id.spinnerProductCode).background
            spinnerId3.setColorFilter(
                ThemeUtils.getThemeColor(
                    requireContext(), R.attr.spinnerItemSelectedTextColor
                ), PorterDuff.Mode.SRC_ATOP
            )
            spinnerId4.adapter = productTypeAdapter
            productTypeAdapter?.setDropDownViewResource(R.layout.spinner_drop_down_item)

            if (holdings == 18) {
                // Product type fixed to CNC and locked
                val spinnerId = requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                spinnerId.setSelection(productTypeAdapter?.getPosition("CNC")!!)

                val spinnerId1 = requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                spinnerId1.isEnabled = false
            } else if (spinnerSelected == null) {
                // First fill: the segment's default product, compared without case, is selected.
                // If none matches, the spinner keeps the adapter's first item.
                loop1@ for (i in 0..productList.size - 1) {
                    if (productList[i].equals(
                            gttOrderViewModel.getDefaultProductType(loading2),
                            true
                        )
                    ) {
                        requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                            .setSelection(
                                i
                            )
                        break@loop1
                    }
                }
            } else {
                // Later fills restore the earlier choice; getPosition gives -1 when it is no
                // longer in the list.
                requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                    .setSelection(
                        productTypeAdapter!!.getPosition(spinnerSelected)
                    )
            }
            // Needs exchangeList, which was refreshed above.
            updateOrderTypeSpinner()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Moves focus on the keyboard's action code 5: from quantity to price, or to the trigger when
     * price is disabled, and from price to the trigger. It hides the keyboard when no enabled
     * field is left. Each handler returns false, so the default action handling also runs.
     * Touching either spinner hides the keyboard and returns false, so the spinner still opens.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setTextListeners() {
        requireView().findViewById<EditText>(R.id.txtQuantity).setOnEditorActionListener(object :
            android.widget.TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: android.widget.TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                if (actionId == 5) {
                    try {
                        if (requireView().findViewById<EditText>(R.id.txtPrice).isEnabled) {
                            // Made focusable in touch mode before requestFocus, so the focus
                            // request can succeed.
                            requireView().findViewById<EditText>(R.id.txtPrice).isFocusableInTouchMode =
                                true
                            requireView().findViewById<EditText>(R.id.txtPrice).isFocusable =
                                true
                            requireView().findViewById<EditText>(R.id.txtPrice).requestFocus()
                        } else {
                            if (requireView().findViewById<EditText>(R.id.txtTriggerPrice).isEnabled) {
                                requireView().findViewById<EditText>(R.id.txtTriggerPrice).isFocusableInTouchMode =
                                    true
                                requireView().findViewById<EditText>(R.id.txtTriggerPrice).isFocusable =
                                    true
                                requireView().findViewById<EditText>(R.id.txtTriggerPrice).requestFocus()
                            } else {
                                hideKeyboard()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return false
            }
        })
        requireView().findViewById<EditText>(R.id.txtPrice)
            .setOnEditorActionListener(object : android.widget.TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: android.widget.TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    if (actionId == 5) {
                        try {
                            if (requireView().findViewById<EditText>(R.id.txtTriggerPrice).isEnabled) {
                                requireView().findViewById<EditText>(R.id.txtTriggerPrice).isFocusableInTouchMode =
                                    true
                                requireView().findViewById<EditText>(R.id.txtTriggerPrice).isFocusable =
                                    true
                                requireView().findViewById<EditText>(R.id.txtTriggerPrice).requestFocus()
                            } else {
                                hideKeyboard()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return false
                }
            })
        requireView().findViewById<Spinner>(R.id.spinnerOrderType)
            .setOnTouchListener(object : android.view.View.OnTouchListener {
                override fun onTouch(v: android.view.View?, event: MotionEvent?): Boolean {
                    hideKeyboard()
                    return false
                }
            })

        requireView().findViewById<Spinner>(R.id.spinnerProductCode)
            .setOnTouchListener(object : android.view.View.OnTouchListener {
                override fun onTouch(v: android.view.View?, event: MotionEvent?): Boolean {
                    hideKeyboard()
                    return false
                }
            })
    }

    /**
     * Builds the modify request from the loaded order's id and the screen's current values, with
     * the fixed values "GTT", "NORMAL" and "NONE". The arguments are positional and must follow
     * the constructor's order. Price, trigger and quantity must parse, and order must be loaded.
     */
    fun buildModifyGTTOrder(): ModifyGTTOrder {
        return ModifyGTTOrder(
            gttOrderViewModel.dataManager.getUserId(),
            exchange!!,
            "GTT",
            gttOrderViewModel.getInstrumentToken(),
            gttOrderViewModel.getLoading(),
            order!!.orderID.toLong(),
            requireView().findViewById<EditText>(R.id.txtPrice).text.toString().toDouble(),
            "NORMAL",
            requireView().findViewById<Spinner>(R.id.spinnerOrderType).selectedItem.toString(),
            requireView().findViewById<Spinner>(R.id.spinnerProductCode).selectedItem.toString(),
            requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().toInt(),
            "MobileAndroid",
            requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().toDouble(),
            "NONE",
            gttOrderViewModel.dataManager.getClientId()
        )
    }

    /**
     * Runs validateOrder, then the first step that applies: the password dialog when a transaction
     * password is required and none is stored, the preview when confirmation is enabled and no
     * preview is open, or else submission. With a preview already open, a second swipe submits
     * directly.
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
     * Builds the new-order request. It uses the same fixed values as the modify request, in this
     * constructor's own positional order, and carries no order id.
     */
    fun buildPlaceGTTOrder(): PlaceGTTOrder {
        return PlaceGTTOrder(
            gttOrderViewModel.dataManager.getUserId(),
            "MobileAndroid",
            gttOrderViewModel.dataManager.getClientId(),
            "NORMAL",
            "GTT",
            "NONE",
            requireView().findViewById<Spinner>(R.id.spinnerProductCode).selectedItem.toString(),
            requireView().findViewById<Spinner>(R.id.spinnerOrderType).selectedItem.toString(),
            requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().toDouble(),
            requireView().findViewById<EditText>(R.id.txtPrice).text.toString().toDouble(),
            requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().toInt(),
            exchange!!,
            gttOrderViewModel.getLoading(),
            gttOrderViewModel.getInstrumentToken()
        )
    }

    // Fills the price band, lot, freeze and quantity values and the toolbar title from the loaded instrument.
    @SuppressLint("SetTextI18n")
    fun updateScripDetails() {
        // The !! reads throw when the instrument or any of these values is missing, and the catch
        // then skips the rest, including the toolbar title.
        try{
            this.exchangeSegment = instrument?.priceBand?.high.toString()
            lowPrice = instrument?.priceBand?.low.toString()
            decimalPlaces = instrument?.decimalDisplace!!.toString()

            lotSize = instrument?.lotSize!!

            freezeQuantity = instrument?.freezeQty!!

            // Only a new order gets the initial quantity, or one lot without it; in edit mode
            // fillOrderFields puts the remaining quantity there afterwards. Example, lot 25 and no
            // quantity argument: the field shows 25.
            if (!isDataLoaded) {
                if (!initialQuantity.isNullOrEmpty()) {
                    txtQuantity!!.setText(initialQuantity)
                } else {
                    txtQuantity!!.setText("" + lotSize)
                }
            }
            // The cursor is placed after the text.
            txtQuantity!!.setSelection(txtQuantity!!.text.toString().length)

            this.exchangeSegment2 = SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())!!

            "${instrument?.exchangeInstrumentID.toString()}_${SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())!!}"

            if (SettingsCache.instance.getInstrumentType(instrument?.instrumentType.toString()) == "Equity") {
                instrument?.nameWithSeries!!
            } else {
                instrument?.displayName!!
            }

            // Equities show the name with series, other types the display name, each followed by
            // the segment name.
            if (SettingsCache.instance.getInstrumentType(instrument?.instrumentType.toString()) == "Equity") {
                toolbarScripDisplayName!!.text =
                    "${instrument?.nameWithSeries} ${SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())}"
            } else {
                toolbarScripDisplayName!!.text =
                    "${instrument?.displayName} ${SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())}"
            }

        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    // Highlights the sell controls and resets the price fields for a sell order.
    fun updateSellSide() {
        btnBuyPlaceOrder!!.setBackgroundResource(R.drawable.rounded_rect_green_border)
        btnSellPlaceOrder!!.setBackgroundResource(R.drawable.rounded_rect_light_red_filled)

        txtValueSell!!.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.placeOrderTypeSelectedTextColor))
        buttonSell!!.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.placeOrderTypeSelectedTextColor))
        iconSell!!.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.placeOrderTypeSelectedTextColor))

        txtValueBuy!!.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.placeOrderTypeTextColor))
        buttonBuy!!.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.placeOrderTypeTextColor))
        iconBuy!!.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.placeOrderTypeTextColor))

        exchange = SELL

        // Price and trigger both take bidTriggerPrice. Unlike selectBuySide, the trigger is set in
        // edit mode too.
        if (txtPrice!!.isEnabled && instrument != null) {
            txtPrice!!.setText(
                ThemeUtils.formatPrice(bidTriggerPrice.toString(), decimalDisplace = instrument?.decimalDisplace!!.toDouble())
            )
            txtTriggerPrice!!.setText(
                ThemeUtils.formatPrice(bidTriggerPrice.toString(), decimalDisplace = instrument?.decimalDisplace!!.toDouble())
            )
        }
    }

    /**
     * Returns the injected view model rather than creating one.
     */
    override fun createViewModel(): GttOrderPresenter {
        return gttOrderViewModel
    }

    /**
     * Shows the completion dialog with the message and re-arms the screen: the swipe button
     * becomes clickable and enabled again, and the preview reference and in-progress flag are
     * cleared. View-order replaces the activity's container with the GTT order book and adds it to
     * the back stack. A stored GTT error is applied to the new dialog and then cleared.
     */
    override fun showSnackbar(message: String) {
        btnPlaceOrder?.isClickable = true
        btnPlaceOrder?.isEnabled = true

        instrumentName = instrumentName
        confirmDialog = null
        isConfirmVisible = false

        confirmDialog2 = OrderPlacedDialogFactory2().createOrderPlacedDialog(context!!, R.layout.bottom_dialog_complete_order, message)
        val dialog: Dialog? = confirmDialog2

        val textView: IconTextView? =  dialog?.findViewById(R.id.orderCompleteDialogClose)
        if(textView!=null){
            textView.setOnClickListener (object: View.OnClickListener{
                override fun onClick(v: View) {
                    if(confirmDialog2!=null){
                        confirmDialog2?.dismiss()
                    }
                    confirmDialog2 = null
                }
            })
        }

        confirmDialog2?.setCanceledOnTouchOutside(true)
        val viewOrder: Button? =  confirmDialog2?.findViewById(R.id.viewOrderStatus)
        if(viewOrder!=null){
            viewOrder.setOnClickListener (object: View.OnClickListener{
                override fun onClick(v: View) {
                    if(confirmDialog2!=null){
                        confirmDialog2?.dismiss()
                    }
                    confirmDialog2 = null
                    activity?.supportFragmentManager?.beginTransaction()?.let {
                        it.replace(R.id.container, GttOrderBookFragment())
                        it.addToBackStack(null)
                        it.commit()
                    }
                }
            })
        }


        if (gttError != null) {
            showGttError(gttError!!)
            gttError = null
        }
    }

    /**
     * Writes lastProductTypeIndex and nothing else.
     */
    fun setValidityIndex(index: Int){
        lastProductTypeIndex = index
    }

    /**
     * Writes orderTypeIndex and nothing else.
     */
    fun setOrderTypeIndex(index: Int){
        orderTypeIndex = index
    }

    /**
     * Shows a snackbar in the place-order layout; when the layout is missing, nothing shows.
     */
    fun showSnackbar2(s: String){
        if(coordinatorLayoutPlaceOrder!=null){
            SnackbarHelper.showSnackbar(requireContext(),coordinatorLayoutPlaceOrder,s)
        }
    }

    /**
     * Reacts to each order type. Market and Auction disable and clear price and trigger with their
     * steppers, in edit mode as well. Limit enables the price; in edit mode it shows the order's
     * limit price, trigger and validity date, otherwise it prefills from bidPrice or askPrice.
     * Every other type fills both fields, from the order or from the side's price, and enables
     * both with their steppers.
     */
    fun setupOrderTypeSpinner() {
        try {
            val spinnerType = spinnerOrderType
            spinnerType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                    //get order type
                    val spinnerType = spinnerOrderType


                    // Auction is handled like Market.
                    if(spinnerType.selectedItem.toString() == "Market" || spinnerType.selectedItem.toString() == "Auction"){

                        if(!isDataLoaded){
                            val priceField = txtPrice
                            priceField.isEnabled = false

                            val pDecore = price_Decrement
                            pDecore.isEnabled = false

                            val pIncore = price_Increment
                            pIncore.isEnabled = false

                            txtPrice.setText("")


                            val triggerPriceField = txtTriggerPrice
                            triggerPriceField.isEnabled = false



                            val tpDecore = triggerPrice_Decrement
                            tpDecore.isEnabled = false

                            val tpIncore = triggerPrice_Increment
                            tpIncore.isEnabled = false

                            txtTriggerPrice.setText("")
                        }else{
                            // Both branches below end the same way for the fields: disabled and
                            // empty.
                            val orderType = order!!.orderType


                            if(orderType=="Market" ){
                                val priceField = txtPrice
                                priceField.isEnabled = false

                                val pDecore = price_Decrement
                                pDecore.isEnabled = false

                                val pIncore = price_Increment
                                pIncore.isEnabled = false

                                txtPrice.setText("")


                                val triggerPriceField = txtTriggerPrice
                                triggerPriceField.isEnabled = false



                                val tpDecore = triggerPrice_Decrement
                                tpDecore.isEnabled = false

                                val tpIncore = triggerPrice_Increment
                                tpIncore.isEnabled = false

                                txtTriggerPrice.setText("")

                            }else{
                                txtPrice.setText("")
                                val priceField = txtPrice
                                priceField.isEnabled = false

                                val pDecore = price_Decrement
                                pDecore.isEnabled = false

                                val pIncore = price_Increment
                                pIncore.isEnabled = false

                                val triggerPriceField = txtTriggerPrice
                                triggerPriceField.isEnabled = false

                                val tpDecore = triggerPrice_Decrement
                                tpDecore.isEnabled = false

                                val tpIncore = triggerPrice_Increment
                                tpIncore.isEnabled = false

                                txtTriggerPrice.setText("")
                            }


                        }
                    }else if(spinnerType.selectedItem.toString() == "Limit"){

                        val priceField = txtPrice
                        priceField.isEnabled = true

                        val pDecore = price_Decrement
                        pDecore.isEnabled = true

                        val pIncore = price_Increment
                        pIncore.isEnabled = true

                        // Limit leaves the trigger field enabled or disabled as the previous type
                        // left it.
                        if(isDataLoaded){
                            //for current value
                            txtPrice.setText(order?.limitPrice)

                            txtTriggerPrice.setText(order?.triggerPrice)



                            //set validity accordingly
                            if(order?.orderExpiryDate!=null && order?.orderExpiryDate?.isNotEmpty()!!){
                                // The validity date is the text before the first space of
                                // orderExpiryDate, shown in layoutDiscloseQty. An empty or missing
                                // date hides that layout, which still keeps its space.
                                val validityField = layoutDiscloseQty
                                validityField.visibility = View.VISIBLE
                                txtValidityDate.text = order?.orderExpiryDate?.let { it.substring(0, order?.orderExpiryDate?.indexOf(" ")!!) }
                            }else{
                                val validityField = layoutDiscloseQty
                                validityField.visibility = View.INVISIBLE
                            }


                        }else{

                            // A BUY prefills from bidPrice, anything else from askPrice;
                            // both fields get the same value. instrument and its decimalDisplace
                            // must be loaded, or the !! throws.
                            if(exchange == "BUY"){
                                txtPrice.setText(ThemeUtils.formatPrice(bidPrice.toString(), instrument?.decimalDisplace!!.toDouble() ))


                                txtTriggerPrice.setText(ThemeUtils.formatPrice(bidPrice.toString(), instrument?.decimalDisplace!!.toDouble()))
                            }else{
                                txtPrice.setText(ThemeUtils.formatPrice(askPrice.toString(), instrument?.decimalDisplace!!.toDouble()))


                                txtTriggerPrice.setText(ThemeUtils.formatPrice(askPrice.toString(), instrument?.decimalDisplace!!.toDouble()))
                            }
                        }

                    }else{

                        if(isDataLoaded){
                            val priceField = txtPrice
                            priceField.setText(ThemeUtils.formatPrice(order!!.limitPrice, instrument?.decimalDisplace!!.toDouble()))


                            val triggerPriceField = txtTriggerPrice
                            triggerPriceField.setText(ThemeUtils.formatPrice(order!!.triggerPrice, instrument?.decimalDisplace!!.toDouble()))
                        }else if(exchange == "BUY"){
                            val priceField = txtPrice
                            priceField.setText(ThemeUtils.formatPrice(bidPrice.toString(), instrument?.decimalDisplace!!.toDouble()))


                            val triggerPriceField = txtTriggerPrice
                            triggerPriceField.setText(ThemeUtils.formatPrice(bidPrice.toString(), instrument?.decimalDisplace!!.toDouble()))
                        }else{
                            val priceField = txtPrice
                            priceField.setText(ThemeUtils.formatPrice(askPrice.toString(), instrument?.decimalDisplace!!.toDouble()))


                            val triggerPriceField = txtTriggerPrice
                            triggerPriceField.setText(ThemeUtils.formatPrice(askPrice.toString(), instrument?.decimalDisplace!!.toDouble()))
                        }

                        // Stop types enable both fields and all four steppers.
                        val priceField = txtPrice
                        priceField.isEnabled = true

                        val pDecore = price_Decrement
                        pDecore.isEnabled = true

                        val pIncore = price_Increment
                        pIncore.isEnabled = true

                        val triggerPriceField = txtTriggerPrice
                        triggerPriceField.isEnabled = true


                        val tpDecore = triggerPrice_Decrement
                        tpDecore.isEnabled = true

                        val tpIncore = triggerPrice_Increment
                        tpIncore.isEnabled = true

                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    TODO("not implemented")
                }

            }
        } catch (exception: Exception) {
            exception.printStackTrace();
        }
    }

    // Fills the toolbar, series, segment and price views from the instrument details
    // and the latest market data.
    @SuppressLint("SetTextI18n")
    fun updateMarketData(data: MarketData) {
        try {
            // Without instrument details the toolbar shows empty names and zero prices.
            if (instrument == null) {
                activity?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text = ""
                activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text = ""
                activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.text = ""
                activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text = "0.0"
                activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.text = "0.0"
                activity?.findViewById<TextView>(R.id.toolbar_priceInPercent)?.text = "(0.0%)"
                return
            }

            val decimal = instrument?.decimalDisplace?.toDouble()

            activity?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text = instrument?.name
            val typeEQ = AppConstants.instance.getInstrumentTypeCode("Equity")
            val typeOP = AppConstants.instance.getInstrumentTypeCode("Options")
            val typeFU = AppConstants.instance.getInstrumentTypeCode("Futures")
            // The toolbar layout follows the instrument type code: equities show series and
            // segment, options show expiry, option type and strike, and futures show only the
            // expiry.
            if (instrument?.instrumentType == typeEQ) {
                activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text = instrument?.series
                activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.text = AppConstants.getSegmentOrEmpty("${instrument?.exchangeSegment}")
                activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.GONE
                activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility = View.GONE
            } else if (instrument?.instrumentType == typeOP) {
                activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text = instrument?.contractExpirationString
                activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.text = AppConstants.instance.getOptionType("${instrument?.optionType}").toString()
                activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_date)?.text = "${instrument?.strikePrice}"
            } else if (instrument?.instrumentType == typeFU) {
                activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text = instrument?.contractExpirationString
                activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.GONE
                activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility = View.GONE
                activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.GONE
                activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility = View.GONE
            } else {
                // Any other instrument type is shown like an equity
                activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text = instrument?.series
                activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.text = AppConstants.getSegmentOrEmpty("${instrument?.exchangeSegment}")
                activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.GONE
                activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility = View.GONE
            }

            // Prices are written only when the instrument's decimals are known.
            if (decimal != null) {
                val percentChange = UiUtils.getPercentChangeText(instrument!!, data)
                activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text = UiUtils.formatPrice("${data.touchline.lastTradedPrice}", decimal)
                activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.text = UiUtils.getDifferenceText(instrument!!, data, decimal)
                activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.setTextColor(UiUtils.getQuoteColor(requireContext(), data.touchline.percentChange))
                activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.setTextColor(UiUtils.getQuoteColor(requireContext(), percentChange.toDouble()))
                activity?.findViewById<TextView>(R.id.toolbar_priceInPercent)?.text = UiUtils.formatPercent(percentChange, decimal)
                activity?.findViewById<TextView>(R.id.toolbar_priceInPercent)?.setTextColor(UiUtils.getQuoteColor(requireContext(), percentChange.toDouble()))

                // The buy and sell buttons show the first bid and ask prices. An empty depth
                // throws here, and the catch leaves the buttons as they were.
                requireView().findViewById<TextView>(R.id.txtValueBuy).text = UiUtils.formatPrice("${data.bids[0].price}", decimal)
                requireView().findViewById<TextView>(R.id.txtValueSell).text = UiUtils.formatPrice("${data.asks[0].price}", decimal)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createViewModel().setNavigator(this)

        // Switches the activity to the custom toolbar and hides its menu and buy and sell toolbar
        // buttons while this screen shows.
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.GONE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
        activity?.findViewById<IconTextView>(R.id.icon_verticalThreeDot)?.visibility = View.GONE
        activity?.findViewById<IconTextView>(R.id.icon_verticalThreeDot)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.buyBtnToolBar)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.sellBtnToolBar)?.visibility = View.GONE

        orderFormAdapter = TradeValidator(requireContext())

        // Each listener forwards its own view to onClick, which dispatches by view id.
        btnBuyPlaceOrder
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@OrderModifyFragment.onClick(btnBuyPlaceOrder)
                }
            })

        btnSellPlaceOrder
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@OrderModifyFragment.onClick(btnSellPlaceOrder)
                }
            })

        buttonBuy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@OrderModifyFragment.onClick(buttonBuy)
            }
        })

        txtValueBuy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@OrderModifyFragment.onClick(txtValueBuy)
            }
        })
        buttonSell.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@OrderModifyFragment.onClick(buttonSell)
            }
        })
        txtValueSell.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@OrderModifyFragment.onClick(txtValueSell)
            }
        })
        quantity_Decrement
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@OrderModifyFragment.onClick(quantity_Decrement)
                }
            })
        quantity_Increment
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@OrderModifyFragment.onClick(quantity_Increment)
                }
            })
        price_Decrement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@OrderModifyFragment.onClick(price_Decrement)
            }
        })
        price_Increment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@OrderModifyFragment.onClick(price_Increment)
            }
        })
        triggerPrice_Decrement
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@OrderModifyFragment.onClick(triggerPrice_Decrement)
                }
            })
        triggerPrice_Increment
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@OrderModifyFragment.onClick(triggerPrice_Increment)
                }
            })

        // Places the order when the swipe reaches the active state, then toggles the button back
        // so it can be swiped again. Both the callback value and the button's own isActive must be
        // true.
        btnPlaceOrder?.setOnStateChangeListener { isActive ->
            try {
                val isCaretVisible = btnPlaceOrder?.isActive

                if (isActive && isCaretVisible == true) {
                    onPlaceOrderClicked()
                    btnPlaceOrder?.toggleState()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Keeps every tick as marketData but updates the toolbar only for this screen's segment and
     * instrument token. It does so only while the fragment is added, since updateMarketData needs
     * its context and view.
     */
    override fun showMarketData(liveMarketData: MarketData) {
        val segment = liveMarketData.exchangeSegment
        val instrumentId = liveMarketData.exchangeInstrumentID
        marketData = liveMarketData

        if (isAdded) {
            if (gttOrderViewModel.getLoading() == segment && gttOrderViewModel.getInstrumentToken() == instrumentId) {
                updateMarketData(liveMarketData)
            }
        }
    }

    /**
     * Receives the instrument details and a first quote. On the UI thread it asks for live market
     * data, stores both, then fills the toolbar, scrip details, product types, fields, listeners,
     * order-type listener and input filters in that order. populateProductTypes must come before
     * fillOrderFields, because fillOrderFields reads the adapters. It then selects the side and
     * walks the depth for the prefill prices.
     */
    override fun showInstrumentDetails(instrumentByIdResponse: InstrumentByIdResponse, marketData: MarketData) {
        try {
            activity?.runOnUiThread {

                // The swipe button becomes usable once the details are in.
                btnPlaceOrder?.isClickable = true
                btnPlaceOrder?.isEnabled = true


                gttOrderViewModel.loadMarketData()
                instrument = instrumentByIdResponse
                this@OrderModifyFragment.marketData = marketData
                updateMarketData(marketData)
                updateScripDetails()
                populateProductTypes()
                fillOrderFields()
                setTextListeners()
                setupProductSpinnerListener()
                setupOrderTypeSpinner()
                configurePriceInputFilters()

                when {

                    // The first branch must come before the plain BUY check. In edit mode with a
                    // CO product and a StopMarket order, BUY maps to updateSellSide(). Otherwise
                    // BUY maps to selectBuySide().
                    isDataLoaded && initialProductType == "CO" -> if (order?.orderType == "StopMarket") if (exchange.equals(
                            "BUY",
                            ignoreCase = true
                        )
                    ) updateSellSide() else selectBuySide() else {
                        if (exchange.equals("BUY", ignoreCase = true)) selectBuySide() else updateSellSide()
                    }

                    exchange.equals("BUY", ignoreCase = true) -> selectBuySide()
                    else -> updateSellSide()
                }

                // Both start at the last traded price and are replaced when the depth has levels.
                bidPrice = marketData.touchline.lastTradedPrice
                askPrice = marketData.touchline.lastTradedPrice

                // Sum the quantity over at least five depth levels, and further until a price is set
                if (marketData.bids != null && marketData.bids.isNotEmpty()) {
                    askPrice = marketData.bids[0].price
                    var i = 0
                    // Example: bid sizes 10, 20, 30, 40, 50, 60 with first price 99.5, and
                    // bidTriggerPrice still 0.0, set bidTriggerPrice to 99.5, add 150 and stop at
                    // the fifth level. With all prices 0, every level is walked.
                    for (bid in marketData.bids) {
                        if (bidTriggerPrice == 0.0) {
                            bidTriggerPrice = bid.price
                        }
                        i += 1
                        lastProductTypeIndex += bid.size
                        if (i >= 5) {
                            if (bidTriggerPrice > 0)
                                break
                        }
                    }
                }

                // Same walk as the bids, but orderTypeIndex takes the ask sizes and the stop at five
                // levels depends on askTriggerPrice instead.
                if (marketData.asks != null && marketData.asks.isNotEmpty()) {
                    bidPrice = marketData.asks[0].price
                    var j = 0
                    for (ask in marketData.asks) {
                        if (askTriggerPrice == 0.0) {
                            askTriggerPrice = ask.price
                        }
                        j += 1
                        orderTypeIndex += ask.size
                        if (j >= 5) {
                            if (askTriggerPrice > 0)
                                break
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Keeps the error and, if the completion dialog is open, turns it into an error view: the
     * reason block with the error text, the heading set to the error string in the loss colour,
     * and the close-button icon in that colour. If the dialog is not open yet, showSnackbar
     * applies the kept error later.
     */
    override fun showGttError(gttError: GTTError) {
        this.gttError = gttError
        if (confirmDialog2 != null) {
            confirmDialog2?.findViewById<ConstraintLayout>(R.id.reasonBlock)?.visibility = View.VISIBLE
            confirmDialog2?.findViewById<TextView>(R.id.reasonValue)?.setText(gttError.errorString)
            confirmDialog2?.findViewById<TextView>(R.id.lbl_order_placed_msg)?.text = resources.getString(R.string.error)
            confirmDialog2?.findViewById<TextView>(R.id.lbl_order_placed_msg)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.loss))
            confirmDialog2?.findViewById<IconTextView>(R.id.icon_order_placed_successfully)?.text =
                resources.getString(R.string.font_fill_close_button)
            confirmDialog2?.findViewById<IconTextView>(R.id.icon_order_placed_successfully)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.loss))
        }
    }

    /**
     * Formats input with as many decimals as price shows in its text form. Example: price 0.05
     * gives ".05", three characters, so "%.2f", and input 100.1 becomes "100.10". A Double's text
     * always has a point except for NaN and Infinity, so only those fall back to input's plain
     * text; a null price throws.
     */
    fun formatPrice(price: Double?, input: Double?): String {
        val doubleToString = Math.abs(price!!).toString()
        if (doubleToString.contains(".")) {
            val size = doubleToString.substring(doubleToString.indexOf('.')).length
            val layout = "%." + (size - 1) + "f"
            return String.format(layout, input)
        }
        return input!!.toString()
    }

    /**
     * Shows only the message, as a snackbar, when the place-order layout exists.
     */
    override fun showMessage(message: String, code: String) {
        if (coordinatorLayoutPlaceOrder != null) {
            SnackbarHelper.showSnackbar(
                requireContext(), coordinatorLayoutPlaceOrder, message
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int {
        return 31
    }

    /**
     * The layout whose views the synthetic properties, such as txtPrice and btnPlaceOrder, refer
     * to.
     */
    override fun getLayoutRes(): Int {
        return R.layout.fragment_gtt_order
    }
}
