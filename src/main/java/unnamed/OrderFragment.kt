/*
 * Runs an order entry screen that places new orders and modifies existing ones. setupFromArguments
 * reads the segment, side, product and, for an edit, the Order being changed, then asks the view
 * model to load the instrument. When onInstrumentById delivers the instrument and its quote, it
 * wires the listeners, input filters and spinners in a fixed order and prefills the form from the
 * instrument, market depth and order. Live quotes through onMarketData and onInstrumentLiveData
 * keep the toolbar, best bid and ask labels, cover order trigger range and price band current. A
 * swipe calls submitOrder: validateOrder, then an optional password or preview dialog, then
 * placeOrder, which builds a regular, cover, bracket or modify request. Outcome callbacks reset
 * the shared dialog fields and re-enable the swipe button.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.ebanx.swipebtn.OnStateChangeListener
import com.ebanx.swipebtn.SwipeButton
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.auth.ParticipantCode
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.BracketOrder
import com.solnonex.xts.data.models.order.ModifyBracketOrder
import com.solnonex.xts.data.models.order.ModifyOrder
import com.solnonex.xts.data.models.order.OrderStatus
import com.solnonex.xts.data.models.order.PlaceCoverOrder
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlinx.android.synthetic.main.dialog_transaction_password.view.*
import kotlinx.android.synthetic.main.fragment_place_order.*
import unnamed.AlertDialogHelper.ActionListener
import unnamed.AlertDialogHelper.DialogAction
import com.google.gson.Gson

// Order entry screen: holds the order form state, builds the place-order request and runs the submit flow.
/**
 * Order entry screen whose validateOrder runs every check in a fixed order before an order is
 * submitted. The first failing check returns false, usually after moving focus to the offending
 * field.
 */
// Order entry screen. Handles clicks on the order form's price, quantity, trigger,
// stop-loss and square-off controls and on the product, exchange and navigation buttons,
// updating the form fields and the view model.
/**
 * Order entry screen. It fills the product, order type and validity spinners from the cached RMS
 * settings and builds bracket-order modifications from the inputs.
 */
// Place order fragment
class OrderFragment : BaseViewModelFragment<FragmentPlaceOrderBinding, PlaceOrderViewModel>(),
    MarketDataCallback, PlaceOrderView, View.OnClickListener {

    /**
     * Set by createViewModel, which onViewCreated calls first. Every method that reads the view
     * model assumes this lateinit field is already initialized.
     */
    private lateinit var placeOrderViewModel: PlaceOrderViewModel
    /**
     * Set by Yes on the price band warning in validateOrder, so the resubmitted order skips that
     * warning. No clears it, and nothing else resets it.
     */
    private var isConfirmed: Boolean = false
    /**
     * The open order preview, or null when none is open. submitOrder builds a preview only while
     * this is null and places directly otherwise. The password dialog resubmits only while it is
     * null. The close icon, cancel and every outcome callback clear it.
     */
    private var confirmDialog: Dialog? = null
    /**
     * Holds the order completion dialog built in onOrderStatus. onOrder restyles it for a
     * rejection, and onDestroy dismisses it if it is showing.
     */
    private var errorDialog: Dialog? = null
    /**
     * Latest quote, set by onInstrumentById and replaced by every onMarketData call. The trigger
     * range methods read its best bid and ask, and calculateLimitPrice reads its LTP and close.
     */
    private var marketData: MarketData? = null
    /**
     * Instrument being traded, null until onInstrumentById stores it. The price steppers in
     * onClick do nothing while it or its tickSize is null.
     */
    private var instrument: InstrumentByIdResponse? = null
    /**
     * Order being edited, read from the OrderBook argument. placeOrder and the listeners treat
     * non-null as modify mode.
     */
    private var order: Order? = null
    /**
     * Set true only in setupFromArguments when isEdit is set. It locks the product and side
     * controls and changes how the listeners prefill price and trigger.
     */
    private var isModifyOrder = false
    /**
     * Holds the price band high as text (see populateInstrumentDetails). validateOrder passes it
     * as the upper bound to the price, trigger and bracket range checks.
     */
    private var exchange = ""
    /**
     * Starts at the LTP in onInstrumentById and becomes the best ask when the quote has asks.
     */
    private var lastPrice: Double = 0.0
    /**
     * Price band low as text. Set in populateInstrumentDetails and replaced by
     * onInstrumentLiveData; validateOrder passes it with exchange as the lower bound.
     */
    private var lowPrice: String = ""

    /**
     * When empty, formatPrice is given AppConfig.environment instead as its second argument.
     */
    private var triggerPriceText = ""
    /**
     * Sum of bid sizes over the levels scanned in onInstrumentById. The cover order SELL depth
     * check in validateOrder compares the quantity with it.
     */
    private var exchangeIndex = 0

    /**
     * Raw validity name. Only the validity listener sets it, and only for products other than CO.
     * The request builders turn GTDys into GTD.
     */
    private var orderValidity = ""
    /**
     * Holds "<exchangeInstrumentID>_<segment>" from populateInstrumentDetails. It is sent at the
     * bracket target position of the place and modify requests and in the cover order's square-off
     * slot.
     */
    private var bracketTargetValue = ""
    /**
     * Instrument name from populateInstrumentDetails: nameWithSeries for equity, displayName
     * otherwise. It is sent at the bracket stop-loss position and in the cover order's stop-loss
     * slot.
     */
    private var bracketStopLossValue = ""
    /**
     * Participant code picked in the participation spinner, or NONE when there are no codes. Every
     * request builder sends it as the remark, with NONE (any case) and empty both sent as an empty
     * string.
     */
    private var orderRemark: String = ""
    /**
     * Segment name text set in populateInstrumentDetails. Every request builder sends it as the
     * order unique identifier, and the preview dialog shows it.
     */
    private var clientOrderId = ""
    /**
     * Sum of ask sizes over the levels scanned in onInstrumentById. The cover order BUY depth
     * check compares the quantity with it.
     */
    private var productIndex = 0
    /**
     * Prefills txtStopLoss in populateOrderFields for a new order whose disclosedQty text contains
     * BO.
     */
    private var stopLossValue = ""
    /**
     * First non-zero ask price found in onInstrumentById, reset to 0 there first. It prefills BUY
     * prices and gates the BUY cover range and depth checks.
     */
    private var buyAvailablePrice: Double = 0.0

    /**
     * Instrument lot size from populateInstrumentDetails. The quantity and disclosed quantity
     * steppers move by it and the lot count label divides by it; with 0 the quantity steppers move
     * by 1.
     */
    private var lotSize = 0
    /**
     * When non-empty, populateOrderTypes selects this order type name ahead of the previous
     * selection and the segment default.
     */
    private var orderTag = ""
    /**
     * Order id stored by the last onOrderStatus. onOrder restyles the completion dialog only for
     * an update carrying this id.
     */
    private var clientCode = ""
    private var bidPrice: Double = 0.0
    /**
     * Upper bound of the cover order trigger range: the best ask for BUY, or the raised bid for
     * SELL. updateTriggerPriceFields writes it as the SELL trigger.
     */
    private var askPrice: Double = 0.0

    /**
     * Lower bound of the cover order trigger range: the lowered ask for BUY, or the best bid for
     * SELL. It is the starting trigger for a BUY cover order.
     */
    private var basePrice: Double = 0.0
    /**
     * First non-zero bid price found in onInstrumentById, reset to 0 there first. selectSellMode
     * prefills the price from it, and the SELL cover checks need it positive.
     */
    private var coLastTradedPrice: Double = 0.0
    private var priceValue: Double = 0.0
    /**
     * Set by Yes on the bracket stop-loss warning in validateOrder, so the resubmission skips it.
     * The preview's confirm button resets it after placing.
     */
    private var isBracketOrder = false
    /**
     * Counts trigger writes made by updateTriggerPrice. Only the first two writes after a reset
     * fill txtTriggerPrice; the buy click resets it to 0.
     */
    private var coOrderFlag = 0
    /**
     * Holds "BUY" or "SELL". It comes from the OrderType argument, the side buttons, or the edited
     * order's action, and every request builder reads it with !!.
     */
    var transactionType: String? = null
    private lateinit var orderTypeAdapter: ArrayAdapter<String>
    private lateinit var productTypeAdapter: ArrayAdapter<String>
    private lateinit var validityTypeAdapter: ArrayAdapter<String>
    /**
     * Participant codes for the current segment, plus NONE and INST, built by loadParticipantCodes
     * and shown by setupParticipantCodeSpinner.
     */
    private var orderTypeList = ArrayList<String>()
    private lateinit var participantCodeAdapter: ArrayAdapter<String>
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var transactionPass = ""
    /**
     * Quantity argument. It fills the quantity for a new order when the field is empty or zero;
     * the literal text "null" is ignored in populateOrderFields.
     */
    private var defaultQuantity: String? = null
    /**
     * When non-empty, it prefills the price for a new order in populateOrderFields and
     * onInstrumentById, and stops the Limit branch of the order type listener from using the
     * side's best price.
     */
    var defaultPrice = ""
    private var extraText = ""
    /**
     * Counts trigger writes made by updateTriggerPrices. The sell click resets it to 0, so only
     * the first two writes after that click fill txtTriggerPrice.
     */
    private var productCodeIndex: Int = 0
    private var productCode: String? = null
    private var productCodes = ArrayList<String>()
    private var productCodePosition: Int = -1
    /**
     * Set when the preview's confirm button places the order. Preview cancel, onError, onMessage
     * and onOrderStatus clear it.
     */
    private var isAmo: Boolean = false
    /**
     * Result of validateDisclosedQuantityValidity from the last validateOrder run. Only an
     * explicit false blocks the order.
     */
    private var isAmoEnabled: Boolean? = false
    /**
     * Holdings argument. The value 18 makes populateSpinners and both side clicks select CNC.
     */
    private var holdings: Int = 0
    /**
     * Set by Yes on a trigger range warning in validateOrder, so the resubmission skips that
     * warning. No clears it.
     */
    private var isFirstLoad: Boolean = false
    /**
     * Set by Yes on the bracket square-off warning in validateOrder, so the resubmission skips it.
     * No clears it.
     */
    private var isEditingTrigger: Boolean = false
    private var date: Date? = null
    private var orderSettings: DefaultSettingPrefs? = null
    /**
     * Freeze quantity of the instrument, from populateInstrumentDetails. validateOrder checks it
     * only in NSECM, NSECD, NSEFO and MCXFO.
     */
    private var freezeLimit: Double = 0.0
    var scripDisplayName: String = ""
    /**
     * Raw order type names from SettingsCache. The CO and BO product paths remove entries from it,
     * and populateOrderTypes maps and sorts it for the spinner.
     */
    private var orderTypes = ArrayList<String>()
    /**
     * Product type, taken from the ProductType argument or, for an edit, from the order. It
     * selects the product in populateOrderFields and decides the CO or BO set-up of an edit.
     */
    private var symbol: String? = null

    /**
     * Holds the usedQuantity argument, -1 by default. Edits under eDIS reduce it by the order's
     * remaining quantity. When positive, it replaces the holding's used quantity in the CNC SELL
     * check.
     */
    private var availableQuantity = -1
    /**
     * Prefills the square-off field in populateOrderFields for a new order whose disclosedQty text
     * contains BO.
     */
    var remarks = ""
    /**
     * Holds a product name. populateSpinners selects it in the product spinner, and
     * populateOrderFields treats text containing BO as a bracket preset.
     */
    private var disclosedQty = ""

    /**
     * Validation helper built in onViewCreated. Until then every mainHandler?. call yields null.
     */
    private var mainHandler: TradeOrderValidator? = null
    /**
     * Starting date for the expiry picker in onClick. onInstrumentById sets it for MCXFO, NSECO
     * and NCDEX.
     */
    private var validityDate: Date? = null

    /**
     * Injected factory that createViewModel hands to ViewModelProviders.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    var bookClosureDate: Date? = null
    var coBasePrice: Double = 0.0
    var coPriceValue: Double = 0.0
    var sellAvailablePrice: Double = 0.0
    var orderPrice: String? = ""
    /**
     * Live high from onInstrumentLiveData, also written into instrument.priceBand.high.
     */
    private var highPrice = ""

    /** Confirmation flags of the confirm dialog, cleared once the order is placed. */
    private var isMarketOpen = false
    private var isTrailingStop = false

    /**
     * Argument keys read by setupFromArguments.
     */
    companion object {
        const val KEY_EXCHANGE_SEGMENT = "exchangeSegment"
        const val KEY_EXCHANGE_INSTRUMENT_ID = "exchangeInstrumentID"
        const val KEY_HOLDINGS = "Holdings"

        const val KEY_AUTH_QTY = "Auth_Qty"

    }

    /**
     * Builds the regular place-order request from the form and cached fields. Empty disclosed
     * quantity, price and trigger are sent as "0". Spinner display names are mapped back to
     * request names, and GTD or GTDys validity becomes an ISO expiry. PlaceOrder takes its
     * arguments by position, so the order in the return call must match its constructor.
     */
    private fun buildPlaceOrder():PlaceOrder{
        val clientId = placeOrderViewModel.getDataManager().getClientId()
        // transactionType is set by the side selection or the arguments; !! throws if none of
        // those ran.
        val buy_sell = transactionType!!

        val disclosedQty : String = if (txtDiscQty.text.toString().equals("",true)) {
            "0"
        } else {
            txtDiscQty.text.toString()
        }
        var clientOrderId = clientOrderId
        val orderType: String

        // The placeholder NONE (any case) and an empty selection both produce an empty remark.
        val orderRemarks = if (!orderRemark.equals("NONE", true) && orderRemark.isNotEmpty()) {
            orderRemark
        } else {
            ""
        }


        // With market protection set, market orders go out as limit orders at the calculated limit price.
        var sec= placeOrderBlock_9.visibility == View.VISIBLE && txtMarketProtection.text.toString().isNotEmpty() && txtMarketProtection.text.toString().toInt() != 0 && marketData!!.touchline.lastTradedPrice!=0.0

        // With sec true the price comes from calculateLimitPrice, using the live LTP and the
        // protection percent, and txtPrice is ignored. Otherwise the typed price is sent, or "0"
        // when the field is empty.
        var price = if (sec){
            calculateLimitPrice().toString()
        }else{
            if (txtPrice.text.toString().equals("",true)){
                "0"
            }else{
                txtPrice.text.toString()
            }

        }
        val triggerPrice = if (txtTriggerPrice.text.toString().equals("",true)){
            "0"
        }else{
            txtTriggerPrice.text.toString()
        }

        when {
            (spinnerOrderType.selectedItem.toString() == "Market"||spinnerOrderType.selectedItem.toString() == "SL-M") -> orderType = if (sec){
                "Limit"
            }else { if (spinnerOrderType.selectedItem.toString()=="SL-M"){"StopMarket"}else{
                "Market"
            }
            }
            // Together with the branch above: Market and SL-M become Limit when sec is true,
            // otherwise Market or StopMarket. SL-L becomes StopLimit. Any other name, such as
            // Limit, OCO or Auction, is sent as the spinner shows it.
            spinnerOrderType.selectedItem.toString() == "SL-L" -> orderType = "StopLimit"
            else -> orderType = spinnerOrderType.selectedItem.toString()
        }

        // The selected product name goes into the request unchanged.
        val productType = spinnerProductCode.selectedItem.toString()
        val orderQuantity = txtQuantity.text.toString()

        val bracketSL = bracketStopLossValue
        val bracketTarget = bracketTargetValue

        // The AMO flag comes from the checkbox at build time, not from the isAmo field.
        val isAmo = checkboxAMO.isChecked

        val token = placeOrderViewModel.getDataManager().getAccessToken()
        var validity = orderValidity
        val toServer = "MobileAndroid"

        // Stored transaction password. submitOrder shows showTransactionPasswordDialog first when
        // this is empty and SettingsCache requires one.
        val transactionPassword = placeOrderViewModel.getDataManager().getTransactionPassword()
        // Default expiry is the plain Date.toString() text of the current time. It is replaced
        // below when the date field has text or the validity is GTD or GTDys.
        var gtdDate =  Date().toString()

        when {
            (txtValidityDate.text.toString().isNotEmpty()) -> {
                // Runs for any validity whenever the date field has text. setupValiditySpinner
                // writes today's date there for IOC, GTDys and the default branch, so this usually
                // converts today's date.
                gtdDate = DateFormatter.formatIsoMillis(
                    DateFormatter.parseDayMonthYear(
                        txtValidityDate.text.toString()
                    )
                )
            }
        }
        when{
            (orderValidity == "GTDys")->{

                // An empty day count is written back to the field as "0", so the toInt below has a
                // number to read.
                if (txtGTDys.text.trim().isEmpty()){
                    txtGTDys.setText("0")
                }

                val calendar = Calendar.getInstance()
                calendar.time = Date()
                // Example: 3 in txtGTDys gives the current time plus three days. GTDys is a choice
                // added only for MCXFO in populateSpinners; the request carries GTD.
                calendar.add(Calendar.DATE, txtGTDys.text.toString().toInt())
                gtdDate = DateFormatter.formatIsoMillis(calendar.time)
                validity = "GTD"
            }
            (orderValidity == "GTD") ->{
                val calendar = Calendar.getInstance()
                // A GTD order re-parses the date field and sets the time fields before formatting,
                // replacing the value computed above.
                calendar.time =  DateFormatter.parseDayMonthYear(txtValidityDate.text.toString())
                calendar.set(Calendar.HOUR,23)
                calendar.set(Calendar.MINUTE,59)
                calendar.set(Calendar.SECOND,59)
                gtdDate = DateFormatter.formatIsoMillis(calendar.time)
                validity = "GTD"
            }
        }
        // getAccountId() supplies the second argument, held locally as participantCode.
        val participantCode = placeOrderViewModel.getDataManager().getAccountId()
        // Fixed values are the source "MobileAndroid" and "NORMAL" at their positions.
        return PlaceOrder(clientId,participantCode,buy_sell,disclosedQty,clientOrderId,validity,price,orderType,productType,orderQuantity,
                bracketTarget,bracketSL, transactionPassword, isAmo,token,orderRemarks,toServer,"NORMAL",triggerPrice,gtdDate)
    }

    /**
     * Entry point of the submit flow. The swipe button calls it, and so do the Yes handlers in
     * validateOrder and the password dialog. After validation, a missing stored password (when
     * required) diverts to showTransactionPasswordDialog. Otherwise, with confirmation enabled and
     * no preview open, showConfirmDialog opens the preview, whose button calls placeOrder. In
     * every other case placeOrder runs at once, so a submit made while a preview is open places
     * directly.
     */
    private fun submitOrder() {
        // validateOrder may return false after opening a warning dialog. Its Yes handler sets an
        // acknowledgement flag and calls this method again.
        val valid = validateOrder()
        if (valid) {
            // Both branches currently follow the same flow.
            if (checkboxAMO.isChecked) {
                if (placeOrderViewModel.getDataManager().getTransactionPassword().isEmpty() && SettingsCache.instance.isTransactionPasswordEnabled()) {
                    showTransactionPasswordDialog()
                } else {
                    // ThemeUtils.isOrderConfirmationEnabled decides whether a preview is shown;
                    // context!! throws once the fragment is detached.
                    if (confirmDialog == null && ThemeUtils.isOrderConfirmationEnabled(context!!)) {
                        showConfirmDialog()
                    } else {
                        placeOrder()
                    }
                }
            } else {
                if (placeOrderViewModel.getDataManager().getTransactionPassword().isEmpty() && SettingsCache.instance.isTransactionPasswordEnabled()) {
                    showTransactionPasswordDialog()
                } else {
                    if (confirmDialog == null && ThemeUtils.isOrderConfirmationEnabled(context!!)) {
                        showConfirmDialog()
                    } else {
                        placeOrder()
                    }
                }
            }
        }
    }

    /**
     * Dismisses a showing completion dialog and undoes the toolbar swap from onViewCreated. The
     * main toolbar layout returns, and the custom toolbar layout and the basic toolbar are hidden.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (errorDialog != null && errorDialog!!.isShowing)
            errorDialog?.dismiss()

        activity?.let { it.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE }

        activity?.let {
            it.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE }

        activity?.let {
            it.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE }
        activity?.let {
            it.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE }
    }

    /**
     * Copies instrument values into the fields the rest of the screen reads. The price band goes
     * into exchange and lowPrice, decimalDisplace into triggerPriceText (the precision for trigger
     * formatting), plus lotSize and freezeLimit. Segment and names go into clientOrderId,
     * bracketTargetValue and bracketStopLossValue. Everything runs in one try block, so the first
     * failure skips every later assignment and those fields keep their earlier values.
     */
    @SuppressLint("SetTextI18n")
    fun populateInstrumentDetails() {
        try {

            // Unit labels appear only for NCDEX and MCXFO, and only for the properties the
            // instrument carries.
            if (SettingsCache.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) != null) {
                if ((SettingsCache.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "NCDEX") ||
                    (SettingsCache.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO")
                ) {
                    if (instrument?.extendedMarketProperties?.deliveryUnits != null) {
                        (findCachedViewById(R.id.lblQuantityUnit) as TextView).visibility =
                            View.VISIBLE
                        (findCachedViewById(R.id.lblQuantityUnit) as TextView).text =
                            "(${instrument?.extendedMarketProperties?.deliveryUnits?.value})"
                    }
                    if (instrument?.extendedMarketProperties?.priceQuotation != null) {
                        (findCachedViewById(R.id.lblPriceUnit) as TextView).visibility =
                            View.VISIBLE
                        (findCachedViewById(R.id.lblPriceUnit) as TextView).text =
                            "(${instrument?.extendedMarketProperties?.priceQuotation?.value})"
                    }
                }
            }
            //priceBand.low, high , etc
            exchange = instrument?.priceBand?.high.toString()
            // Both band values are stored as text. A null band gives the text "null", which is not
            // empty, so validateOrder still runs its range checks with it.
            lowPrice = instrument?.priceBand?.low.toString()

            //decimalDisplace
            triggerPriceText = instrument?.decimalDisplace!!.toString()

            //lotSize
            lotSize = instrument?.lotSize!!

            //freezeQunatity
            freezeLimit = instrument?.freezeQty!!

            // The lot chip is visible only for NSEFO and BSEFO (see setupFromArguments). There an
            // empty quantity becomes one lot, and the label shows quantity divided by lotSize with
            // integer division: 75 with lot 25 shows 3. A lot size of 0 throws
            // ArithmeticException, and the catch skips the rest of the method.
            if ((findCachedViewById(R.id.layoutLotSize) as ConstraintLayout?) != null) {
                if ((findCachedViewById(R.id.layoutLotSize) as ConstraintLayout).visibility == View.VISIBLE) {
                    (findCachedViewById(R.id.txtLotSize) as TextView).text = lotSize.toString()
                    (findCachedViewById(R.id.lblLotSizeCount) as TextView).visibility =
                        View.VISIBLE
                    if ((findCachedViewById(R.id.txtQuantity) as EditText).text.toString()
                            .isEmpty()
                    ) {
                        (findCachedViewById(R.id.txtQuantity) as EditText)
                            .setText(lotSize.toString())
                    }
                    (findCachedViewById(R.id.lblLotSizeCount) as TextView).text =
                        "${getString(R.string.lotCount)} ${
                            (findCachedViewById(R.id.txtQuantity) as EditText).text.toString()
                                .toInt() / lotSize
                        }"
                }
            }
            // For a new order, an empty or zero quantity takes defaultQuantity from the arguments,
            // else one lot. An edit is left alone because populateOrderFields runs later in
            // onInstrumentById and sets it from the order.
            if (!isModifyOrder) {
                if ((findCachedViewById(R.id.txtQuantity) as EditText).text.toString()
                        .isEmpty() || (findCachedViewById(R.id.txtQuantity) as EditText).text.toString()
                        .toInt() == 0
                ) {
                    if (!defaultQuantity.isNullOrEmpty()) {
                        (findCachedViewById(R.id.txtQuantity) as EditText)
                            .setText(defaultQuantity)
                    } else {
                        (findCachedViewById(R.id.txtQuantity) as EditText)
                            .setText(lotSize.toString())
                    }
                }
            }

            (findCachedViewById(R.id.txtQuantity) as EditText).setSelection(
                (findCachedViewById(
                    R.id.txtQuantity
                ) as EditText).text.toString().length
            )

            // The segment name becomes clientOrderId, which the preview shows and every request
            // builder sends as the order unique identifier.
            clientOrderId = SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())!!
            // Example: instrument id 2885 in a segment named NSECM gives "2885_NSECM".
            bracketTargetValue = "${instrument?.exchangeInstrumentID}_${
                SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())!!
            }"
            // Equity instruments use nameWithSeries and others use displayName. The same choice
            // titles toolbarScripDisplayName below.
            bracketStopLossValue =
                if (SettingsCache.getInstrumentType(instrument?.instrumentType.toString()) == "Equity") instrument?.nameWithSeries!! else instrument?.displayName!!
            if (SettingsCache.getInstrumentType(instrument?.instrumentType.toString()) == "Equity") {
                (findCachedViewById(R.id.toolbarScripDisplayName) as TextView).text =
                    "${instrument?.nameWithSeries} ${
                        SettingsCache.getSegmentOrEmpty(
                            instrument?.exchangeSegment.toString()
                        )
                    }"
            } else {
                (findCachedViewById(R.id.toolbarScripDisplayName) as TextView).text =
                    "${instrument?.displayName} ${
                        SettingsCache.getSegmentOrEmpty(
                            instrument?.exchangeSegment.toString()
                        )
                    }"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Styles the sell button as selected and the buy button as not, then sets transactionType to
     * SELL. When the price field is editable and an instrument is loaded, it prefills the price
     * with coLastTradedPrice, the first non-zero bid found in onInstrumentById.
     */
    fun selectSellMode() {
        (findCachedViewById(R.id.btnBuyPlaceOrder) as ConstraintLayout).setBackgroundResource(R.drawable.rounded_rect_green_border)
        (findCachedViewById(R.id.btnSellPlaceOrder) as ConstraintLayout).setBackgroundResource(R.drawable.rounded_rect_light_red_filled)
        (findCachedViewById(R.id.txtValueSell) as TextView).setTextColor(
            ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor)
        )
        (findCachedViewById(R.id.buttonSell) as TextView).setTextColor(
            ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor)
        )
        (findCachedViewById(R.id.iconSell) as IconTextView).setTextColor(
            ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor)
        )
        (findCachedViewById(R.id.txtValueBuy) as TextView).setTextColor(
            ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeTextColor)
        )
        (findCachedViewById(R.id.buttonBuy) as TextView).setTextColor(
            ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeTextColor)
        )
        (findCachedViewById(R.id.iconBuy) as IconTextView).setTextColor(
            ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeTextColor)
        )
        transactionType = "SELL"

        if ((findCachedViewById(R.id.txtPrice) as EditText).isEnabled) {
            if (instrument != null) {
                (findCachedViewById(R.id.txtPrice) as EditText).setText(
                    ThemeUtils.formatPrice(coLastTradedPrice.toString(), instrument?.decimalDisplace!!.toDouble())
                )
            }
        }
    }

    /**
     * Formats the current time with the pattern "dd MMM yyyy, hh.mm a" in the default locale. The
     * non-lenient flag only affects parsing, not formatting.
     */
    @SuppressLint("SimpleDateFormat")
    fun getFormattedDateTime(): CharSequence {
        val dateTimeFormat = SimpleDateFormat("dd MMM yyyy, hh.mm a")
        dateTimeFormat.isLenient = false
        return dateTimeFormat.format(Date())
    }

    /**
     * Listens to the order type spinner: when its selection changes, enables, disables, clears and fills
     * the price, trigger price, quantity and disclosed quantity fields and shows or hides the order block.
     */
    fun setupOrderTypeListener() {
        // Attaching the listener only stores it. The spinner reports its current and later
        // selections to it, including those set by populateSpinners and populateOrderFields.
        try {
            spinnerOrderType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    // The market protection block is hidden first. Only the Market/Auction and
                    // SL-M branches show it again, and only for products other than BO.
                    // buildPlaceOrder uses its visibility to decide on a protected limit price.
                    placeOrderBlock_9.visibility = View.GONE

                    // Market and Auction need no limit price. For a new order, only a CO keeps an
                    // editable trigger.
                    if (spinnerOrderType.selectedItem.toString() == "Market" || spinnerOrderType.selectedItem.toString() == "Auction") {
                        if (spinnerProductCode.selectedItem.toString() != "BO") {
                            placeOrderBlock_9.visibility = View.VISIBLE
                        }
                        // IOC validity clears and locks the disclosed quantity; any other validity
                        // opens it. The same rule is applied again in the Limit and OCO branches.
                        if (spinnerValidity.selectedItem != "IOC") {
                            txtDiscQty.isEnabled = true
                            disclosedQty_Increment.isEnabled = true
                            disclosedQty_Decrement.isEnabled = true
                        } else {
                            txtDiscQty.isEnabled = false
                            disclosedQty_Increment.isEnabled = false
                            disclosedQty_Decrement.isEnabled = false
                            txtDiscQty.setText("")
                        }
                        // Kotlin binds && tighter than ||, so this means a CO, or a BO outside
                        // NSECM, BSECM and MCXFO. In either case the disclosed quantity is cleared
                        // and locked.
                        if (spinnerProductCode.selectedItem.toString() == "CO" ||
                            spinnerProductCode.selectedItem.toString() == "BO" && (SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) != "NSECM" && SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) != "BSECM" && SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) != "MCXFO")
                        ) {
                            txtDiscQty.text.clear()
                            txtDiscQty.isEnabled = false
                            disclosedQty_Increment.isEnabled = false
                            disclosedQty_Decrement.isEnabled = false
                        }

                        if (!isModifyOrder) {
                            // A new cover order at market clears and locks the price and opens the
                            // trigger. It shows the range percent, and updateTriggerPriceFields
                            // fills the trigger from the current quotes for the selected side.
                            if (spinnerProductCode.selectedItem.toString() == "CO") {
                                txtPrice.isEnabled = false
                                price_Decrement.isEnabled = false
                                price_Increment.isEnabled = false
                                txtPrice.setText("")
                                txtTriggerPrice.isEnabled = true
                                triggerPrice_Decrement.isEnabled = true
                                triggerPrice_Increment.isEnabled = true


                                // triggerRangePercent is the percentage that updateTriggerPrice
                                // and updateTriggerPrices apply to the quote.
                                txtPercMax.setText(placeOrderViewModel.triggerRangePercent.toString())

                                updateTriggerPriceFields()
                            } else {

                                txtPrice.isEnabled = false
                                price_Decrement.isEnabled = false
                                price_Increment.isEnabled = false
                                txtPrice.setText("")
                                txtTriggerPrice.isEnabled = false
                                triggerPrice_Decrement.isEnabled = false
                                triggerPrice_Increment.isEnabled = false
                                txtTriggerPrice.setText("")
                            }

                        } else {

                            // Editing a cover order restores its trigger with triggerPriceText as
                            // precision. The trigger stays editable only for a StopMarket order,
                            // and price, disclosed quantity and market protection stay locked.
                            if ("CO" == order?.productType) {

                                // Trigger precision comes from triggerPriceText when it is non-empty,
                                // otherwise from AppConfig.getEnvironment().
                                txtTriggerPrice.setText(
                                    ThemeUtils.formatPrice(
                                        order?.triggerPrice.toString(),
                                        if (triggerPriceText.isNullOrEmpty()) AppConfig.getEnvironment().toDouble()
                                        else triggerPriceText.toDouble()
                                    )
                                )
                                if (order?.orderType ?: null == "StopMarket") {
                                    txtTriggerPrice.isEnabled = true
                                    triggerPrice_Decrement.isEnabled = true
                                    triggerPrice_Increment.isEnabled = true
                                }

                                txtPrice.isEnabled = false
                                price_Decrement.isEnabled = false
                                price_Increment.isEnabled = false

                                txtDiscQty.isEnabled = false
                                disclosedQty_Decrement.isEnabled = false
                                disclosedQty_Increment.isEnabled = false

                                placeOrderBlock_9.visibility = View.GONE
                                txtPrice.setText("")
                            } else {
                                // Other edits at Market or Auction clear and lock both price and
                                // trigger, whatever the order's stored type.
                                if (order!!.orderType == "Market") {

                                    txtPrice.isEnabled = false
                                    price_Decrement.isEnabled = false
                                    price_Increment.isEnabled = false
                                    txtPrice.setText("")
                                    txtTriggerPrice.isEnabled = false
                                    triggerPrice_Decrement.isEnabled = false
                                    triggerPrice_Increment.isEnabled = false
                                    txtTriggerPrice.setText("")
                                } else {
                                    txtPrice.setText("")
                                    txtPrice.isEnabled = false
                                    price_Decrement.isEnabled = false
                                    price_Increment.isEnabled = false
                                    txtTriggerPrice.isEnabled = false
                                    triggerPrice_Decrement.isEnabled = false
                                    triggerPrice_Increment.isEnabled = false
                                    txtTriggerPrice.setText("")


                                }
                            }
                        }

                    } else if (spinnerOrderType.selectedItem.toString() == "Limit") {

                        if (spinnerValidity.selectedItem != "IOC") {
                            txtDiscQty.isEnabled = true
                            disclosedQty_Increment.isEnabled = true
                            disclosedQty_Decrement.isEnabled = true
                        } else {
                            txtDiscQty.isEnabled = false
                            disclosedQty_Increment.isEnabled = false
                            disclosedQty_Decrement.isEnabled = false
                            txtDiscQty.setText("")

                        }
                        if (spinnerProductCode.selectedItem.toString() == "CO" ||
                            spinnerProductCode.selectedItem.toString() == "BO" && (SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) != "NSECM" && SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) != "BSECM" && SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) != "MCXFO")
                        ) {

                            txtDiscQty.text.clear()
                            txtDiscQty.isEnabled = false
                            disclosedQty_Increment.isEnabled = false
                            disclosedQty_Decrement.isEnabled = false
                        }
                        // Under Limit, only a CO keeps its trigger. validateOrder then needs the
                        // trigger below the limit for BUY and above it for SELL.
                        if (spinnerProductCode.selectedItem.toString() != "CO") {
                            txtTriggerPrice.setText("")
                            txtTriggerPrice.isEnabled = false
                            triggerPrice_Decrement.isEnabled = false
                            triggerPrice_Increment.isEnabled = false
                        }
                        txtPrice.isEnabled = true
                        price_Decrement.isEnabled = true
                        price_Increment.isEnabled = true
                        // Editing a BO reopens the fields of the edited leg only and fills them
                        // from the order. setupFromArguments applies the same per-leg split when
                        // the edit starts.
                        if (isModifyOrder) {
                            if ("BO" == order?.productType) {
                                if (order?.boLegDetails == "EntryLeg") {
                                    txtQuantity.isEnabled = true
                                    txtPrice.isEnabled = true
                                    quantity_Decrement.isEnabled = true
                                    quantity_Increment.isEnabled = true
                                    price_Decrement.isEnabled = true
                                    price_Increment.isEnabled = true
                                    txtPrice.setText(order?.limitPrice)
                                    txtDiscQty.setText(order?.disclosedQuantity.toString())
                                    txtDiscQty.isEnabled = false
                                    disclosedQty_Decrement.isEnabled = false
                                    disclosedQty_Increment.isEnabled = false
                                } else if (order?.boLegDetails == "StoplossExitLeg") {
                                    txtTriggerPrice.setText(
                                        ThemeUtils.formatPrice(
                                            order?.triggerPrice.toString(),
                                            if (triggerPriceText.isNullOrEmpty()) AppConfig.getEnvironment().toDouble()
                                            else triggerPriceText.toDouble()
                                        )
                                    )
                                    txtPrice.setText("")
                                    txtPrice.isEnabled = false
                                    price_Decrement.isEnabled = false
                                    price_Increment.isEnabled = false
                                    txtTriggerPrice.isEnabled = true
                                    triggerPrice_Decrement.isEnabled = true
                                    triggerPrice_Increment.isEnabled = true
                                    txtDiscQty.isEnabled = false
                                    disclosedQty_Increment.isEnabled = false
                                    disclosedQty_Decrement.isEnabled = false
                                } else if (order?.boLegDetails == "ProfitTargetExitLeg") {
                                    txtPrice.setText(order?.limitPrice)
                                    txtPrice.isEnabled = true
                                    price_Decrement.isEnabled = true
                                    price_Increment.isEnabled = true
                                    txtDiscQty.isEnabled = false
                                    disclosedQty_Increment.isEnabled = false
                                    disclosedQty_Decrement.isEnabled = false
                                }
                            } else if ("CO" == order?.productType) {
                                txtPrice.setText(order?.limitPrice)
                                txtTriggerPrice.setText(
                                    ThemeUtils.formatPrice(
                                        order?.triggerPrice.toString(),
                                        if (triggerPriceText.isNullOrEmpty()) AppConfig.getEnvironment().toDouble()
                                        else triggerPriceText.toDouble()
                                    )
                                )
                                txtTriggerPrice.isEnabled = false
                                triggerPrice_Decrement.isEnabled = false
                                triggerPrice_Increment.isEnabled = false
                                txtDiscQty.isEnabled = false
                                disclosedQty_Decrement.isEnabled = false
                                disclosedQty_Increment.isEnabled = false
                                placeOrderBlock_9.visibility = View.GONE
                            } else {
                                txtPrice.setText(order?.limitPrice ?: null)
                            }

                        } else {
                            // A price and quantity saved by onSaveInstanceState take priority.
                            // Otherwise, with no defaultPrice, the price is the side's best price
                            // from onInstrumentById: buyAvailablePrice is the first non-zero ask,
                            // and sellAvailablePrice is the first bid.
                            if (placeOrderViewModel.getPrice() != null) {
                                txtPrice.setText(placeOrderViewModel.getPrice())
                                txtQuantity.setText(placeOrderViewModel.getQuantity())
                            } else {
                                if (defaultPrice.isNullOrEmpty()) {
                                    // transactionType "BUY" prefills with buyAvailablePrice; any other
                                    // value prefills with sellAvailablePrice.
                                    if (transactionType == "BUY") {
                                        txtPrice.setText(
                                            ThemeUtils.formatPrice(
                                                buyAvailablePrice.toString(),
                                                instrument?.decimalDisplace!!.toDouble()
                                            )
                                        )
                                    } else {
                                        txtPrice.setText(
                                            ThemeUtils.formatPrice(
                                                sellAvailablePrice.toString(),
                                                instrument?.decimalDisplace!!.toDouble()
                                            )
                                        )
                                    }

                                }

                            }
                        }

                    } else if (spinnerOrderType.selectedItem.toString() == "SL-M") {
                        // SL-M takes a trigger only; the price is cleared and locked. The
                        // disclosed quantity follows IOC only in BSECM and NSECM and keeps its
                        // earlier state elsewhere.
                        if (spinnerProductCode.selectedItem.toString() != "BO") {
                            placeOrderBlock_9.visibility = View.VISIBLE
                        }

                        if (SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "BSECM" || SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "NSECM"
                        ) {

                            if (spinnerValidity.selectedItem == "IOC") {
                                txtDiscQty.isEnabled = false
                                disclosedQty_Increment.isEnabled = false
                                disclosedQty_Decrement.isEnabled = false
                                txtDiscQty.setText("")
                            } else {
                                txtDiscQty.isEnabled = true
                                disclosedQty_Increment.isEnabled = true
                                disclosedQty_Decrement.isEnabled = true
                            }
                        }
                        if (isModifyOrder) {


                            // Editing a CO or BO at SL-M locks the disclosed quantity. Any SL-M
                            // edit restores the order's trigger.
                            if (spinnerProductCode.selectedItem.toString() == "CO" ||
                                spinnerProductCode.selectedItem.toString() == "BO"
                            ) {
                                txtDiscQty.isEnabled = false
                                disclosedQty_Increment.isEnabled = false
                                disclosedQty_Decrement.isEnabled = false
                            }


                            txtTriggerPrice.setText(
                                ThemeUtils.formatPrice(
                                    order!!.triggerPrice,
                                    if (triggerPriceText.isNullOrEmpty()) AppConfig.getEnvironment().toDouble()
                                    else triggerPriceText.toDouble()
                                )
                            )
                        }
                        txtTriggerPrice.isEnabled = true
                        triggerPrice_Decrement.isEnabled = true
                        triggerPrice_Increment.isEnabled = true
                        txtPrice.isEnabled = false
                        price_Decrement.isEnabled = false
                        price_Increment.isEnabled = false
                        txtPrice.setText("")

                    } else if (spinnerOrderType.selectedItem.toString() == "OCO") {
                        // OCO opens both price and trigger. IOC clears the disclosed quantity. An
                        // edit restores the order's disclosed quantity, price and trigger, and a
                        // new order prefills the side's best price.
                        if (spinnerValidity.selectedItem == "IOC") {
                            txtDiscQty.isEnabled = false
                            disclosedQty_Increment.isEnabled = false
                            disclosedQty_Decrement.isEnabled = false
                            txtDiscQty.setText("")
                        } else {
                            if (isModifyOrder) {
                                txtDiscQty.setText(order?.disclosedQuantity)
                                // In the OCO and default branches, prices are formatted with the
                                // instrument's decimalDisplace, not with triggerPriceText as in the
                                // CO and SL-M paths.
                                txtPrice.setText(
                                    ThemeUtils.formatPrice(
                                        order!!.limitPrice, instrument?.decimalDisplace!!.toDouble()
                                    )
                                )
                                txtTriggerPrice.setText(
                                    ThemeUtils.formatPrice(
                                        order!!.triggerPrice, instrument?.decimalDisplace!!.toDouble()
                                    )
                                )
                            }
                            txtDiscQty.isEnabled = true
                            disclosedQty_Increment.isEnabled = true
                            disclosedQty_Decrement.isEnabled = true
                        }

                        txtPrice.isEnabled = true
                        price_Decrement.isEnabled = true
                        price_Increment.isEnabled = true

                        if (!isModifyOrder) {
                            if (transactionType == "BUY") {
                                txtPrice.setText(
                                    ThemeUtils.formatPrice(
                                        buyAvailablePrice.toString(),
                                        instrument?.decimalDisplace!!.toDouble()
                                    )
                                )
                            } else {
                                txtPrice.setText(
                                    ThemeUtils.formatPrice(
                                        sellAvailablePrice.toString(),
                                        instrument?.decimalDisplace!!.toDouble()
                                    )
                                )
                            }
                        }
                        txtTriggerPrice.isEnabled = true
                        triggerPrice_Decrement.isEnabled = true
                        triggerPrice_Increment.isEnabled = true
                    } else {
                        // Any other type, such as SL-L, opens both price and trigger. Only BSECM
                        // ties the disclosed quantity to IOC in this branch.
                        if (SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "BSECM"
                        ) {

                            if (spinnerValidity.selectedItem == "IOC") {
                                txtDiscQty.isEnabled = false
                                disclosedQty_Increment.isEnabled = false
                                disclosedQty_Decrement.isEnabled = false
                                txtDiscQty.setText("")
                            } else {
                                txtDiscQty.isEnabled = true
                                disclosedQty_Increment.isEnabled = true
                                disclosedQty_Decrement.isEnabled = true
                            }
                        }

                        if (isModifyOrder) {
                            txtPrice.setText(
                                ThemeUtils.formatPrice(
                                    order!!.limitPrice, instrument?.decimalDisplace!!.toDouble()
                                )
                            )
                            txtTriggerPrice.setText(
                                ThemeUtils.formatPrice(
                                    order!!.triggerPrice, instrument?.decimalDisplace!!.toDouble()
                                )
                            )

                        } else {
                            if (transactionType == "BUY") {
                                txtPrice.setText(
                                    ThemeUtils.formatPrice(
                                        buyAvailablePrice.toString(),
                                        instrument?.decimalDisplace!!.toDouble()
                                    )
                                )
                            } else {
                                txtPrice.setText(
                                    ThemeUtils.formatPrice(
                                        sellAvailablePrice.toString(),
                                        instrument?.decimalDisplace!!.toDouble()
                                    )
                                )
                            }

                        }

                        txtPrice.isEnabled = true
                        price_Decrement.isEnabled = true
                        price_Increment.isEnabled = true
                        txtTriggerPrice.isEnabled = true
                        triggerPrice_Decrement.isEnabled = true
                        triggerPrice_Increment.isEnabled = true
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    TODO("not implemented")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the cover range bounds, then setupFromArguments reads the arguments again and calls
     * loadInstrument. Every resume repeats the whole argument setup.
     */
    override fun onResume() {
        super.onResume()
        basePrice = 0.0
        askPrice = 0.0

        setupFromArguments()

    }

    /**
     * Rebuilds the order type spinner from orderTypes. StopLimit shows as SL-L and StopMarket as
     * SL-M (any case), and the names are sorted. The selection survives the rebuild in this
     * priority: orderTag when set, then the item selected before, then the view model's default
     * for the segment. With orderTypes empty nothing happens, and the spinner keeps its old
     * adapter.
     */
    fun populateOrderTypes() {
        var selectedValue: String? = null

        if (null != spinnerOrderType) {
            if (null != spinnerOrderType.selectedItem) {
                selectedValue = spinnerOrderType.selectedItem.toString()
            }
        }
        val orderTypesStr = ArrayList<String>()
        if (orderTypes.isNotEmpty()) {
            for (i in orderTypes.indices) {
                if (orderTypes[i].equals("StopLimit", true))
                    orderTypesStr.add("SL-L")
                else if (orderTypes[i].equals("StopMarket", true))
                    orderTypesStr.add("SL-M")
                else
                    orderTypesStr.add(orderTypes[i])
            }

            // Natural string order, e.g. [Market, Limit, StopLimit] becomes [Limit, Market, SL-L].
            orderTypesStr.sort()
            orderTypeAdapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, orderTypesStr)
            spinnerOrderType.background
                .setColorFilter(ThemeUtils.getThemeColor(context!!, com.arhamshare.xts.R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP);
            spinnerOrderType.adapter = orderTypeAdapter
            orderTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
            if(orderTag.isNotEmpty()){
                // ArrayAdapter.getPosition returns -1 for a name that is not in the list, such as
                // a previous SL-M after the CO path removed StopMarket.
                val spinnerValue = orderTypeAdapter.getPosition(orderTag)
                spinnerOrderType.setSelection(spinnerValue)
            }else if (null != selectedValue) {
                val spinnerValue = orderTypeAdapter.getPosition(selectedValue)
                spinnerOrderType.setSelection(spinnerValue)
            } else {
                val defaultValue =
                        orderTypeAdapter.getPosition(placeOrderViewModel.getDefaultOrderType(SettingsCache.instance.getSegmentName("${placeOrderViewModel.getExchangeSegment()}"))) // defaults based on segment
                spinnerOrderType.setSelection(defaultValue)
            }
        }
    }

    /**
     * Opens the trigger controls and fills txtTriggerPrice for a cover order. BUY computes the
     * range with updateTriggerPrice and writes basePrice; SELL uses updateTriggerPrices and writes
     * askPrice. Both read the LTP text from the activity toolbar. Without a usable quote, both
     * bounds are zeroed and the range shows "0.0 - 0.0". An edit then replaces the trigger with
     * the order's own, and market protection is hidden.
     */
    fun updateTriggerPriceFields() {
        txtTriggerPrice.isEnabled = true
        triggerPrice_Decrement.isEnabled = true
        triggerPrice_Increment.isEnabled = true
        if (transactionType.equals("BUY", ignoreCase = true)) {
            if (SettingsCache.instance.getSegmentName("${placeOrderViewModel.getExchangeSegment()}")  == "MCXFO") {
                // MCXFO only needs a non-zero buyAvailablePrice, while other segments need it
                // positive. The two rules differ only for negative prices, which MCXFO input
                // accepts.
                if (buyAvailablePrice == 0.0) {

                    askPrice = 0.0
                    basePrice = 0.0
                    txtTriggerPriceRange.setText("$basePrice - $askPrice")
                } else {
                    var ltp = activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text
                    // toolbar_LTP is written by updateMarketData. An empty text skips the update,
                    // and the bounds keep their previous values.
                    if ("${ltp}".length > 0) {
                        updateTriggerPrice("$ltp".toDouble())
                    }
                }
            } else if (buyAvailablePrice > 0) {
                var ltp = activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text
                if ("${ltp}".length > 0) {
                    updateTriggerPrice("$ltp".toDouble())
                }
            } else {
                askPrice = 0.0
                basePrice = 0.0
                txtTriggerPriceRange.setText("$basePrice - $askPrice")
            }

            // basePrice is the lower bound from updateTriggerPrice, so a BUY cover trigger starts
            // at the bottom of the range.
            val priceText = "$basePrice"

            txtTriggerPrice.setText(ThemeUtils.formatPrice(priceText,if (triggerPriceText.isEmpty())AppConfig.environment.toDouble() else triggerPriceText.toDouble()))
        } else {
            if (SettingsCache.instance.getSegmentName("${placeOrderViewModel.getExchangeSegment()}")  == "MCXFO") {
                if (coLastTradedPrice == 0.0) {

                    askPrice = 0.0
                    basePrice = 0.0
                    txtTriggerPriceRange.setText("$basePrice - $askPrice")
                } else {
                    var ltp = activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text
                    if ("${ltp}".length > 0) {
                        updateTriggerPrices("$ltp".toDouble())
                    }
                }
            } else if (coLastTradedPrice > 0) {
                var ltp = activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text
                if ("${ltp}".length > 0) {
                    updateTriggerPrices("$ltp".toDouble())
                }
            } else {
                askPrice = 0.0
                basePrice = 0.0
                txtTriggerPriceRange.setText("$basePrice - $askPrice")
            }

            // SELL starts at askPrice, the upper bound from updateTriggerPrices.
            val priceText = "$askPrice"

            txtTriggerPrice.setText(ThemeUtils.formatPrice(priceText,if (triggerPriceText.isEmpty())AppConfig.environment.toDouble() else triggerPriceText.toDouble()))
        }


        if (isModifyOrder)
            txtTriggerPrice.setText(ThemeUtils.formatPrice("${order?.triggerPrice}",if (triggerPriceText.isEmpty())AppConfig.environment.toDouble() else triggerPriceText.toDouble()))

        txtPercMax.text = "${placeOrderViewModel.triggerRangePercent}"
        placeOrderBlock_9.visibility = View.GONE
    }

    // Fills the form from the order being modified, or from the preset values for a new order.
    fun populateOrderFields() {
        try {
            if (order != null) {
                // remainingQuantity becomes the shown quantity. buildModifyOrderRequest adds
                // filledQuantity back when sending.
                var quantity = order?.remainingQuantity?.toInt()
                // Outside dealer mode with eDIS enabled, the remaining quantity is subtracted from
                // availableQuantity, which the CNC SELL check in validateOrder reads. Example:
                // used 100, remaining 30 leaves 70.
                if (!placeOrderViewModel.dataManager.isDealerMode()) {
                    if (SettingsCache.instance.isEdisEnabled()) {
                        availableQuantity -= quantity!!
                    }
                }
                txtQuantity.setText(quantity.toString())
                // A displayPrice of "0" counts as none and leaves the price field as it is. The
                // trigger check below treats "0" the same way.
                if (!order?.displayPrice.isNullOrEmpty() && order?.displayPrice != "0") {
                    txtPrice.setText(
                        ThemeUtils.formatPrice(
                            order!!.displayPrice,
                            instrument!!.decimalDisplace!!.toDouble()
                        )
                    )
                }
                if (!order?.disclosedQuantity.isNullOrEmpty() && order!!.disclosedQuantity != "0") {
                    txtDiscQty.setText(order!!.disclosedQuantity)
                }

                if (!order?.triggerPrice.isNullOrEmpty() && order?.triggerPrice != "0") {
                    txtTriggerPrice.setText(
                        ThemeUtils.formatPrice(
                            order?.triggerPrice.toString(),
                            if (triggerPriceText.isEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble()
                        )
                    )
                }
                // Request names are mapped back to spinner names before lookup. The resulting
                // selections are reported to the order type and product listeners, which then open
                // or lock fields for the edit.
                if (!order?.orderType.isNullOrEmpty()) {
                    if (order?.orderType.equals("StopLimit", true)) {
                        spinnerOrderType.setSelection(
                            orderTypeAdapter.getPosition(
                                "SL-L"
                            )
                        )
                    } else if (order?.orderType.equals("StopMarket", true)) {
                        spinnerOrderType.setSelection(
                            orderTypeAdapter.getPosition(
                                "SL-M"
                            )
                        )
                    } else {
                        spinnerOrderType.setSelection(orderTypeAdapter.getPosition(order!!.orderType))
                    }
                }
                if (!order?.productType.isNullOrEmpty()) {
                    spinnerProductCode.setSelection(
                        productTypeAdapter.getPosition(
                            order!!.productType
                        )
                    )
                }
                if (!order?.expiration.isNullOrEmpty()) {
                    spinnerValidity.setSelection(
                        validityTypeAdapter.getPosition(
                            order!!.expiration
                        )
                    )
                }

                // An AMO order ticks and locks the checkbox and returns early, leaving the AMO row
                // visible. Any other edit hides the row.
                if (order?.isAMO != null) {
                    if (order?.isAMO!!) {
                        checkboxAMO.isChecked = true
                        checkboxAMO.isEnabled = false
                        return
                    }
                }
                layoutIsAMO.visibility = View.GONE
            } else {
                // For a new order, a non-empty defaultPrice fills the price. When disclosedQty
                // contains BO and both remarks and stopLossValue are set, those two fill the
                // square-off and stop-loss fields as well.
                if (defaultPrice.isNotEmpty()) {
                    if (disclosedQty.isNotEmpty() && disclosedQty.contains("BO")) {
                        if (remarks.isNotEmpty()) {
                            if (stopLossValue.isNotEmpty()) {
                                txtSquareOff.setText(remarks)
                                txtStopLoss.setText(stopLossValue)
                            }
                        }
                    }

                    txtPrice.setText(defaultPrice)
                }
                // symbol carries the ProductType argument and selects the matching product.
                if (!symbol.isNullOrEmpty()) {
                    spinnerProductCode.setSelection(productTypeAdapter.getPosition(symbol))
                }
                // The literal text "null" is skipped, as are null and empty.
                if (!defaultQuantity.isNullOrEmpty() && defaultQuantity != "null") {
                    txtQuantity.setText(defaultQuantity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Sets the allowed characters and the decimal precision of the price fields according to the
    // segment of the selected instrument.
    fun setupInputFilters() {
        try {
            val segmentName =
                    SettingsCache.instance.getSegmentName(
                            placeOrderViewModel.getExchangeSegment().toString()
                    )

            // BSECD and NSECD accept digits and a dot. Their DecimalInputFilter takes 7 and 4,
            // against 7 and 2 in the default branch.
            if (segmentName == "BSECD" || segmentName == "NSECD") {
                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }
                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                // Assigning filters replaces the whole array, so any filter the field had before,
                // such as one from the layout, no longer applies.
                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtSquareOff),
                                            7,
                                            4
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView().findViewById<EditText>(R.id.txtStopLoss),
                                            7,
                                            4
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTrailingStopLoss),
                                            7,
                                            4
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView().findViewById<EditText>(R.id.txtPrice),
                                            7,
                                            4
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTriggerPrice),
                                            7,
                                            4
                                    )
                            )
                }
            } else if (segmentName == "MCXFO") {
                // MCXFO also accepts "-", matching the negative values its step buttons in onClick
                // can produce. Its filters are CommodityPriceFilter with 8 and 2.
                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.-")
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.-")
                }

                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.-")
                }
                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.-")
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.-")
                }

                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    filters =
                            arrayOf(
                                    CommodityPriceFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtSquareOff),
                                            8,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    filters =
                            arrayOf(
                                    CommodityPriceFilter(
                                            requireView().findViewById<EditText>(R.id.txtStopLoss),
                                            8,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    filters =
                            arrayOf(
                                    CommodityPriceFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTrailingStopLoss),
                                            8,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    filters =
                            arrayOf(
                                    CommodityPriceFilter(
                                            requireView().findViewById<EditText>(R.id.txtPrice),
                                            8,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    filters =
                            arrayOf(
                                    CommodityPriceFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTriggerPrice),
                                            8,
                                            2
                                    )
                            )
                }
            } else {
                // All other segments accept digits and a dot, with DecimalInputFilter(7, 2).
                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtSquareOff),
                                            7,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView().findViewById<EditText>(R.id.txtStopLoss),
                                            7,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTrailingStopLoss),
                                            7,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView().findViewById<EditText>(R.id.txtPrice),
                                            7,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTriggerPrice),
                                            7,
                                            2
                                    )
                            )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Listens to the product spinner and reshapes the form for the chosen product. CO shows the
     * trigger blocks, hides the bracket blocks and forces DAY validity. BO drops stop, OCO and
     * Auction types and shows its bracket blocks. Any other product restores the full order type
     * list and the normal blocks. Because the CO and BO paths shrink the shared orderTypes list,
     * later rebuilds show the reduced list until another product restores it.
     */
    fun setupProductCodeListener() {
        try {
            requireView().findViewById<Spinner>(R.id.spinnerProductCode).apply {
                onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            @SuppressLint("SetTextI18n")
                            override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long
                            ) {

                                // Changing the product during a new order closes any open preview.
                                if (!isModifyOrder) {
                                    confirmDialog?.dismiss()
                                }
                                if (requireView()
                                                .findViewById<Spinner>(R.id.spinnerProductCode)
                                                .selectedItem.toString() == "CO"
                                ) {
                                    placeOrderViewModel.updateState(placeOrderViewModel.getState())
                                    requireView()
                                            .findViewById<ConstraintLayout>(
                                                    R.id.placeOrderBlock_10
                                            )
                                            .setVisibility(View.GONE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(
                                                    R.id.placeOrderBlock_11
                                            )
                                            .setVisibility(View.GONE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_8)
                                            .setVisibility(View.GONE)

                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_5)
                                            .setVisibility(View.VISIBLE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_3)
                                            .setVisibility(View.VISIBLE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.validityBlock)
                                            .setVisibility(View.GONE)

                                    // An edited CO at StopMarket keeps its order type, quantity
                                    // and disclosed quantity locked; only the trigger remains
                                    // adjustable.
                                    if (isModifyOrder && getOrder()?.orderType == "StopMarket") {
                                        requireView().findViewById<Spinner>(R.id.spinnerOrderType)
                                                .isEnabled = false
                                        requireView().findViewById<EditText>(R.id.txtQuantity)
                                                .isEnabled = false
                                        requireView().findViewById<TextView>(R.id.quantity_Decrement)
                                                .isEnabled = false
                                        requireView().findViewById<TextView>(R.id.quantity_Increment)
                                                .isEnabled = false
                                        requireView().findViewById<EditText>(R.id.txtDiscQty)
                                                .isEnabled = false
                                        requireView()
                                                .findViewById<TextView>(R.id.disclosedQty_Decrement)
                                                .isEnabled = false
                                        requireView()
                                                .findViewById<TextView>(R.id.disclosedQty_Increment)
                                                .isEnabled = false
                                    } else {
                                        // For other CO cases these three order types are removed.
                                        // populateOrderTypes must follow the removals so the
                                        // trigger state matches the shortened list.
                                        orderTypes.remove("StopLimit")
                                        orderTypes.remove("StopMarket")
                                        orderTypes.remove("OCO")
                                        populateOrderTypes()
                                    }
                                    // CO is forced to DAY here. buildModifyOrderRequest also sends
                                    // DAY for any CO.
                                    requireView()
                                            .findViewById<Spinner>(R.id.spinnerValidity)
                                            .setSelection(validityTypeAdapter.getPosition("DAY"))
                                    // Fills the trigger and range from the current quotes for the
                                    // current side.
                                    updateTriggerPriceFields()
                                } else if (requireView()
                                                .findViewById<Spinner>(R.id.spinnerProductCode)
                                                .selectedItem.toString() == "BO"
                                ) {
                                    placeOrderViewModel.updateState(placeOrderViewModel.getState())
                                    // Editing a BO not at StopMarket, and any new BO, drop
                                    // StopLimit, StopMarket, OCO and Auction before the spinner is
                                    // rebuilt.
                                    if (isModifyOrder && getOrder()?.orderType != "StopMarket") {
                                        orderTypes.remove("StopLimit")
                                        orderTypes.remove("StopMarket")
                                        orderTypes.remove("OCO")
                                        orderTypes.remove("Auction")
                                        populateOrderTypes()
                                    }

                                    if (!isModifyOrder) {
                                        orderTypes.remove("StopLimit")
                                        orderTypes.remove("StopMarket")
                                        orderTypes.remove("OCO")
                                        orderTypes.remove("Auction")
                                        populateOrderTypes()

                                        // For a new BO, market protection and blocks 8 and 5 are
                                        // hidden and blocks 10 and 11 are shown. An edited BO
                                        // shows the same two blocks in setupFromArguments.
                                        requireView()
                                                .findViewById<ConstraintLayout>(
                                                        R.id.placeOrderBlock_9
                                                )
                                                .setVisibility(View.GONE)
                                        requireView()
                                                .findViewById<ConstraintLayout>(
                                                        R.id.placeOrderBlock_8
                                                )
                                                .setVisibility(View.GONE)
                                        requireView()
                                                .findViewById<ConstraintLayout>(
                                                        R.id.placeOrderBlock_5
                                                )
                                                .setVisibility(View.GONE)
                                        requireView()
                                                .findViewById<ConstraintLayout>(
                                                        R.id.placeOrderBlock_10
                                                )
                                                .setVisibility(View.VISIBLE)
                                        requireView()
                                                .findViewById<ConstraintLayout>(
                                                        R.id.placeOrderBlock_11
                                                )
                                                .setVisibility(View.VISIBLE)
                                        requireView().findViewById<Spinner>(R.id.spinnerOrderType)
                                                .isEnabled = true
                                    }
                                } else {
                                    if (isModifyOrder) {
                                        if (requireView()
                                                        .findViewById<Spinner>(
                                                                R.id.spinnerOrderType
                                                        )
                                                        .selectedItem ==
                                                        "StopLimit" ||
                                                        requireView()
                                                                .findViewById<Spinner>(
                                                                        R.id.spinnerOrderType
                                                                )
                                                                .selectedItem == "StopMarket"
                                        ) {
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTriggerPrice)
                                                    .setText(
                                                            ThemeUtils.formatPrice(
                                                                    getOrder()?.triggerPrice.toString(),
                                                                    triggerPriceText.let {
                                                                        // formatPrice gets AppConfig.environment when
                                                                        // triggerPriceText is null or empty, and otherwise
                                                                        // the name parsed as a Double. A name that is not
                                                                        // numeric throws NumberFormatException here.
                                                                        if (it.isNullOrEmpty()) {
                                                                            AppConfig.environment.toDouble()
                                                                        } else {
                                                                            triggerPriceText.toDouble()
                                                                        }
                                                                    }
                                                            )
                                                    )
                                        }
                                        // Edits hide the AMO row; new orders show it again after
                                        // an empty trigger range.
                                        requireView()
                                                .findViewById<ConstraintLayout>(R.id.layoutIsAMO)
                                                .setVisibility(View.GONE)
                                    } else {
                                        requireView()
                                                .findViewById<TextView>(R.id.txtTriggerPriceRange)
                                                .setText("")
                                        requireView()
                                                .findViewById<ConstraintLayout>(R.id.layoutIsAMO)
                                                .setVisibility(View.VISIBLE)
                                        // Clearing must come before orderTypes is set again, so that
                                        // removals made under CO or BO are undone and the list is
                                        // rebuilt only from getRmsOrderTypes().
                                        // populateOrderTypes then runs on the rebuilt list.
                                        orderTypes.clear()
                                        orderTypes = SettingsCache.instance.getRmsOrderTypes()
                                        populateOrderTypes()
                                    }

                                    requireView().findViewById<Spinner>(R.id.spinnerOrderType)
                                            .isEnabled = true

                                    // Market takes no trigger, so the trigger is cleared and
                                    // locked after the switch back.
                                    if (requireView()
                                                    .findViewById<Spinner>(R.id.spinnerOrderType)
                                                    .selectedItem == "Market"
                                    ) {
                                        requireView().findViewById<EditText>(R.id.txtTriggerPrice)
                                                .isEnabled = false
                                        requireView()
                                                .findViewById<TextView>(R.id.triggerPrice_Decrement)
                                                .isEnabled = false
                                        requireView()
                                                .findViewById<TextView>(R.id.triggerPrice_Increment)
                                                .isEnabled = false
                                        requireView()
                                                .findViewById<EditText>(R.id.txtTriggerPrice)
                                                .setText("")
                                    }

                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_10)
                                            .setVisibility(View.GONE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_11)
                                            .setVisibility(View.GONE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_8)
                                            .setVisibility(View.VISIBLE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_3)
                                            .setVisibility(View.VISIBLE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_4)
                                            .setVisibility(View.VISIBLE)
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                                TODO("not implemented")
                            }
                        }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Listens to the validity spinner. For products other than CO, it stores the name in
     * orderValidity and shows the matching date controls: IOC and the default branch show today's
     * date, GTD shows an editable date, and GTDys shows the day-count field. A CO selection
     * changes nothing here, so orderValidity keeps its previous value.
     */
    fun setupValiditySpinner() {
        try {
            spinnerValidity.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {

                    if (spinnerProductCode.selectedItem
                            .toString() != "CO"
                    ) {

                        // Only this listener assigns orderValidity, which buildPlaceOrder and
                        // buildModifyOrderRequest read.
                        orderValidity = spinnerValidity.selectedItem.toString()

                        if (spinnerValidity.selectedItem == "IOC") {
                            validityBlock__1.visibility = View.VISIBLE
                            GTDysBlock.visibility = View.GONE
                            validityBlock.visibility = View.VISIBLE
                            iconValidityDate.visibility = View.GONE
                            txtValidityDate.visibility = View.VISIBLE
                            txtValidityDate.setText(
                                DateUtils.instance.formatSpacedDate(
                                    Date()
                                )
                            )
                            txtDiscQty.setEnabled(false)
                            disclosedQty_Increment.setEnabled(false)
                            disclosedQty_Decrement.setEnabled(false)
                            txtDiscQty.setText("")
                        } else if (spinnerValidity.selectedItem == "GTD") {

                            // An edit shows the order's expiry and a new order shows today. The
                            // request builders parse this text back with parseDayMonthYear, and
                            // onDateRange writes "dd-MMM-yyyy" here, so these formats have to
                            // agree.
                            if (isModifyOrder) {
                                txtValidityDate.setText(
                                  DateUtils.instance.formatRecentDate(order!!.orderExpiryDate)
                                )
                            } else {
                                txtValidityDate.text =
                                    DateUtils.instance.today()
                            }
                            validityBlock__1.visibility = View.VISIBLE
                            GTDysBlock.visibility = View.GONE
                            validityBlock.visibility = View.VISIBLE
                            // Only GTD shows iconValidityDate, which opens the expiry picker in
                            // onClick.
                            iconValidityDate.visibility = View.VISIBLE
                            txtValidityDate.visibility = View.VISIBLE


                            txtDiscQty.setEnabled(true)
                            disclosedQty_Increment.setEnabled(true)
                            disclosedQty_Decrement.setEnabled(true)
                        } else if (spinnerValidity.selectedItem == "GTDys") {
                            validityBlock__1.visibility = View.VISIBLE
                            validityBlock.visibility = View.VISIBLE
                            iconValidityDate.visibility = View.GONE
                            txtValidityDate.visibility = View.VISIBLE
                            txtValidityDate.setText(
                                DateUtils.instance.formatSpacedDate(
                                    Date()
                                )
                            )
                            GTDysBlock.visibility = View.VISIBLE
                            txtGTDys.visibility = View.VISIBLE

                        } else {
                            validityBlock__1.visibility = View.VISIBLE
                            validityBlock.visibility = View.VISIBLE
                            iconValidityDate.visibility = View.GONE
                            txtValidityDate.visibility = View.VISIBLE
                            GTDysBlock.visibility = View.GONE
                            txtValidityDate.setText(
                                DateUtils.instance.formatSpacedDate(
                                    Date()
                                )
                            )


                            // Cash segments and MCXFO open the disclosed quantity for these
                            // validities whatever the order type.
                            if (SettingsCache.instance.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "NSECM" ||
                                SettingsCache.instance.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "BSECM" ||
                                SettingsCache.instance.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO"
                            ) {
                                txtDiscQty.setEnabled(true)
                                disclosedQty_Increment.setEnabled(true)
                                disclosedQty_Decrement.setEnabled(true)
                            } else {
                                // Stop-loss order types cannot carry a disclosed quantity
                                if (spinnerOrderType.selectedItem == "SL-L" || spinnerOrderType.selectedItem == "SL-M") {
                                    txtDiscQty.setEnabled(false)
                                    disclosedQty_Increment.setEnabled(false)
                                    disclosedQty_Decrement.setEnabled(false)
                                    txtDiscQty.setText("")
                                } else if (spinnerProductCode.selectedItem.toString() == "BO" || spinnerProductCode.selectedItem.toString() == "CO") {
                                    return
                                } else {
                                    txtDiscQty.setEnabled(true)
                                    disclosedQty_Increment.setEnabled(true)
                                    disclosedQty_Decrement.setEnabled(true)
                                }
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    TODO("not implemented")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for the transaction password in a non-cancelable dialog with a custom title. The entry
     * is masked, limited to 12 characters and passed through InputFilters.
     * mainHandler.getPasswordMessage with bounds 6 and 12 accepts an entry by returning "OK". An
     * accepted password is stored in the data manager; when no preview is open, the dialog closes
     * and submitOrder runs again past the password step.
     */
    @SuppressLint("InflateParams")
    fun showTransactionPasswordDialog() {
        val factory = LayoutInflater.from(context)
        val view = factory?.inflate(R.layout.custom_alert_dailog_title, null)
        val tv = view?.findViewById<TextView>(R.id.customTitle)
        val others = view?.findViewById<TextView>(R.id.customTitleWithOutIcon)
        val icon = view?.findViewById<ImageView>(R.id.icon)
        tv?.visibility = View.GONE
        icon?.visibility = View.GONE
        others?.visibility = View.VISIBLE
        others?.text = resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        val builder = AlertDialog.Builder(context)

        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_transaction_password, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        val editTransPassword = dialogView.inputTransPwd
        editTransPassword.transformationMethod = PasswordTransformation()
        editTransPassword.filters = arrayOf(InputFilters, InputFilter.LengthFilter(12))
        editTransPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        // The positive button is rebound below so that a failed check keeps the dialog open
        builder.setPositiveButton(resources.getString(R.string.yes)) { _, _ -> }
        builder.setNegativeButton(resources.getString(R.string.no)) { dialog, _ -> dialog.cancel() }

        val dialog = builder.create()
        dialog.setCustomTitle(view)
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (editTransPassword.text.toString().isEmpty())
                SnackbarHelper.showSnackbar(
                    context!!,
                    coordinatorLayoutPlaceOrder,
                    getString(R.string.PLAC_ORD_EMPTY_PWD)
                )
            else {
                // A null mainHandler yields null here, which leads to the invalid-password toast.
                val msg = mainHandler?.getPasswordMessage(editTransPassword, 6, 12)
                if (msg != null && msg.equals("OK", ignoreCase = true)) {
                    placeOrderViewModel.dataManager.setTransactionPassword(editTransPassword.text.toString())
                    // The dialog closes and the form resets only while confirmDialog is
                    // null. Otherwise the password is stored but the dialog remains open.
                    if (confirmDialog == null) {
                        dialog.cancel()
                        submitOrder()
                    }
                } else {
                    CustomToast.showToast(
                        resources.getString(R.string.invalid_password_try_again),
                        context!!
                    )
                }
            }
        }
    }

    /**
     * Sends the request that fits the order. A new CO goes to placeCoverOrder; a new BO goes to
     * placeBracketOrder with bracketTargetValue and bracketStopLossValue; other new orders go to
     * placeOrder. An edited BO goes to modifyBracketOrder and any other edit to modifyOrder. The
     * current confirmDialog, possibly null, is passed along with each call.
     */
    fun placeOrder() {
        if (order == null) {
            if (spinnerProductCode.selectedItem.toString() == "CO") {
                placeOrderViewModel.placeCoverOrder(
                    confirmDialog,
                    buildCoverOrderRequest()
                )
            } else if (spinnerProductCode.selectedItem.toString() == "BO") {
                placeOrderViewModel.placeBracketOrder(
                    confirmDialog,
                    bracketTargetValue,
                    bracketStopLossValue,
                    buildBracketOrderRequest()
                )
            } else {
                placeOrderViewModel.placeOrder(confirmDialog, buildPlaceOrder())
            }
        } else {
            // An edit is routed by the order's own productType, since the product spinner is
            // locked for edits.
            if (order?.productType == "BO") {
                placeOrderViewModel.modifyBracketOrder(
                    confirmDialog,
                    buildModifyBracketOrder(),
                    order!!
                )
            } else {
                placeOrderViewModel.modifyOrder(
                    confirmDialog,
                    buildModifyOrderRequest()
                )
            }
        }
    }

    /**
     * Fills the participant code spinner from the JSON array stored in the data manager. It keeps
     * codes whose exchangeSegment matches the current segment (ignoring case) and that are not
     * empty, then appends NONE and INST if they are missing. With no match, or on any error, the
     * participation block is hidden and orderRemark becomes NONE, which the request builders send
     * as an empty remark.
     */
    fun loadParticipantCodes() {
        try {
            orderTypeList.clear()
            // Gson returns null for null or empty JSON text, and asList on it then throws into the
            // catch below.
            val coList =
                Gson().fromJson<Array<ParticipantCode>>(placeOrderViewModel.dataManager.getParticipantCodes(), Array<ParticipantCode>::class.java)
            val activityList = coList.asList()
            for (i in 0 until activityList.size) {
                if (activityList[i].exchangeSegment
                        .equals(SettingsCache.getSegmentOrNull(placeOrderViewModel.getExchangeSegment().toString()), ignoreCase = true)
                ) {
                    if (!activityList[i].participantCode.isNullOrEmpty()) {
                        orderTypeList.add(activityList[i].participantCode)
                    }
                }
            }

            when {
                orderTypeList.size > 0 -> {
                    if (!orderTypeList.contains("NONE")) {
                        orderTypeList.add("NONE")
                    }
                    if (!orderTypeList.contains("INST")) {
                        orderTypeList.add("INST")
                    }

                    setupParticipantCodeSpinner(orderTypeList)
                }
                else -> {
                    orderRemark = "NONE"
                    participationsBlock_6.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            orderRemark = "NONE"
            participationsBlock_6.visibility = View.GONE

            e.printStackTrace()
        }
    }

    /**
     * Mirror of selectSellMode for the buy side. It sets transactionType to BUY and prefills an
     * editable price with buyAvailablePrice, the first non-zero ask.
     */
    fun selectBuySide(){



        val buySellButtons = requireView().findViewById<ConstraintLayout>(R.id.btnBuyPlaceOrder)
        buySellButtons.setBackgroundResource(R.drawable.rounded_rect_light_green_filled)

        val buySellButtons1 = requireView().findViewById<ConstraintLayout>(R.id.btnSellPlaceOrder)
        buySellButtons1.setBackgroundResource(R.drawable.rounded_rect_red_border)

        val buyPriceText = requireView().findViewById<TextView>(R.id.txtValueBuy)
        buyPriceText.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor))

        val buyText = requireView().findViewById<TextView>(R.id.buttonBuy)
        buyText.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor))

        val buyIcon = requireView().findViewById<IconTextView>(R.id.iconBuy)
        buyIcon.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeSelectedTextColor))

        val sellPriceText = requireView().findViewById<TextView>(R.id.txtValueSell)
        sellPriceText.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeTextColor))

        val sellText = requireView().findViewById<TextView>(R.id.buttonSell)
        sellText.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeTextColor))

        val sellIcon = requireView().findViewById<IconTextView>(R.id.iconSell)
        sellIcon.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.placeOrderTypeTextColor))
        transactionType = "BUY"

        if (requireView().findViewById<EditText>(R.id.txtPrice).isEnabled && instrument != null){
            requireView().findViewById<EditText>(R.id.txtPrice)?.setText(ThemeUtils.formatPrice(buyAvailablePrice.toString(), instrument?.decimalDisplace!!.toDouble()))
        }

    }

    // Applies the market protection percentage to the last traded (or close) price
    // and rounds the result down to a multiple of the tick size.
    fun calculateLimitPrice(): Double {
        // The protection percent is read as an integer from txtMarketProtection. The onClick
        // steppers keep it between 0 and 5.
        val price1: Double
        if (transactionType == "BUY") {
            // BUY falls back to the close price when LTP is exactly 0 and a close exists; SELL
            // below falls back on a 0 LTP as well. buildPlaceOrder calls this only when LTP is
            // non-zero.
            val lastTradedPrice = if (marketData?.touchline?.lastTradedPrice == 0.0 && marketData?.touchline?.close != null)
                marketData?.touchline?.close!!
            else
                marketData!!.touchline.lastTradedPrice


            // Example, BUY at LTP 101 with 1: 101 + 101*1/100 = 102.01. With tick 0.05 the
            // remainder 0.01 is removed below, giving about 102.00.
            price1 = ThemeUtils.formatPrice((lastTradedPrice
                    + lastTradedPrice* requireView().findViewById<EditText>(R.id.txtMarketProtection).text.toString().toInt()/100)
                .toString(), instrument!!.decimalDisplace!!.toDouble())
                .toDouble()
            // Kotlin's toBigDecimal goes through the Double's decimal text, so 102.01 stays
            // exactly 102.01 when the remainder is taken.
            val price2: Double = price1.toBigDecimal().rem(instrument!!.tickSize!!.toBigDecimal()).toDouble()
            return ThemeUtils.formatPrice((price1 - price2).toString(), instrument!!.decimalDisplace!!.toDouble()).toDouble()
        }else{
            val lastTradedPrice = if (marketData!!.touchline.lastTradedPrice == 0.0)
                marketData!!.touchline.close!!
            else
                marketData!!.touchline.lastTradedPrice

            // Example, SELL at LTP 101 with 1 gives 99.99. The remainder with tick 0.05 is 0.04,
            // giving 99.95. Both sides round down to the tick grid.
            price1 = ThemeUtils.formatPrice((lastTradedPrice
                    - lastTradedPrice* requireView().findViewById<EditText>(R.id.txtMarketProtection).text.toString().toInt()/100)
                .toString(), instrument!!.decimalDisplace!!.toDouble())
                .toDouble()

            val price2: Double = price1.toBigDecimal().rem(instrument!!.tickSize!!.toBigDecimal()).toDouble()
            return ThemeUtils.formatPrice((price1 - price2).toString(), instrument!!.decimalDisplace!!.toDouble()).toDouble()
        }

    }

    /**
     * Builds the order preview from the current field texts and spinner names and keeps it in
     * confirmDialog. Its close icon and its cancel both clear confirmDialog, so the next submit
     * builds a new preview. The confirm button locks the swipe button, marks isAmo and calls
     * placeOrder, then clears the flags isBracketOrder, isMarketOpen and isTrailingStop. After
     * confirming, the preview stays referenced until onOrderStatus, onMessage or onError clears
     * it.
     */
    fun showConfirmDialog() {
        confirmDialog = OrderPreviewDialogFactory().createOrderPreviewDialog(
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
            ),placeOrderViewModel.getExchangeSegment()
        )
        confirmDialog?.apply {

            val dismissButton = confirmDialog?.findViewById<IconTextView>(R.id.orderConfirmDlg_close)
            dismissButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    confirmDialog?.dismiss()
                    confirmDialog = null

                }
            })
            setCanceledOnTouchOutside(true)

            setOnCancelListener {
                isAmo = false
                confirmDialog = null
            }

            val placeOrderBtn = confirmDialog?.findViewById<Button>(R.id.btnConfirmOrder)
            placeOrderBtn?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        if (!isMarketOpen) {
                            // The swipe button stays non-clickable until onOrderStatus, onMessage
                            // or onError makes it clickable again.
                            this@OrderFragment.view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.isClickable = false
                            isAmo = true
                            placeOrder()
                            isBracketOrder = false
                            isMarketOpen = false
                            isTrailingStop = false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

        }
    }

    /**
     * Makes the buy side inert for edits. The container, label and price each carry the onClick
     * listener set in onViewCreated, so each is made both non-clickable and disabled.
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
     * Same treatment for the sell side; enableSellButton reverses it.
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

    /**
     * Runs each check in turn and returns false at the first failure, usually after a Snackbar or
     * a focus move. Soft range warnings open a Yes/No dialog instead. Yes sets an acknowledgement
     * flag (isConfirmed, isFirstLoad, isEditingTrigger or isBracketOrder) and calls submitOrder,
     * which re-enters here and skips that warning; No clears the flag. Checks compare mainHandler
     * results with false, so a null result counts as passing.
     */
    override fun validateOrder(): Boolean {
        // getAvailableQuantities returns the holding's authorizeQuantity and usedQty, or (-1, -1)
        // when no holding matches, which skips the check. The local availableQuantity shadows the
        // field of the same name, so the field is read as this.availableQuantity.
        getAvailableQuantities(placeOrderViewModel).let {
            val authorizedQuantity: Int = it.first!!
            val availableQuantity: Int = it.second!!
            if (!placeOrderViewModel.dataManager.isAuthorizationCheckSkipped() && AppConstants.isEdisAvailable() && availableQuantity != -1 && authorizedQuantity != -1) {
                if ((spinnerProductCode as Spinner).selectedItem.toString() == "CNC" && transactionType.equals("SELL")) {
                    // Example: authorized 100, used 40 and no positive field value. Entering 70
                    // gives 110 > 100 and is refused, while 60 passes. A positive
                    // this.availableQuantity replaces the holding's used quantity.
                    val qty = if (this.availableQuantity > 0) this.availableQuantity else availableQuantity
                    if (txtQuantity.text.toString().toInt() + qty> authorizedQuantity) {
                        val message = context!!.resources
                                .getString(R.string.order_quantity_is_greater_than_authorize_quantity)
                        showMessage(message)
                        return false
                    }
                }
            }
        }

        // A Limit order edited in MCXFO or BSECM cannot switch to SL-L. The next block applies the
        // same rule to SL-M.
        if (this.isModifyOrder && ((AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO" || AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "BSECM") && this.order!!.orderType == "Limit")) {
            if ((spinnerOrderType as Spinner).selectedItem == "SL-L") {
                val message = context!!.resources
                        .getString(R.string.LIMIT_ORDER_CAN_NOT_BE_MODIFY_INTO_SL_L)

                showMessage(message)
                return false
            }
        }

        if (this.isModifyOrder && ((AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO" || AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "BSECM") && this.order!!.orderType == "Limit")) {
            if ((spinnerOrderType as Spinner).selectedItem == "SL-M") {
                val message = context!!.resources
                        .getString(R.string.LIMIT_ORDER_CAN_NOT_BE_MODIFY_INTO_SL_M)

                showMessage(message)
                return false
            }
        }

        // BSE segments refuse OCO, SL-L and SL-M with IOC validity; the message starts with the
        // chosen type.
        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "BSECM" ||
                AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "BSEFO" || AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "BSECD") {
            if ((spinnerOrderType as Spinner).selectedItem == "OCO" || (spinnerOrderType as Spinner).selectedItem == "SL-L" ||
                    (spinnerOrderType as Spinner).selectedItem == "SL-M") {
                if ((spinnerValidity as Spinner).selectedItem == ("IOC")) {
                    val message = (spinnerOrderType as Spinner).selectedItem.toString() + " " + context!!.resources
                            .getString(R.string.ORDER_CAN_NOT_BE_PLACED_WITH_IOC_VALIDITY)
                    showMessage(message)
                    return false
                }
            }
        }
        //To check if quantity is not empty
        val isValidAmountNotEmpty = mainHandler?.validateAmountNotEmpty(txtQuantity, "")
        if (isValidAmountNotEmpty == false) {
            txtQuantity.requestFocus()
            return false
        }
        //To validate quantity is positive and non zero
        val isValidQuantity = mainHandler?.validateQuantityPositive(txtQuantity, "")
        if (isValidQuantity == false) {
            txtQuantity.requestFocus()
            return false
        }

        //To check if Disclosed quantity is not empty and is only equal or ahead of quantity
        if (txtDiscQty.isEnabled) {
            // Disclosed quantity is checked here only while its field is enabled, that is, left
            // open by the order type, validity and product listeners.
            val isValidDiscQuantity = mainHandler?.validateDisclosedQuantityNonNegative(txtDiscQty, "")
            if (isValidDiscQuantity == false) {
                txtDiscQty.requestFocus()
                return false
            }
            val isValidQty = mainHandler?.validateDisclosedQuantityNotGreater(txtQuantity, txtDiscQty, "")
            if (isValidQty == false) {
                txtDiscQty.requestFocus()
                return false
            }
        }

        //to validate limit price empty and positive
        if (txtPrice.isEnabled) {
            // Limit price checks run only while txtPrice is enabled. MCXFO, whose input accepts a
            // minus sign, skips the positivity check.
            val isValidLimitPrice = mainHandler?.validateLimitPriceEmpty(txtPrice, "NORMAL_TRADE")
            if (isValidLimitPrice == false) {
                txtPrice.requestFocus()
                return false
            }
            if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString())!! != "MCXFO") {
                val isValidLimitPricePositive = mainHandler?.validateLimitPriceNotPositive(txtPrice, "NORMAL_TRADE")
                if (isValidLimitPricePositive == false) {
                    txtPrice.requestFocus()
                    return false
                }
            }

            // Price band warning, using exchange (band high) and lowPrice. It is skipped once
            // isConfirmed was set by Yes. A lone "." is not checked here.
            if (exchange.isNotEmpty() && lowPrice.isNotEmpty() && txtPrice.text.toString() != "." && !isConfirmed) {
                val triggerPriceRangeError = mainHandler?.getTriggerRangeMessage(
                        exchange, lowPrice, txtPrice.text.toString(), instrument?.decimalDisplace.toString(), context!!
                )
                if (triggerPriceRangeError != null) {
                    txtPrice.requestFocus()


                    AlertDialogHelper.showTwoButtonDialog(
                            context!!,
                            0,
                            context!!.getString(R.string.do_you_want_to_continue),
                            triggerPriceRangeError,
                            context!!.getString(R.string.yes),
                            context!!.getString(R.string.no),
                            false,
                            object : ActionListener {
                                override fun onResult(action: DialogAction, vararg data: Any?) {
                                    if (action == DialogAction.OK) {
                                        isConfirmed = true
                                        submitOrder()
                                    } else if (action == DialogAction.CANCEL) {
                                        isConfirmed = false
                                    }
                                }
                            })
                    return false
                }
            }
        }


        //to validate trigger price is valid positive
        if (txtTriggerPrice.isEnabled) {
            // Trigger checks run only while txtTriggerPrice is enabled; MCXFO skips the not-empty
            // check.
            val isValidTriggerPrice = mainHandler?.validateTriggerPriceEntered(txtTriggerPrice)
            if (isValidTriggerPrice == false) {
                txtTriggerPrice.requestFocus()
                return false
            }

            if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString())!! != "MCXFO") {
                val isValidTriggerPriceNotEmpty = mainHandler?.validateTriggerPriceNotEmpty(txtTriggerPrice)
                if (isValidTriggerPriceNotEmpty == false) {
                    txtTriggerPrice.requestFocus()
                    return false
                }
            }

            // Cover orders need depth on the opposite side. SELL compares the quantity with
            // exchangeIndex (summed bid sizes) and BUY with productIndex (summed ask sizes). A
            // missing first price also fails. Example: bids of 100, 50 and 25 sum to 175, so a
            // SELL of 200 is refused.
            if ((spinnerProductCode as Spinner).selectedItem.toString() == "CO") {
                val orderQty = txtQuantity.text.toString().toInt()
                if (transactionType.equals("SELL")) {
                    if (orderQty > exchangeIndex) {
                        showMessage(
                                context!!.resources
                                        .getString(R.string.NO_MARKET_DEPTH_AVAILABLE))
                        return false
                    }
                    if (coLastTradedPrice <= 0) {
                        showMessage(
                                context!!.resources
                                        .getString(R.string.NO_MARKET_DEPTH_AVAILABLE))
                        return false
                    }
                } else {
                    if (orderQty > productIndex) {
                        showMessage(
                                context!!.resources
                                        .getString(R.string.NO_MARKET_DEPTH_AVAILABLE))
                        return false
                    }
                    if (buyAvailablePrice <= 0) {
                        showMessage(
                                context!!.resources
                                        .getString(R.string.NO_MARKET_DEPTH_AVAILABLE))
                        return false
                    }
                }
                if (askPrice.toString().isNotEmpty() && basePrice.toString().isNotEmpty()) {
                    if (txtTriggerPrice.text.toString() != ".") {
                        if (txtTriggerPrice.text.toString().contains(".")) {
                            showMessage(
                                    context!!.resources
                                            .getString(R.string.PLAC_ORD_VALID_TRGPRC))
                            return false
                        }
                        // A Limit cover order needs the trigger below the limit for BUY and above
                        // it for SELL. For a BUY with limit 100, a trigger of 100 fails and 98
                        // passes.
                        if ((spinnerOrderType as Spinner).selectedItem == "Limit" && transactionType == "BUY") {
                            if (txtTriggerPrice.text.toString().toDouble() >= txtPrice.text.toString().toDouble()) {
                                showMessage(
                                        context!!.resources
                                                .getString(R.string.trigger_price_cannot_be_greater_than_or_equal_to_limit_price))
                                return false
                            }
                        }
                        if ((spinnerOrderType as Spinner).selectedItem == "Limit" && transactionType == "SELL") {
                            if (txtTriggerPrice.text.toString().toDouble() <= txtPrice.text.toString().toDouble()) {
                                showMessage(
                                        context!!.resources
                                                .getString(R.string.trigger_price_cannot_be_greater_than_or_equal_to_limit_price))
                                return false
                            }
                        }
                        // Range warning against askPrice and basePrice, the bounds computed by
                        // updateTriggerPrice or updateTriggerPrices. It is skipped once
                        // isFirstLoad was set by Yes.
                        if (!isFirstLoad) {
                            val errorMessage = mainHandler?.getTriggerPriceRangeError(
                                    askPrice.toString(),
                                    basePrice.toString(),
                                    txtTriggerPrice.text.toString(),
                                    instrument?.decimalDisplace.toString()
                            )
                            if (errorMessage != null) {
                                txtTriggerPrice.requestFocus()
                                AlertDialogHelper.showTwoButtonDialog(
                                        context!!,
                                        0,
                                        context!!.getString(R.string.do_you_want_to_continue),
                                        errorMessage,
                                        context!!.getString(R.string.yes),
                                        context!!.getString(R.string.no),
                                        false,
                                        object : ActionListener {
                                            override fun onResult(action: DialogAction, vararg data: Any?) {
                                                if (action == DialogAction.OK) {
                                                    isFirstLoad = true
                                                    submitOrder()
                                                } else if (action == DialogAction.CANCEL) {
                                                    isFirstLoad = false
                                                }
                                            }
                                        })
                                return false
                            }
                        }
                    }
                }
            } else {
                // Non-CO triggers are checked against the price band (exchange, lowPrice) instead,
                // under the same isFirstLoad acknowledgement.
                if (exchange.isNotEmpty() && lowPrice.isNotEmpty() && txtTriggerPrice.text.toString() != ".") {
                    if (txtTriggerPrice.text.toString().contains(".")) {
                        showMessage(
                                context!!.resources
                                        .getString(R.string.PLAC_ORD_VALID_TRGPRC))
                        return false
                    }
                    if (!isFirstLoad) {
                        val error = mainHandler?.getTriggerPriceRangeError(
                                exchange, lowPrice, txtTriggerPrice.text.toString(), instrument?.decimalDisplace.toString())
                        if (error != null) {
                            txtTriggerPrice.requestFocus()
                            AlertDialogHelper.showTwoButtonDialog(
                                    context!!,
                                    0,
                                    context!!.getString(R.string.do_you_want_to_continue),
                                    error,
                                    context!!.getString(R.string.yes),
                                    context!!.getString(R.string.no),
                                    false,
                                    object : ActionListener {
                                        override fun onResult(action: DialogAction, vararg data: Any?) {
                                            if (action == DialogAction.OK) {
                                                isFirstLoad = true
                                                submitOrder()
                                            } else if (action == DialogAction.CANCEL) {
                                                isFirstLoad = false
                                            }
                                        }
                                    })
                            return false
                        }
                    }
                }
            }
        }


        //to validate min disclosed quantity
        if (txtDiscQty.text.toString().isNotEmpty()) {
            // The minimum disclosed quantity is checked whenever the field has text, whether or
            // not it is enabled.
            val isValidQuantity = mainHandler?.validateMinDisclosedQuantity(txtQuantity, txtDiscQty, "", placeOrderViewModel.getExchangeSegment().toString())
            if (isValidQuantity == false) {
                txtDiscQty.requestFocus()
                return false
            }
        }

        //to validate order quantity as per lot size
        val isValidLotQuantity = mainHandler?.validateLotSize(txtQuantity, this.lotSize.toString(), "", instrument?.instrumentType.toString())
        // The lot rule uses lotSize from populateInstrumentDetails and the instrument type; a null
        // result passes.
        if (isValidLotQuantity != null && !isValidLotQuantity) {
            txtQuantity.requestFocus()
            return false
        }


        // Tick size rules for price and trigger run when either field is open and the trigger is
        // not a lone ".".
        if (txtPrice.isEnabled || (txtTriggerPrice.isEnabled && txtTriggerPrice.text.toString() != ".")) {
            val arePriceFieldsValid = mainHandler?.validatePriceFields(
                    (spinnerOrderType as Spinner).selectedItem.toString(),
                    txtPrice.text.toString(),
                    txtTriggerPrice.text.toString(),
                    instrument!!.tickSize.toString()
            )
            if (arePriceFieldsValid == false) return false
        }

        // Trigger against limit for the chosen order type and side, only when both fields are
        // open.
        if (txtPrice.isEnabled && txtTriggerPrice.isEnabled && txtTriggerPrice.text.toString() != ".") {
            val arePriceFieldsValid = mainHandler?.validateTriggerVsLimit(
                    (spinnerOrderType as Spinner).selectedItem.toString(),
                    transactionType,
                    txtPrice.text.toString(),
                    txtTriggerPrice.text.toString()
            )
            if (arePriceFieldsValid == false) return false
        }



        if ((spinnerOrderType as Spinner).selectedItem.toString().isEmpty()) return false

        // The result is kept in isAmoEnabled, and only an explicit false blocks the order.
        isAmoEnabled =
                mainHandler?.validateDisclosedQuantityValidity(
                        (spinnerOrderType as Spinner).selectedItem.toString(),
                        txtDiscQty.text.toString(),
                        (spinnerValidity as Spinner).selectedItem.toString()
                )
        if (isAmoEnabled != null && !isAmoEnabled!!) {
            txtDiscQty.requestFocus()
            return false
        }
        // The freeze quantity limit applies only in NSECM, NSECD, NSEFO and MCXFO.
        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "NSECM" ||
                AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString())!! == "NSECD" ||
                AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString())!! == "NSEFO" ||
                AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString())!! == "MCXFO") {

            //to validate freeze quantity
            val isValidQuantity = mainHandler?.validateFreezeQuantity(txtQuantity, this.freezeLimit)
            if (isValidQuantity == false) {
                txtQuantity.requestFocus()
                return false
            }
        }

        // Bracket checks apply to new BOs only. The whole block runs in a try, so any failed
        // number parse, such as an empty toolbar LTP or button price, returns false.
        if ((spinnerProductCode as Spinner).selectedItem.toString() == "BO" && order == null) {
            try {
                // A toolbar LTP of exactly 0 blocks a BO. The message names the scrip shown on the
                // toolbar.
                if (activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().toDouble() == 0.0) {
                    val message = String.format(context!!.resources
                            .getString(R.string.LTP_is_zero_con_not_place_order), activity?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text)
                    mainHandler?.showMessage(message)
                    return false
                }
                if (txtSquareOff != null) {
                    // Reference price: the typed limit when the type is Limit and the price is
                    // filled. Otherwise it is the opposite best price shown on the side buttons:
                    // txtValueSell (best ask) for BUY and txtValueBuy (best bid) for SELL, both
                    // set in updateMarketData.
                    val price = if ((txtPrice.text.isNullOrEmpty() || (spinnerOrderType as Spinner).selectedItem.toString() != "Limit")) if (transactionType == "BUY") txtValueSell.text.toString().toDouble() else txtValueBuy.text.toString().toDouble() else txtPrice.text.toString().toDouble()
                    if (!InputValidator.isValid(txtSquareOff?.text.toString())) {
                        showMessage(context!!.resources
                                .getString(R.string.square_off_price_can_not_be_empty))
                        return false
                    }
                    if (txtSquareOff?.text.toString().contains(".") || txtSquareOff?.text.toString() == "0" || txtSquareOff?.text.toString() == "0.0") {
                        showMessage(context!!.resources
                                .getString(R.string.enter_a_valid_square_off_price))
                        return false
                    }

                    // The square-off goes to isMultipleOfTickSize as a number with the tick size
                    // as text. !! throws when mainHandler is null, and the catch turns that into
                    // false.
                    val isValidInput = mainHandler?.isMultipleOfTickSize(
                            txtSquareOff?.text.toString().toDouble(), instrument!!.tickSize.toString())
                    if (!isValidInput!!) {
                        showMessage(context!!.resources
                                .getString(R.string.square_off_price_should_be_a_multiple_of_tick_size))
                        return false
                    }
                    // With triggerRangePercent at 0, the range message shows the reference price
                    // as both bounds and the order stops.
                    if (placeOrderViewModel.triggerRangePercent == 0.0) {
                        var message = context!!.resources
                                .getString(R.string.PLAC_ORD_PROFIT_TARGET_PRICE_SHOULD_BE_IN_RANGE)
                        message = String.format(message, price, price)
                        AlertDialogHelper.showCustomTitleDialog(
                                context!!,
                                0,
                                getString(R.string.app_name),
                                message,
                                getString(R.string.btnOk),
                                false,
                                object : ActionListener {
                                    override fun onResult(action: DialogAction, vararg data: Any?) {
                                    }
                                })
                        return false

                    }
                    // Square-off range warning, skipped once Yes set isEditingTrigger.
                    if (!isEditingTrigger) {
                        val error = mainHandler?.getSquareOffPriceError(
                                txtSquareOff?.text.toString(), instrument!!.tickSize.toString(),
                                exchange, lowPrice, price.toString(), (instrument!!.decimalDisplace!!.toDouble()), placeOrderViewModel.triggerRangePercent, transactionType!!
                        )
                        if (error != null) {
                            txtSquareOff.requestFocus()
                            AlertDialogHelper.showTwoButtonDialog(
                                    context!!,
                                    0,
                                    context!!.getString(R.string.do_you_want_to_continue),
                                    error,
                                    context!!.getString(R.string.yes),
                                    context!!.getString(R.string.no),
                                    false,
                                    object : ActionListener {
                                        override fun onResult(action: DialogAction, vararg data: Any?) {
                                            if (action == DialogAction.OK) {
                                                isEditingTrigger = true
                                                submitOrder()
                                            } else if (action == DialogAction.CANCEL) {
                                                isEditingTrigger = false
                                            }
                                        }
                                    })
                            return false
                        }
                    }
                }

                if (txtStopLoss != null) {
                    // The stop loss repeats the square-off steps with its own messages, under the
                    // isBracketOrder acknowledgement.
                    val price = if ((txtPrice.text.isNullOrEmpty() || (spinnerOrderType as Spinner).selectedItem.toString() != "Limit")) if (transactionType == "BUY") txtValueSell.text.toString().toDouble() else txtValueBuy.text.toString().toDouble() else txtPrice.text.toString().toDouble()

                    if (!InputValidator.isValid(txtStopLoss?.text.toString())) {
                        showMessage(context!!.resources
                                .getString(R.string.stop_loss_can_not_be_empty))
                        return false
                    }
                    if (txtStopLoss?.text.toString().contains(".") || txtStopLoss?.text.toString() == "0" || txtStopLoss?.text.toString() == "0.0") {
                        showMessage(context!!.resources
                                .getString(R.string.enter_a_valid_stop_loss))
                        return false
                    }


                    val isValidInput = mainHandler?.isMultipleOfTickSize(txtStopLoss?.text.toString().toDouble(), instrument!!.tickSize.toString())
                    if (!isValidInput!!) {
                        showMessage(context!!.resources
                                .getString(R.string.stop_loss_should_be_a_multiple_of_tick_size))
                        return false
                    }

                    if (!isBracketOrder) {
                        val error = mainHandler?.getStopLossPriceError(
                                txtStopLoss?.text.toString(), instrument!!.tickSize.toString(),
                                exchange, lowPrice, price.toString(), (instrument!!.decimalDisplace!!.toDouble()), placeOrderViewModel.triggerRangePercent, transactionType!!
                        )
                        if (error != null) {
                            txtStopLoss.requestFocus()
                            AlertDialogHelper.showTwoButtonDialog(
                                    context!!,
                                    0,
                                    context!!.getString(R.string.do_you_want_to_continue),
                                    error,
                                    context!!.getString(R.string.yes),
                                    context!!.getString(R.string.no),
                                    false,
                                    object : ActionListener {
                                        override fun onResult(action: DialogAction, vararg data: Any?) {
                                            if (action == DialogAction.OK) {
                                                isBracketOrder = true
                                                submitOrder()
                                            } else if (action == DialogAction.CANCEL) {
                                                isBracketOrder = false
                                            }
                                        }
                                    })
                            return false
                        }
                    }

                }


                // The trailing stop loss is checked only when ticked and not written as 0, 0.0 or
                // 0.00. The checkbox listener in onViewCreated starts it at 1.
                if (trailingStopLossCheck.isChecked) {

                    if (txtTrailingStopLoss != null) {
                        if (txtTrailingStopLoss.text.toString() != "0.0" && txtTrailingStopLoss.text.toString() != "0.00" && txtTrailingStopLoss.text.toString() != "0") {
                            val isValidInput = mainHandler?.validateTrailingStopLoss(txtTrailingStopLoss?.text.toString(), instrument!!.tickSize.toString())
                            if (isValidInput != null && !isValidInput) {
                                return false
                            }
                        }
                    }
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            }

        }
        // Every applicable check passed or was acknowledged.
        return true
    }

    /**
     * Reverses disableSellButton for the same four views.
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

    /**
     * Reads the fragment arguments into fields and the view model, prepares the form for a new
     * order or an edit, then asks the view model to load the instrument. Keys used are quantity,
     * OrderType (default BUY), exchangeSegment, Holdings, usedQuantity, ProductType, Action,
     * exchangeInstrumentID, isEdit and OrderBook. onResume calls it, so it repeats on every
     * resume. An exception, such as isEdit without OrderBook, is printed and ends the setup before
     * loadInstrument.
     */
    fun setupFromArguments() {
        try {
            val bundle = arguments ?: return
            defaultQuantity=bundle.getString("quantity")
            // Bundle.getString with a default returns BUY when the key is missing or null. The
            // value is the side, stored in transactionType.
            val orderType = bundle.getString("OrderType", "BUY")!!
            transactionType = orderType
            placeOrderViewModel.setExchangeSegment(bundle.getInt(KEY_EXCHANGE_SEGMENT))

            holdings=bundle.getInt(KEY_HOLDINGS)

            bundle.getInt(KEY_AUTH_QTY)
            // usedQuantity feeds availableQuantity. When positive, validateOrder prefers it over
            // the holding's used quantity.
            availableQuantity = bundle.getInt("usedQuantity")

            symbol = bundle.getString("ProductType")

            // Segments 1 and 11 are copied into the view model's pair segment. The exchange
            // toggles in onClick test the same two values.
            if(placeOrderViewModel.getExchangeSegment() == 1)
                placeOrderViewModel.setPairSegment(1)
            else if(placeOrderViewModel.getExchangeSegment() == 11)
                placeOrderViewModel.setPairSegment(11)


            // Action, when present, picks the highlighted side now. onInstrumentById picks the
            // side again from transactionType after loading.
            val action = bundle.getString("Action")
            if (!action.isNullOrEmpty()) {
                if (action == "BUY") {
                    selectBuySide()
                } else {
                    selectSellMode()
                }
            }

            //////////////////// LOT SIZE CHIP /////////////////////////
            if(SettingsCache.instance.getSegmentName(placeOrderViewModel.getExchangeSegment().toString())=="NSEFO"
                ||SettingsCache.instance.getSegmentName(placeOrderViewModel.getExchangeSegment().toString())=="BSEFO"){
                // NSEFO and BSEFO trade in lots: the disclosed quantity row is hidden and the lot
                // chip starts at 1. populateInstrumentDetails later fills the real lot size and
                // count.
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



            placeOrderViewModel.setInstrumentId(bundle.getLong(KEY_EXCHANGE_INSTRUMENT_ID))
            // Edit mode: the order arrives as a Parcelable, and its product and action replace
            // symbol and transactionType. The product spinner and both side buttons are locked.
            if (bundle.getBoolean("isEdit")) {
                order = bundle.getParcelable("OrderBook")
                symbol = order?.productType
                transactionType = order?.action
                isModifyOrder=true
                requireView().findViewById<Spinner>(R.id.spinnerProductCode).isEnabled=false

                // order!! throws when isEdit is true but "OrderBook" is missing, which ends setup
                // through the catch below. A trigger price of 0.0 leaves the field empty. While
                // triggerPriceText is empty, AppConfig.environment goes to formatPrice instead of
                // the parsed text.
                if(order!!.triggerPrice.toDouble() != 0.0) {
                    requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(
                     ThemeUtils.formatPrice(order!!.triggerPrice.toString(),if(triggerPriceText.isEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble()))
                }

                disableSellButton()
                disableBuyButton()

                // An edited CO keeps quantity and disclosed quantity locked and hides market
                // protection.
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
                    // Each BO leg opens only what buildModifyBracketOrder reads for it: quantity
                    // and price for EntryLeg, the trigger for StoplossExitLeg, and the price for
                    // ProfitTargetExitLeg.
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

                    // For any BO edit, the order type, trailing stop loss, square-off and
                    // stop-loss controls are locked. Blocks 10 and 11 are shown and blocks 9, 8
                    // and 7 hidden.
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


                view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.let {
                    it.setText(requireContext().getString(R.string.btnModifyOrder).toString())
                }
            } else {
                view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.let {
                    it.setText(requireContext().getString(R.string.placeOrder))
                }
            }
            placeOrderViewModel.setInstrumentId(bundle.getLong(KEY_EXCHANGE_INSTRUMENT_ID))

            // The instruments list is reset so it holds only this segment and id when
            // loadInstrument(symbol) runs.
            placeOrderViewModel.instruments.clear()
            placeOrderViewModel.instruments.add(
                Instrument(
                    placeOrderViewModel.getExchangeSegment(),
                    placeOrderViewModel.getInstrumentId().toString()
                )
            )
            placeOrderViewModel.loadInstrument(symbol)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles every click registered in onViewCreated. Stepper decrements first snap the value
     * down to a tick multiple and then step down. The price increment snaps before adding a tick;
     * the trigger, square-off, stop-loss and trailing increments add a tick to the typed value. An
     * empty field or a lone "." starts at one tick, or one lot for quantities. The side buttons
     * switch BUY/SELL and refresh the cover trigger, and the close icon leaves the screen.
     */
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.price_Decrement -> {
                // Steps need instrument and its tickSize; before onInstrumentById the click does
                // nothing.
                if (instrument != null && instrument?.tickSize != null) {
                    var range2: Double
                    if (!txtPrice.text.toString().equals("", ignoreCase = true)  && txtPrice.text.toString() != ".") {
                        val price = txtPrice.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        val remainder = bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        val tempPrice = price - remainder.toDouble()
                        // Example, tick 0.05: 100.07 snaps to 100.05 and steps to 100.00. Outside
                        // MCXFO, a value at one tick or at zero stays where it is (0.05 stays
                        // 0.05). MCXFO always subtracts and may go below zero, which its input
                        // accepts.
                        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) ==  "MCXFO") {
                            range2 =
                                if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                        } else {
                            range2 =
                                if (tempPrice != instrument?.tickSize && tempPrice > 0) {
                                    if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                                } else tempPrice
                        }
                        // The local formatPrice fixes the digits to the tick's decimals, then
                        // UiUtils.formatPrice applies decimalDisplace.
                        txtPrice.setText(UiUtils.formatPrice(formatPrice(instrument!!.tickSize!!,range2), instrument?.decimalDisplace!!.toDouble()) )
                        txtPrice.setSelection(txtPrice.text.toString().length)
                        txtPrice.requestFocus() }
                    else {
                        // An empty field or a lone "." becomes one tick.
                        txtPrice.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    }
                }
            }
            R.id.price_Increment -> {
                if(instrument!=null && instrument?.tickSize!=null) {
                    if (txtPrice.text.toString().equals("",ignoreCase = true) || txtPrice.text.toString() ==".") {
                        txtPrice.setText(formatPrice(instrument?.tickSize!!,instrument?.tickSize!!))
                    }else {
                        val price = txtPrice.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        val remainder =
                            bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        // Example: 100.07 snaps to 100.05 and adds 0.05, giving 100.10. A
                        // non-positive tick adds 1.
                        val tempPrice = price - remainder.toDouble() + if (instrument!!.tickSize!! > 0) instrument?.tickSize!! else 1.0
                        // Stops when the integer part would pass seven digits. 10,000,000 prints
                        // as "1.0E7" from Double and as "1.0E+7" from BigDecimal, with no later
                        // dot, so it is matched as text instead.
                        if (BigDecimal.valueOf(tempPrice).toString()
                                .indexOf('.') > 7 || tempPrice.toString() == "1.0E7"
                        ) return
                        txtPrice.setText(UiUtils.formatPrice(formatPrice(instrument?.tickSize!!,tempPrice), instrument?.decimalDisplace!!.toDouble()) )
                        txtPrice.setSelection(txtPrice.text.toString().length)
                        txtPrice.requestFocus()
                    }
                }
            }
            R.id.triggerPrice_Decrement -> {
                var finalTickSize = 1.0
                if (instrument != null && instrument?.tickSize != null) {
                    if (!txtTriggerPrice.text.toString().equals("", ignoreCase = true) && txtTriggerPrice.text.toString() != ".") {
                        val price = txtTriggerPrice.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        val remainder =
                            bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        val tempPrice = price - remainder.toDouble()
                        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                            finalTickSize = if (instrument?.tickSize!! > 0) tempPrice-instrument?.tickSize!!  else tempPrice-1
                        }
                        else {
                            // Trigger decrement follows the price rule, but formats only with the
                            // tick's decimals.
                            finalTickSize = if (tempPrice != instrument?.tickSize && tempPrice > 0) {
                                if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                            } else tempPrice
                        }
                        txtTriggerPrice.setText(formatPrice(instrument?.tickSize!!,finalTickSize))
                        txtTriggerPrice.setSelection(txtTriggerPrice.text.toString().length)
                        txtTriggerPrice.requestFocus()
                    } else {
                        txtTriggerPrice.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    }
                }
            }
            R.id.triggerPrice_Increment -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtTriggerPrice.text.toString().equals("", ignoreCase = true) || txtTriggerPrice.text.toString() == ".") {
                        txtTriggerPrice.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    } else {
                        val price = txtTriggerPrice.text.toString().toDouble()
                        // Trigger increment adds a tick without snapping: 100.07 becomes 100.12
                        // with tick 0.05.
                        val low =  price + if (instrument?.tickSize!! > 0) instrument?.tickSize!! else 1.0
                        if (BigDecimal.valueOf(low).toString()
                                .indexOf('.') > 7 || low.toString() == "1.0E7"
                        ) return
                        txtTriggerPrice.setText(formatPrice(instrument!!.tickSize!!,low))
                        txtTriggerPrice.setSelection(txtTriggerPrice.text.toString().length)
                        txtTriggerPrice.requestFocus()
                    }
                }
            }
            // The square-off and stop-loss steppers repeat the trigger stepper rules on their own
            // fields, including the MCXFO rule that allows going below zero.
            R.id.squareOffDecrement -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtSquareOff.text.toString() != "" && txtSquareOff.text.toString() != "." ) {
                        val price = txtSquareOff.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        val remainder =
                            bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        var tempPrice = price - remainder.toDouble()
                        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                            tempPrice = if (instrument?.tickSize!! > 0) tempPrice-instrument?.tickSize!!  else tempPrice-1
                        }
                        else {
                            tempPrice = if (tempPrice != instrument?.tickSize && tempPrice > 0) {
                                if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                            } else tempPrice
                        }
                        txtSquareOff.setText(formatPrice(instrument?.tickSize!!,tempPrice))
                        txtSquareOff.setSelection(txtSquareOff.text.toString().length)
                        txtSquareOff.requestFocus()
                    } else {
                        txtSquareOff.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    }
                }
            }
            R.id.squareOffIncrement -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtSquareOff.text.toString() == "" || txtSquareOff.text.toString() == ".") {
                        txtSquareOff.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    } else {
                        val price = txtSquareOff.text.toString().toDouble()
                        val low =  price + if (instrument?.tickSize!! > 0) instrument?.tickSize!! else 1.0
                        if (BigDecimal.valueOf(low).toString()
                                .indexOf('.') > 7 || low.toString() == "1.0E7"
                        ) return
                        txtSquareOff.setText(formatPrice(instrument!!.tickSize!!,low))
                        txtSquareOff.setSelection(txtSquareOff.text.toString().length)
                        txtSquareOff.requestFocus()
                    }
                }
            }
            R.id.stopLossDecrement -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtStopLoss.text.toString() != "" && txtStopLoss.text.toString() != "." ) {
                        val price = txtStopLoss.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        val remainder =
                            bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        var tempPrice = price - remainder.toDouble()
                        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                            tempPrice = if (instrument?.tickSize!! > 0)
                                tempPrice - instrument?.tickSize!!
                            else
                                tempPrice - 1
                        }
                        else {
                            tempPrice = if (tempPrice != instrument?.tickSize && tempPrice > 0) {
                                if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                            } else tempPrice
                        }
                        txtStopLoss.setText(formatPrice(instrument?.tickSize!!,tempPrice))
                        txtStopLoss.setSelection(txtStopLoss.text.toString().length)
                        txtStopLoss.requestFocus()
                    } else {
                        txtStopLoss.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    }
                }
            }
            R.id.stopLossIncrement -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtStopLoss.text.toString() == "" || txtStopLoss.text.toString() == ".") {
                        txtStopLoss.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    } else {
                        val price = txtStopLoss.text.toString().toDouble()
                        val low =  price + if (instrument?.tickSize!! > 0) instrument?.tickSize!! else 1.0
                        if (BigDecimal.valueOf(low).toString()
                                .indexOf('.') > 7 || low.toString() == "1.0E7"
                        ) return
                        txtStopLoss.setText(formatPrice(instrument!!.tickSize!!,low))
                        txtStopLoss.setSelection(txtStopLoss.text.toString().length)
                        txtStopLoss.requestFocus()
                    }
                }
            }
            R.id.trailingStopLossDecrement -> {
                var finalTickSize = 1.0
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtTrailingStopLoss.text.toString() != "" && txtTrailingStopLoss.text.toString() != "." ) {
                        val price = txtTrailingStopLoss.text.toString().toDouble()
                        val bigDecimal = BigDecimal.valueOf(price)
                        val remainder =
                            bigDecimal.remainder(BigDecimal.valueOf(instrument?.tickSize!!))
                        val tempPrice = price - remainder.toDouble()
                        if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                            finalTickSize = if (instrument?.tickSize!! > 0)
                                tempPrice - instrument?.tickSize!!
                            else
                                tempPrice - 1
                        }
                        else if (tempPrice >= 1) {
                            // Below one the value falls back to 1.0; at the tick size or at one it stays as it is
                            finalTickSize = if (tempPrice != instrument?.tickSize && tempPrice > 1) {
                                if (instrument?.tickSize!! > 0) tempPrice - instrument?.tickSize!! else tempPrice - 1
                            } else tempPrice
                        }
                        txtTrailingStopLoss.setText(formatPrice(instrument?.tickSize!!,finalTickSize))
                        txtTrailingStopLoss.setSelection(txtTrailingStopLoss.text.toString().length)
                        txtTrailingStopLoss.requestFocus()
                    } else {
                        txtTrailingStopLoss.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    }
                }
            }
            R.id.trailingStopLossIncrement -> {
                if (instrument != null && instrument?.tickSize != null) {
                    if (txtTrailingStopLoss.text.toString() == "" || txtTrailingStopLoss.text.toString() == ".") {
                        txtTrailingStopLoss.setText(formatPrice(instrument?.tickSize,instrument?.tickSize))
                    } else {
                        val price = txtTrailingStopLoss.text.toString().toDouble()
                        val low =  price + if (instrument?.tickSize!! > 0) instrument?.tickSize!! else 1.0
                        if (BigDecimal.valueOf(low).toString()
                                .indexOf('.') > 7 || low.toString() == "1.0E7"
                        ) return
                        txtTrailingStopLoss.setText(formatPrice(instrument!!.tickSize!!,low))
                        txtTrailingStopLoss.setSelection(txtTrailingStopLoss.text.toString().length)
                        txtTrailingStopLoss.requestFocus()
                    }
                }
            }
            // Quantity steps move by whole lots. With lot 25, 100 becomes 75, and 110 becomes 85
            // then snaps to 75. A quantity equal to one lot, or zero, stays; with lotSize 0 it
            // steps by 1.
            R.id.quantity_Decrement -> {
                var range1 = lotSize
                if (txtQuantity.text.toString().equals("", ignoreCase = true)) {
                    txtQuantity.setText(lotSize.toString())
                } else {
                    range1 = txtQuantity.text.toString().toInt()
                    if (range1 != lotSize && range1 > 0) {
                        range1 = if (lotSize > 0) range1 - lotSize else range1 - 1
                        val range4 = if (lotSize != 0) range1 % lotSize else lotSize
                        if (range4 == 0) {
                            txtQuantity.setText(range1.toString())
                        } else txtQuantity.setText((range1 - range4).toString())
                        if (lotSize != 0)
                            lblLotSizeCount.text =
                                getString(R.string.lotCount) + " " + txtQuantity.text.toString()
                                    .toInt() / lotSize
                    }
                }
                txtQuantity.setSelection(txtQuantity.text.toString().length)
                txtQuantity.requestFocus()
            }

            // With lot 25, 100 becomes 125. A value off the lot grid snaps to the multiple at or
            // below it instead, so 110 becomes 100. Below one lot, 10 becomes 25. With lotSize 0
            // it adds 1.
            R.id.quantity_Increment -> {
                if (txtQuantity.text.toString().equals("", ignoreCase = true)) {
                    txtQuantity.setText(lotSize.toString())
                } else {
                    val range3 = txtQuantity.text.toString().toInt()+if (lotSize > 0) lotSize else 1
                    if ((if (lotSize != 0) range3 % lotSize else lotSize) ==0) {
                        txtQuantity.setText(range3.toString())
                    }else{
                        val range5 = txtQuantity.text.toString().toInt()/lotSize
                        if(range5>0){
                            txtQuantity.setText((range5*lotSize).toString())
                        }else{
                            txtQuantity.setText(((range5+1)*lotSize).toString())
                        }
                    }
                    if (lotSize != 0) lblLotSizeCount.text = getString(R.string.lotCount) + " " + txtQuantity.text.toString().toInt() / lotSize
                }
                txtQuantity.setSelection(txtQuantity.text.toString().length)
                txtQuantity.requestFocus()
            }

            // Market protection steps by 1, down to 0 here and up to 5 in the increment below. An
            // empty field counts as 0.
            R.id.marketProtection_Decrement -> {
                if (txtMarketProtection.text.toString() == "") {
                    txtMarketProtection.setText("0")
                }
                var range = txtMarketProtection.text.toString().toInt()
                if (range != 0) {
                    txtMarketProtection.setText((range-1).toString())
                }
                txtMarketProtection.setSelection(txtMarketProtection.text.length)
            }


            R.id.marketProtection_Increment -> {
                if (txtMarketProtection.text.toString() == "") {
                    txtMarketProtection.setText("0")
                }
                var range = txtMarketProtection.text.toString().toInt()
                if (range != 5) {
                    txtMarketProtection.setText((range+1).toString())
                }
                txtMarketProtection.setSelection(txtMarketProtection.text.length)
            }
            // Disclosed quantity also steps by lot. With lot 25, 60 becomes 35, which snaps to 25.
            // An empty field starts at one lot.
            R.id.disclosedQty_Decrement -> {
                if (txtDiscQty.text.toString().equals("", ignoreCase = true)) {
                    txtDiscQty.setText(lotSize.toString())
                } else {
                    var range2 = txtDiscQty.text.toString().toInt()
                    if (range2 != lotSize && range2 >= 0) {
                        range2 = if (lotSize >= 0) range2 - lotSize else range2 - 1
                        val i = if (lotSize != 0) range2 % lotSize else 0
                        if (i == 0) {
                            txtDiscQty.setText(range2.toString())
                        } else txtDiscQty.setText((range2 - i).toString())
                        txtDiscQty.setSelection(txtDiscQty.text.toString().length)
                        txtDiscQty.requestFocus()
                    }
                }
            }

            // With lot 25, 50 becomes 75, while 60 is off the grid and snaps to 50. An empty field
            // or "." takes one lot. With lotSize 0 a filled field does not change.
            R.id.disclosedQty_Increment -> {
                if (!txtDiscQty.text.toString().equals("", ignoreCase = true) && txtDiscQty.text.toString() !=".") {
                    var range2 = txtDiscQty.text.toString().toInt() + if (lotSize >= 0) lotSize else 1
                    if (lotSize != 0) {
                        if (range2 % lotSize == 0) {
                            txtDiscQty.setText(range2.toString())
                        } else {
                            range2 = txtDiscQty.text.toString().toInt()/lotSize
                            if(range2>0){
                                txtDiscQty.setText((range2*lotSize).toString())
                            }else{
                                txtDiscQty.setText(((range2+1)*lotSize).toString())
                            }
                        }
                        txtDiscQty.setSelection(txtDiscQty.text.toString().length)
                        txtDiscQty.requestFocus()
                    }
                } else {
                    txtDiscQty.setText(lotSize.toString())
                }
            }
            // The expiry picker opens only for MCXFO and NCDEX, starting from validityDate set in
            // onInstrumentById. onDateRange writes a picked day into txtValidityDate.
            R.id.iconValidityDate -> {
                var exchangeSegment=placeOrderViewModel.getExchangeSegment().toString()
                when {
                    AppConstants.getSegmentName(exchangeSegment) == "MCXFO" -> {
                        placeOrderViewModel.showExpiryDialog(context!!, validityDate, 0)
                    }
                    AppConstants.getSegmentName(exchangeSegment) == "NCDEX" -> {
                        placeOrderViewModel.showExpiryDialog(context!!, validityDate, 6)
                    }
                }
            }
            // The exchange toggles act only when the current segment is 11 (NSE side) or 1 (BSE
            // side). They re-apply the view model's default price and order types, keep the
            // segment and instrument id, and pass the details model entry with the matching
            // segment to onInstrumentById.
            R.id.nseRadioBtn, R.id.nseLTPValue -> {
                placeOrderViewModel.setDetailsModel(null)
                if (placeOrderViewModel.getExchangeSegment() == 11) {
                    nseRadioBtn.isChecked = true
                    bseRadioBtn.isChecked = false
                    val selectedExchangeSegment = placeOrderViewModel.getExchangeSegment()
                    val instrumentId = placeOrderViewModel.getInstrumentId()
                    placeOrderViewModel.setPriceType(placeOrderViewModel.getDefaultPriceType())
                    placeOrderViewModel.setOrderType(placeOrderViewModel.getDefaultOrderType())
                    placeOrderViewModel.setExchangeSegment(selectedExchangeSegment)
                    placeOrderViewModel.setInstrumentId(instrumentId)
                    val segment = placeOrderViewModel.getExchangeSegment()

                    if (segment == placeOrderViewModel.getDetailsModel()!!.instrument.get(0).exchangeSegment) {
                        onInstrumentById(placeOrderViewModel.getDetailsModel()!!.instrument.get(0), placeOrderViewModel.getDetailsModel()!!.marketDataQuotes!!.listQuotes.get(0)!!)
                    } else if (segment == placeOrderViewModel.getDetailsModel()!!.instrument.get(1).exchangeSegment) {
                        onInstrumentById(placeOrderViewModel.getDetailsModel()!!.instrument.get(1), placeOrderViewModel.getDetailsModel()!!.marketDataQuotes!!.listQuotes.get(1)!!)
                    }
                }
            }
            R.id.bseRadioBtn, R.id.bseLTPValue -> {
                placeOrderViewModel.setDetailsModel(null)
                if (placeOrderViewModel.getExchangeSegment() == 1) {
                    nseRadioBtn.isChecked = false
                    bseRadioBtn.isChecked = true
                    val selectedExchangeSegment = placeOrderViewModel.getExchangeSegment()
                    val instrumentId = placeOrderViewModel.getInstrumentId()
                    placeOrderViewModel.setPriceType(placeOrderViewModel.getDefaultPriceType())
                    placeOrderViewModel.setOrderType(placeOrderViewModel.getDefaultOrderType())
                    placeOrderViewModel.setExchangeSegment(selectedExchangeSegment)
                    placeOrderViewModel.setInstrumentId(instrumentId)
                    val segment = placeOrderViewModel.getExchangeSegment()

                    if (segment == placeOrderViewModel.getDetailsModel()!!.instrument.get(0).exchangeSegment) {
                        onInstrumentById(placeOrderViewModel.getDetailsModel()!!.instrument.get(0), placeOrderViewModel.getDetailsModel()!!.marketDataQuotes!!.listQuotes.get(0)!!)
                    } else if (segment == placeOrderViewModel.getDetailsModel()!!.instrument.get(1).exchangeSegment) {
                        onInstrumentById(placeOrderViewModel.getDetailsModel()!!.instrument.get(1), placeOrderViewModel.getDetailsModel()!!.marketDataQuotes!!.listQuotes.get(1)!!)
                    }
                }
            }

            // Buy side. For a CO, coOrderFlag is reset so updateTriggerPrice may fill the trigger
            // again. The range is recomputed: MCXFO whenever the LTP text is present, other
            // segments only with a positive buyAvailablePrice.
            R.id.btnBuyPlaceOrder, R.id.buttonBuy, R.id.txtValueBuy -> {
                placeOrderViewModel.setDetailsModel(null)

                if (spinnerProductCode.selectedItem.toString() == "CO") {
                    coOrderFlag=0
                    if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                        if (activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().length > 0) {
                            updateTriggerPrice(
                                activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().toDouble()
                            )
                        }
                    } else if (buyAvailablePrice > 0) {
                        if (activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().length > 0) {
                            updateTriggerPrice(activity!!.findViewById<TextView>(R.id.toolbar_LTP).text.toString().toDouble())
                        }
                    } else {
                        basePrice = 0.0
                        askPrice = 0.0
                        txtTriggerPriceRange.text = "$basePrice - $askPrice"
                    }
                    // A new order takes its trigger from basePrice. A modified order keeps its own
                    // trigger price. The second argument comes from triggerPriceText, or
                    // AppConfig.environment when that text is empty.
                    if (!isModifyOrder) {
                        txtTriggerPrice.setText(UiUtils.formatPrice(basePrice.toString(),(if(triggerPriceText.isEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble())))
                    } else {
                        txtTriggerPrice.setText(UiUtils.formatPrice(order!!.triggerPrice.toString(),if (triggerPriceText.isEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble()))
                    }
                }

                // The Holdings value 18 selects CNC. Buying re-opens the product spinner, while
                // selling locks it.
                if (holdings == 18 && ::productTypeAdapter.isInitialized) {
                    spinnerProductCode.setSelection(
                        productTypeAdapter.getPosition(
                            "CNC"
                        )
                    )
                    spinnerProductCode.isEnabled = true
                }
                selectBuySide()
            }

            // Sell side. MTF refuses short selling and leaves the side unchanged. Otherwise
            // productCodeIndex was reset above so updateTriggerPrices may fill the trigger again.
            // MCXFO recomputes from the LTP for any product, other segments only for CO.
            R.id.btnSellPlaceOrder, R.id.buttonSell, R.id.txtValueSell -> {
                productCodeIndex = 0

                if (spinnerProductCode?.selectedItem.toString() == "MTF") {
                    mainHandler?.showMessage(context!!.resources.getString(R.string.short_selling_is_not_allowed_in_MTF))
                } else {
                    placeOrderViewModel.setDetailsModel(null)

                    if (AppConstants.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
                        if (activity!!.findViewById<TextView>(R.id.toolbar_LTP).text.toString().length > 0) {
                            updateTriggerPrices(
                                activity!!.findViewById<TextView>(R.id.toolbar_LTP).text.toString().toDouble()
                            )
                        }
                    } else if (spinnerProductCode.selectedItem.toString() == "CO") {
                        if (coLastTradedPrice > 0) {
                            if (activity!!.findViewById<TextView>(R.id.toolbar_LTP).text.toString().length > 0) {
                                updateTriggerPrices(activity!!.findViewById<TextView>(R.id.toolbar_LTP).text.toString().toDouble())
                            }
                        } else {
                            basePrice = 0.0
                            askPrice = 0.0
                            txtTriggerPriceRange.text = "$basePrice - $askPrice"
                        }
                        // A new SELL cover order starts at askPrice, the top of the range; an edit
                        // keeps the order's trigger.
                        if (!isModifyOrder) {
                            txtTriggerPrice.setText(UiUtils.formatPrice(askPrice.toString(),(if (triggerPriceText.isEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble())))
                        } else {
                            txtTriggerPrice.setText(UiUtils.formatPrice(order!!.triggerPrice.toString(),(if (triggerPriceText.isEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble())))
                        }
                    }


                    if (holdings == 18 && ::productTypeAdapter.isInitialized) {
                        spinnerProductCode.setSelection(
                            productTypeAdapter.getPosition(
                                "CNC"
                            )
                        )
                        spinnerProductCode.isEnabled = false
                    }
                    selectSellMode()
                }
            }
            // Goes back, then shows the main toolbar and tabs again after an edit, or hides them
            // after a new order.
            R.id.icon_close -> {
                activity!!.onBackPressed()
                if (isModifyOrder) {
                    activity!!.findViewById<Toolbar>(R.id.toolbar).visibility =
                        View.VISIBLE
                    activity!!.findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility =
                        View.VISIBLE

                } else {
                    activity!!.findViewById<Toolbar>(R.id.toolbar).visibility =
                        View.GONE
                    activity!!.findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility =
                        View.GONE
                }

            }
            else -> {
                AppLogger.log("else")
            }
        }
    }

    /**
     * Fills the product and validity spinners from the RMS lists in SettingsCache for this
     * segment, keeping the previous selections across reloads. It rebuilds the order types through
     * populateOrderTypes. If the product list or the order types list is empty, a message is shown
     * and the swipe button disabled. The adapters created here are the ones populateOrderFields,
     * onClick and setupProductCodeListener look names up in.
     */
    fun populateSpinners() {
        try {
            val segment = SettingsCache.getSegmentName(placeOrderViewModel.getExchangeSegment().toString())!!

            // The segment is loaded into SettingsCache before the RMS lists below are read.
            SettingsCache.loadExchangeSegment(segment)

            // Selections are captured before the adapters are replaced, so a reload keeps what the
            // user picked.
            val previousProductSelection: String? =
                view?.findViewById<Spinner>(R.id.spinnerProductCode)?.selectedItem?.toString()
            val previousValiditySelection: String? =
                view?.findViewById<Spinner>(R.id.spinnerValidity)?.selectedItem?.toString()

            val productTypeFilter = Linq.of(SettingsCache.getRmsProductTypes().toList())
                .exclude { type -> type.isBo() }
            productTypeFilter.exclude { type -> type.isCo() }
            productTypeFilter.exclude { type -> type.isCnc() }
            productTypeFilter.exclude { type -> type.isMis() }
            productTypeFilter.exclude { type -> type.isMtf() }
            productTypeFilter.exclude { type -> type.isNrml() }
            val productTypeList = productTypeFilter.toList()

            // NSECM and BSECM drop NRML when SettingsCache disables it; every other segment drops
            // MTF.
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

            // Replaces orderTypes with the RMS list, undoing earlier CO or BO removals.
            orderTypes = SettingsCache.getRmsOrderTypes()

            if (productTypeList.isNotEmpty() && orderTypes.isNotEmpty()) {
                context!!.let {
                    productTypeAdapter = ArrayAdapter(
                        it,
                        R.layout.spinner_drop_down_item_selected,
                        productTypeList
                    )
                    var background = requireView().findViewById<Spinner>(R.id.spinnerProductCode).background
                    context!!.let {
                        val color = ThemeUtils.getThemeColor(it, R.attr.spinnerItemSelectedTextColor)

                        background.setColorFilter(
                            color, PorterDuff.Mode.SRC_ATOP
                        )
                        requireView().findViewById<Spinner>(R.id.spinnerProductCode).adapter =
                            productTypeAdapter
                        productTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
                        // Product priority: the Holdings value 18 forces CNC and locks the
                        // spinner. Next, a non-empty disclosedQty is looked up as a product name.
                        // Then comes the previous choice, and last the first entry equal (ignoring
                        // case) to defaultProductType(segment).
                        if (holdings == 18) {
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                                .setSelection(productTypeAdapter.getPosition("CNC"))
                            requireView().findViewById<View>(R.id.spinnerProductCode)
                                .isEnabled = false
                        } else if (disclosedQty.isNotEmpty()) {
                            requireView().findViewById<Spinner>(R.id.spinnerProductCode)
                                .setSelection(productTypeAdapter.getPosition(disclosedQty))
                        } else {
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

                    populateOrderTypes()
                    // MCXFO adds GTDys, which the request builders send as GTD with an expiry that
                    // many days ahead.
                    val validityTypeListItems = SettingsCache.getRmsValidityTypes().apply {
                        if (SettingsCache.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "MCXFO") {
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

                            val color = ThemeUtils.getThemeColor(it, R.attr.spinnerItemSelectedTextColor)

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
                                // Without a previous choice, DAY is selected when the RMS list has
                                // it, compared ignoring case.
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
     * Sets the keyboard Next chain. Quantity moves to the first enabled of price, trigger and
     * disclosed quantity; price moves to trigger or disclosed quantity; disclosed quantity moves
     * to the validity spinner. When nothing further is enabled, the keyboard is hidden. Touching a
     * spinner or the AMO box also hides it. Every handler returns false, so the default handling
     * still runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupInputListeners() {
        requireView().findViewById<EditText>(R.id.txtQuantity)
            .setOnEditorActionListener { view: TextView?, type: Int, event: KeyEvent? ->
                if (type == EditorInfo.IME_ACTION_NEXT) {
                    try {
                        // Fields are made focusable in touch mode first, because requestFocus does
                        // nothing for a view that cannot take focus.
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
                            hideKeyboard()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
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
                            hideKeyboard()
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
                        if (requireView().findViewById<Spinner>(R.id.spinnerValidity).isEnabled) {
                            requireView().findViewById<Spinner>(R.id.spinnerValidity)
                                .isFocusableInTouchMode = true
                            requireView().findViewById<Spinner>(R.id.spinnerValidity).isFocusable =
                                true
                            requireView().findViewById<Spinner>(R.id.spinnerValidity).requestFocus()
                        } else {
                            hideKeyboard()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                false
            }
        requireView().findViewById<Spinner>(R.id.spinnerOrderType)
            .setOnTouchListener { v, event ->
                hideKeyboard()
                false
            }

        requireView().findViewById<Spinner>(R.id.spinnerProductCode)
            .setOnTouchListener { v, event ->
                hideKeyboard()
                false
            }
        requireView().findViewById<Spinner>(R.id.spinnerValidity)
            .setOnTouchListener { v, event ->
                hideKeyboard()
                false
            }

        requireView().findViewById<CheckBox>(R.id.checkboxAMO).setOnTouchListener { v, event ->
            hideKeyboard()
            false
        }
    }

    /**
     * Summed ask sizes from onInstrumentById; validateOrder compares a BUY cover order's quantity
     * with it.
     */
    override fun getProductIndex(): Int {
        return productIndex
    }

    /**
     * Returns exchangeIndex, the summed bid sizes, which onInstrumentById grows through this
     * getter and setExchangeIndex.
     */
    override fun getOrderTypeIndex(): Int {
        return exchangeIndex
    }

    /**
     * Non-null only in edit mode, set from the OrderBook argument.
     */
    override fun getOrder(): Order? {
        return order
    }

    override fun getPlaceOrderViewModel(): PlaceOrderViewModel {
        return placeOrderViewModel
    }

    /**
     * Builds the bracket modification. Quantity, trigger and price start from the order, and only
     * the edited leg's values come from the form. modifiedPrice comes from the view model's
     * orderDetail, and the same trigger text fills both trigger positions. An empty disclosed
     * quantity is sent as "0".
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
        val modifiedTriggerPrice = triggerPrice!!
        val appOrderID = order!!.orderID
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

    /**
     * Uses the window token of the focused view. With no focused view, nothing is hidden.
     */
    fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }

    /**
     * Creates the view model through the injected factory and stores it in placeOrderViewModel.
     * onViewCreated calls this before anything reads that lateinit field.
     */
    override fun createViewModel(): PlaceOrderViewModel {
        placeOrderViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(PlaceOrderViewModel::class.java)
        return placeOrderViewModel
    }

        /**
         * Saves the typed price (only for Limit) and the quantity into the view model. The Limit
         * branch of the order type listener restores them when getPrice is non-null.
         */
        override fun onSaveInstanceState(outState: Bundle) {
            try {
                if (view?.findViewById<Spinner>(R.id.spinnerOrderType) != null
                    && requireView().findViewById<EditText>(
                        R.id.txtPrice
                    ) != null
                    && requireView().findViewById<EditText>(
                        R.id.txtQuantity
                    ) != null
                ) {
                    if (requireView().findViewById<Spinner>(R.id.spinnerOrderType).selectedItem == "Limit") {
                        placeOrderViewModel.setPrice(
                            requireView().findViewById<EditText>(
                                R.id.txtPrice
                            ).text.toString()
                        )
                    }

                    placeOrderViewModel.setQuantity(
                        requireView().findViewById<EditText>(
                            R.id.txtQuantity
                        ).text.toString()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            super.onSaveInstanceState(outState)
        }

        /**
         * Both index setters are reset to 0 and then grown by onInstrumentById while it scans the
         * depth.
         */
        fun setProductIndex(index: Int) {
            productIndex = index
        }

        fun setExchangeIndex(index: Int) {
            exchangeIndex = index
        }

        /**
         * Shows a Snackbar in the screen's coordinator. Once the view is gone, nothing is shown.
         */
        fun showMessage(msg: String) {
            if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutPlaceOrder) != null) {
                SnackbarHelper.showSnackbar(
                    context!!,
                    requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutPlaceOrder),
                    msg
                )
            }
        }

        /**
         * For new cash segment orders, shows the NSE/BSE pair with both last traded prices. When
         * the first instrument's segment is 1, the NSE radio is checked and quotes 0 and 1 go to
         * the NSE and BSE labels. Otherwise BSE is checked and the quotes swap. Both prices use
         * the first instrument's decimalDisplace.
         */
        override fun onGroupDetails(detailsModel: DetailsModel) {
            if (SettingsCache.getSegmentName(
                    placeOrderViewModel.getExchangeSegment().toString()
                )
                == "NSECM" || SettingsCache.getSegmentName(placeOrderViewModel.getExchangeSegment().toString()) == "BSECM"
            ) {
                if (order == null) {
                    requireView().findViewById<ConstraintLayout>(R.id.nseBSELayout).visibility =
                        View.VISIBLE
                    if (detailsModel.instrument[0].exchangeSegment == 1) {
                        requireView().findViewById<RadioButton>(R.id.nseRadioBtn).isChecked = true
                        requireView().findViewById<RadioButton>(R.id.bseRadioBtn).isChecked = false
                        requireView().findViewById<TextView>(R.id.nseLTPValue).text =
                            ThemeUtils.formatPrice(
                                (detailsModel.marketDataQuotes!!.listQuotes
                                    .get(0) as MarketData).touchline.lastTradedPrice.toString(),
                                detailsModel.instrument[0].decimalDisplace!!.toDouble()
                            )
                        requireView().findViewById<TextView>(R.id.bseLTPValue).text =
                            ThemeUtils.formatPrice(
                                (detailsModel.marketDataQuotes!!.listQuotes
                                    .get(1) as MarketData).touchline.lastTradedPrice.toString(),
                                detailsModel.instrument[0].decimalDisplace!!.toDouble()
                            )
                    } else {
                        requireView().findViewById<RadioButton>(R.id.nseRadioBtn).isChecked = false
                        requireView().findViewById<RadioButton>(R.id.bseRadioBtn).isChecked = true
                        requireView().findViewById<TextView>(R.id.nseLTPValue).text =
                            ThemeUtils.formatPrice(
                                (detailsModel.marketDataQuotes!!.listQuotes
                                    .get(1) as MarketData).touchline.lastTradedPrice.toString(),
                                detailsModel.instrument[0].decimalDisplace!!.toDouble()
                            )
                        requireView().findViewById<TextView>(R.id.bseLTPValue).text =
                            ThemeUtils.formatPrice(
                                (detailsModel.marketDataQuotes!!.listQuotes
                                    .get(0) as MarketData).touchline.lastTradedPrice.toString(),
                                detailsModel.instrument[0].decimalDisplace!!.toDouble()
                            )
                    }
                }
            }
        }

    /**
     * Builds the regular modification from the form and the order being edited. GTDys becomes GTD
     * that many days ahead, and GTD uses the picked day. Other validities do not read the date
     * field and carry the plain Date text. The quantity sent is the entered quantity plus the
     * filled quantity: an order of 100 with 40 filled shows 60, and entering 50 sends 90.
     */
    fun buildModifyOrderRequest(): ModifyOrder {
        val token = placeOrderViewModel.dataManager.getAccessToken()
        var validity: String? = orderValidity
        var gtdDate = Date().toString()
        if (validity == "GTDys") {
            // Sent as GTD, expiring the entered number of days from now
            if (txtGTDys.text.trim().isEmpty()) {
                txtGTDys.setText("0")
            }
            val c = Calendar.getInstance()
            c.time = Date()
            c.add(Calendar.DAY_OF_MONTH, txtGTDys.text.toString().toInt())
            gtdDate = DateUtils.instance!!.formatIsoMillis(c.time)
            validity = "GTD"
        } else if (validity == "GTD") {
            val dateGTD = requireView().findViewById<TextView>(R.id.txtValidityDate).text.toString()
            val date = DateUtils.instance!!.parseDayMonthYear(dateGTD)
            val c = Calendar.getInstance()
            c.time = date
            c.set(Calendar.HOUR, 23)
            c.set(Calendar.MINUTE, 59)
            c.set(Calendar.SECOND, 59)
            gtdDate = DateUtils.instance!!.formatIsoMillis(c.time)
            validity = "GTD"
        }

        // A CO edit keeps the order's own action. Other edits use transactionType, which
        // setupFromArguments took from the order's action.
        var orderSide =  transactionType
        if(symbol == "CO" && isModifyOrder)
            orderSide = order!!.action;

        val quantity: Int = requireView().findViewById<EditText>(
            R.id.txtQuantity
        )
            .getText().toString().toInt()
        // The quantity sent covers the part already filled as well
        val totalQuantity = quantity + order!!.filledQuantity.toInt()
        val clientId = placeOrderViewModel.dataManager.getClientId()
        val userId = placeOrderViewModel.dataManager.getUserId()
        val discQty: String =
            if (requireView().findViewById<EditText>(R.id.txtDiscQty)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                R.id.txtDiscQty
            )
                .getText().toString()
        // As in buildPlaceOrder, clientOrderId (the segment name) is sent as the unique
        // identifier.
        val orderUniqueID = clientOrderId

        var p_code = requireView().findViewById<Spinner>(R.id.spinnerProductCode).getSelectedItem().toString()
        // Cover orders are always sent with DAY validity
        if(p_code == "CO")
            validity = "DAY";
        val filledQty = order?.filledQuantity
        val limitPrice: String =
            if (requireView().findViewById<EditText>(R.id.txtPrice)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                R.id.txtPrice
            )
                .getText().toString()
        val oId = order!!.orderID

        val productCode = p_code;
        val orderType: String = if (requireView().findViewById<Spinner>(R.id.spinnerOrderType)
                .getSelectedItem().toString() == "SL-L"
        ) "StopLimit" else if (requireView().findViewById<Spinner>(R.id.spinnerOrderType)
                .getSelectedItem().toString() == "SL-M"
        ) "StopMarket" else requireView().findViewById<Spinner>(R.id.spinnerOrderType)
            .getSelectedItem().toString()


        val orderQty = totalQuantity.toString()
        val bracketTar: String? = bracketTargetValue
        val bracketSL: String? = bracketStopLossValue
        val stopPrice: String = if (requireView().findViewById<EditText>(R.id.txtTriggerPrice)
                .getText().toString().equals("", ignoreCase = true)
        ) "0" else requireView().findViewById<EditText>(
            R.id.txtTriggerPrice
        )
            .getText().toString()
        val isAmo: Boolean = requireView().findViewById<CheckBox>(R.id.checkboxAMO).isChecked()
        // Account id and remark follow buildPlaceOrder: NONE or an empty remark is sent empty.
        val accountId = placeOrderViewModel.dataManager.getAccountId()
        var remPro: String? = orderRemark
        if (remPro.equals("NONE", ignoreCase = true) || remPro!!.isEmpty()) remPro = ""
        return ModifyOrder(
            clientId, userId, orderSide!!, discQty, orderUniqueID, validity, filledQty!!,
            limitPrice, oId, orderType, productCode, orderQty, bracketTar, bracketSL, token,
            stopPrice, isAmo, accountId, remPro, "MobileAndroid", gtdDate
        )
    }

    /**
     * Builds a new bracket order from the form. Square-off and stop-loss come from their fields,
     * and a blank trailing stop loss is sent as "0.0". Empty price and disclosed quantity are sent
     * as "0", and the order type goes as the spinner shows it. The AMO position is fixed to false.
     * placeOrder passes bracketTargetValue and bracketStopLossValue to the view model alongside
     * this request.
     */
    fun buildBracketOrderRequest() : BracketOrder{
        val token = placeOrderViewModel.dataManager.getAccessToken()
        val trailingStopLoss: String = if (requireView().findViewById<EditText>(
                R.id.txtTrailingStopLoss)
                .getText().toString().isNullOrBlank()) "0.0" else requireView().findViewById<EditText>(
           R.id.txtTrailingStopLoss)
                .getText().toString()
        val clientId = placeOrderViewModel.dataManager.getClientId()
        val orderUniqueId = clientOrderId
        // sourceFlag is the view model's productCode as text.
        val sourceFlag = placeOrderViewModel.productCode.toString()
        val quantity: String = requireView().findViewById<EditText>(R.id.txtQuantity)
            .getText().toString()
        val disclosedQty: String =
            if (requireView().findViewById<EditText>(R.id.txtDiscQty)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                R.id.txtDiscQty
            )
                .getText().toString()

        val accountId = placeOrderViewModel.dataManager.getAccountId()
        val userId = placeOrderViewModel.dataManager.getUserId()
        val orderSide =  transactionType!!
        val limitPrice: String =
            if (requireView().findViewById<EditText>(R.id.txtPrice)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                R.id.txtPrice
            )
                .getText().toString()
        val orderType =
            requireView().findViewById<Spinner>(R.id.spinnerOrderType).getSelectedItem()
                .toString()
        val orderSquareOffValue = requireView().findViewById<EditText>(R.id.txtSquareOff).text.toString()
        val orderStopLossValue = requireView().findViewById<EditText>(R.id.txtStopLoss).text.toString()
        var remainingPro: String? = orderRemark
        if (remainingPro.equals("NONE", ignoreCase = true) || remainingPro!!.isEmpty()) remainingPro = ""

        return BracketOrder(
            clientId,
            orderUniqueId,
            sourceFlag,
            quantity,
            disclosedQty,
            "MobileAndroid",
            token,
            accountId,
            userId,
            orderSide,
            limitPrice,
            orderType,
            orderSquareOffValue,
            orderStopLossValue,
            trailingStopLoss,
            false,
            remainingPro!!
        )
    }

    /**
     * Builds a new cover order. The trigger comes from txtTriggerPrice ("0" when empty) and the
     * product is fixed to "CO". The square-off and stop-loss positions carry bracketTargetValue
     * and bracketStopLossValue, not the form's square-off and stop-loss fields.
     */
    fun buildCoverOrderRequest() : PlaceCoverOrder{
        val token = placeOrderViewModel.dataManager.getAccessToken()
        val clientId = placeOrderViewModel.dataManager.getClientId()
        val userId = placeOrderViewModel.dataManager.getUserId()
        val orderUniqueId = clientOrderId
        val sourceFlag = placeOrderViewModel.productCode.toString()
        val quantity = requireView().findViewById<EditText>(R.id.txtQuantity).text.toString()
        val disclosedQty =
            if (requireView().findViewById<EditText>(R.id.txtDiscQty)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                R.id.txtDiscQty
            )
                .getText().toString()
        val stopPrice: String =
            if (requireView().findViewById<EditText>(R.id.txtTriggerPrice)
                    .getText().toString().equals("", ignoreCase = true)
            ) "0" else requireView().findViewById<EditText>(
                R.id.txtTriggerPrice
            )
                .getText().toString()
        val orderSide = transactionType!!
        val accountId = placeOrderViewModel.dataManager.getAccountId()

        var remainingPro: String? = orderRemark
        if (remainingPro.equals("NONE", ignoreCase = true) || remainingPro!!.isEmpty()) remainingPro = ""

        val orderSquareOffValue = bracketTargetValue
        val orderStopLossValue = bracketStopLossValue
        val orderType =
            requireView().findViewById<Spinner>(R.id.spinnerOrderType).getSelectedItem().toString()
        val limitPrice = if (requireView().findViewById<EditText>(R.id.txtPrice)
                .text.toString().equals("",true)
        )
            "0"
        else
            requireView().findViewById<EditText>(R.id.txtPrice).text.toString()

        return PlaceCoverOrder(
            clientId,
            userId,
            orderUniqueId,
            sourceFlag,
            quantity,
            disclosedQty,
            stopPrice,
            orderSide,
            "MobileAndroid",
            token,
            "CO",
            accountId,
            remainingPro,
            orderSquareOffValue,
            orderStopLossValue,
            orderType,
            limitPrice
        )
    }

    /**
     * Applies a quote to the screen in two try blocks. The first keeps the cover order range
     * current for the chosen side and returns on any error, which skips the second. The second
     * writes the scrip name, instrument type details, LTP, change and percentage into the activity
     * toolbar and the best bid and ask into the side buttons. It blanks the toolbar when no
     * instrument is loaded.
     */
    @SuppressLint("SetTextI18n")
    fun updateMarketData(marketData: MarketData) {
        try {
            // The toolbar date shows the current time when the instrument has a book closure end
            // date, and is empty otherwise.
            toolbarScripDate.text=  if (instrument?.bookClosureEndDate != null) getFormattedDateTime() else ""

            if(spinnerProductCode.selectedItem !=null){
                // Cover orders show the allowed trigger price range derived from the LTP
                if(spinnerProductCode.selectedItem.toString() == "CO"){
                    // toolbar_LTP is rewritten further down in this method, so this block reads
                    // the LTP shown by the previous update.
                    if (transactionType.equals("BUY", true)) {
                        if (buyAvailablePrice > 0) {
                            if (activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().isNotEmpty()) {

                                coPriceValue =
                                    activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().toDouble()
                                // coBasePrice and coPriceValue bound the range using the view
                                // model's n(). updateTriggerPrice then rewrites
                                // txtTriggerPriceRange from its own basePrice and askPrice.
                                var limitLtp =
                                    coPriceValue - coPriceValue * (placeOrderViewModel.n() * 0.01) / 100
                                coBasePrice = String.format("%.2f", limitLtp).toDouble()
                                txtTriggerPriceRange.text = "$coBasePrice - $coPriceValue"
                                updateTriggerPrice(
                                    activity?.findViewById<TextView>(R.id.toolbar_LTP)!!.text.toString().toDouble()
                                )
                            }
                        } else {
                            coBasePrice = 0.0
                            coPriceValue = 0.0
                            txtTriggerPriceRange.text = "$coBasePrice - $coPriceValue"
                        }
                    } else if (sellAvailablePrice > 0) {
                        if (activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().isNotEmpty()) {

                            coBasePrice =
                                activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().toDouble()
                            var ltp1 =
                                coBasePrice + coBasePrice * (placeOrderViewModel.n() * 0.01) / 100
                            coPriceValue = String.format("%.2f", ltp1).toDouble()

                            txtTriggerPriceRange.text = "$coBasePrice - $coPriceValue"

                            updateTriggerPrices(
                                activity?.findViewById<TextView>(R.id.toolbar_LTP)!!.text.toString().toDouble()
                            )
                        }
                    } else {
                        coBasePrice = 0.0
                        coPriceValue = 0.0
                        txtTriggerPriceRange.text = "$coBasePrice - $coPriceValue"
                    }

                }
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
            return
        }

        try {
            if (instrument != null) {
                val d: Double? = instrument?.decimalDisplace?.toDouble()
                //set script name on toolbar
                activity?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text=
                    instrument?.name

                // Type codes are looked up by name and compared with instrumentType. Equity shows
                // series and segment; options show expiry, option type and strike; futures show
                // expiry only; anything else shows series and segment.
                val EQ = SettingsCache.getInstrumentTypeCode("Equity")

                val OP = SettingsCache.getInstrumentTypeCode("Options")

                val FU = SettingsCache.getInstrumentTypeCode("Futures")

                //Set Instrument type on toolbar
                if (instrument!!.instrumentType == EQ) {
                    activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility = View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text =instrument!!.series
                    activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility = View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.text = SettingsCache.getSegmentOrEmpty(instrument!!.exchangeSegment.toString())
                    activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.GONE
                    activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility = View.GONE
                } else if (instrument!!.instrumentType == OP) {
                    activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility =  View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text = instrument!!.contractExpirationString
                    activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility = View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.text = SettingsCache.getOptionType(instrument!!.optionType.toString()).toString()
                    activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility = View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_date)?.text = instrument!!.strikePrice.toString()
                } else if (instrument!!.instrumentType == FU) {
                    activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility = View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text = instrument!!.contractExpirationString
                    activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.GONE
                    activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility = View.GONE
                    activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.GONE
                    activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility = View.GONE
                } else {
                    activity?.findViewById<TextView>(R.id.toolbar_title_series)?.visibility = View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text = instrument!!.series
                    activity?.findViewById<View>(R.id.view_1_main)?.visibility = View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.visibility = View.VISIBLE
                    activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.text = SettingsCache.getSegmentOrEmpty(instrument!!.exchangeSegment.toString())

                    activity?.findViewById<View>(R.id.view_2_main)?.visibility = View.GONE
                    activity?.findViewById<TextView>(R.id.toolbar_title_date)?.visibility = View.GONE
                }

                // Price texts need decimalDisplace; without it the toolbar keeps its old values.
                if (d != null) {

                    val chPercent = MarketDataUtils.getPercentChangeText(instrument!!, marketData)
                    activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text =
                        MarketDataUtils.formatPrice(marketData.touchline.lastTradedPrice.toString(), d)
                    activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.text= MarketDataUtils.getDifferenceText(
                        instrument!!,
                        marketData,
                        d
                    )

                    activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.setTextColor(MarketDataUtils.getQuoteColor(context!!, marketData.touchline.percentChange))
                    activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.setTextColor(MarketDataUtils.getQuoteColor(context!!, chPercent.toDouble()))
                    activity?.findViewById<TextView>(R.id.toolbar_priceInPercent)?.setText(MarketDataUtils.formatPercent(chPercent, d))
                    activity?.findViewById<TextView>(R.id.toolbar_priceInPercent)?.setTextColor(MarketDataUtils.getQuoteColor(context!!, chPercent.toDouble()))

                    // bids[0] and asks[0] feed the buy and sell buttons, whose texts validateOrder
                    // parses for the BO reference price. An empty side throws into the catch
                    // below, and the remaining lines are skipped.
                    txtValueBuy.text = MarketDataUtils.formatPrice(marketData.bids[0].price.toString(), d)
                    txtValueSell.text = MarketDataUtils.formatPrice(marketData.asks[0].price.toString(), d)

                }
            } else {
                activity?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text = ""
                activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text = ""
                activity?.findViewById<TextView>(R.id.toolbar_title_seg)?.text = ""
                activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text = "0.0"
                activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.text = "0.0"
                activity?.findViewById<TextView>(R.id.toolbar_priceInPercent)?.text = "(0.0%)"
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Failure reported by the view model: re-enables the swipe button, drops the preview and the
     * isAmo mark, and shows the message while the coordinator exists.
     */
    override fun onError(message: String) {
        btnPlaceOrder?.isClickable = true
        confirmDialog?.dismiss()
        isAmo = false
        confirmDialog = null
        if (coordinatorLayoutPlaceOrder != null) {
            SnackbarHelper.showMessage(context!!, coordinatorLayoutPlaceOrder, message)
        }
    }

    /**
     * Creates the view model first, so placeOrderViewModel is set before onResume runs
     * setupFromArguments. It then swaps the activity to the custom toolbar (undone in onDestroy),
     * wires the search icon, creates mainHandler and registers this fragment as click listener for
     * the steppers and side buttons. Last come the text watchers, the trailing stop loss checkbox
     * and the swipe button. Everything sits in one try, so an early failure leaves the later
     * listeners unset.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        createViewModel().view = this

        try {
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
            activity?.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)?.visibility =
                View.VISIBLE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility =
                View.GONE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility =
                View.VISIBLE
            activity?.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarBasic)?.visibility =
                View.GONE
            activity?.findViewById<IconTextView>(R.id.icon_verticalThreeDot)?.visibility =
                View.GONE
            activity?.findViewById<IconTextView>(R.id.icon_verticalThreeDot)?.visibility =
                View.GONE
            activity?.findViewById<ImageView>(R.id.buyBtnToolBar)?.visibility = View.GONE
            activity?.findViewById<ImageView>(R.id.sellBtnToolBar)?.visibility = View.GONE
            (context as MainActivity).findViewById<ImageView>(R.id.icon_info).visibility =
                View.GONE
            (context as MainActivity).findViewById<IconTextView>(R.id.icon_search_cus)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val addScripContractFragment: Fragment = AddScripContractFragment()
                        val bundle: Bundle = Bundle()
                        bundle.putInt("navigationScreenName", 10)
                        // The search screen gets the current side. Anything not starting with BUY,
                        // including null, becomes SELL.
                        if (!transactionType.isNullOrEmpty() && transactionType!!.startsWith("BUY")) {
                            bundle.putString("OrderType", "BUY")
                        } else {
                            bundle.putString("OrderType", "SELL")
                        }
                        addScripContractFragment.arguments = bundle
                        activity?.supportFragmentManager?.beginTransaction()?.let { it ->
                            it.replace(R.id.container, addScripContractFragment)?.let {
                                // The back stack entry is named after the class of the last
                                // fragment in the manager.
                                it.addToBackStack(
                                    (activity?.supportFragmentManager?.fragments
                                        ?: throw NullPointerException())[(activity?.supportFragmentManager?.fragments
                                        ?: throw NullPointerException()).size - 1].javaClass.name
                                )?.let {
                                    it.commit()
                                }
                            }
                        }
                    }
                })

            if (placeOrderViewModel.isUserLoggedIn() && !placeOrderViewModel.dataManager.isPreferenceSet() && SettingsCache.instance.isEdisAvailable()) {
                placeOrderViewModel.setLoading(false)
            }

            context?.let {
                // mainHandler exists only from here on; validateOrder and the password dialog
                // depend on it.
                mainHandler = TradeOrderValidator(it)
                requireView().findViewById<IconTextView>(R.id.icon_close).setOnClickListener(this)
                requireView().findViewById<ConstraintLayout>(R.id.btnBuyPlaceOrder).setOnClickListener(this)
                requireView().findViewById<ConstraintLayout>(R.id.btnSellPlaceOrder).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.buttonBuy).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.txtValueBuy).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.buttonSell).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.txtValueSell).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.quantity_Decrement).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.quantity_Increment).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.price_Decrement).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.price_Increment).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.squareOffDecrement)
                    .setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.squareOffIncrement)
                    .setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.stopLossDecrement).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.stopLossIncrement).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.trailingStopLossDecrement)
                    .setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.trailingStopLossIncrement)
                    .setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.triggerPrice_Decrement).setOnClickListener(
                    this
                )
                requireView().findViewById<TextView>(R.id.triggerPrice_Increment).setOnClickListener(
                    this
                )
                requireView().findViewById<TextView>(R.id.marketProtection_Decrement)
                    .setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.marketProtection_Increment)
                    .setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.disclosedQty_Decrement)
                    .setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.disclosedQty_Increment)
                    .setOnClickListener(this)
                requireView().findViewById<IconTextView>(R.id.iconValidityDate)
                    .setOnClickListener(this)
                // QuantityTextWatcher keeps the lot count label in step with typed quantities.
                val editTextQuantity = requireView().findViewById<EditText>(R.id.txtQuantity)
                editTextQuantity.addTextChangedListener(
                    QuantityTextWatcher(
                        requireView().findViewById<EditText>(
                            R.id.txtQuantity
                        )
                    )
                )
                requireView().findViewById<RadioButton>(R.id.nseRadioBtn).setOnClickListener(this)
                requireView().findViewById<RadioButton>(R.id.bseRadioBtn).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.nseLTPValue).setOnClickListener(this)
                requireView().findViewById<TextView>(R.id.bseLTPValue).setOnClickListener(this)

                requireView().findViewById<EditText>(R.id.txtPrice)
                    .addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence, start: Int, count: Int, after: Int
                        ) {

                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                            // Prices longer than 10 characters get the smaller _4sdp size, and
                            // others get _5sdp. The trigger field below uses the same rule.
                            if (requireView().findViewById<EditText>(R.id.txtPrice).text.toString().length > 10) {
                                requireView().findViewById<EditText>(R.id.txtPrice)
                                    .setTextSize(resources.getDimension(R.dimen._4sdp))
                            } else if (requireView().findViewById<EditText>(R.id.txtPrice).text.toString().length <= 10) {
                                requireView().findViewById<EditText>(R.id.txtPrice)
                                    .setTextSize(resources.getDimension(R.dimen._5sdp))
                            }
                        }

                        override fun afterTextChanged(s: Editable) {

                        }
                    })

                requireView().findViewById<CheckBox>(R.id.trailingStopLossCheck)
                    .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                            // Ticking the trailing stop loss starts it at 1 and opens its
                            // steppers. Unticking clears and locks them, and validateOrder checks
                            // the value only while ticked.
                            if (isChecked) {
                                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss)
                                    .setText("1")
                                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).isEnabled =
                                    true
                                requireView().findViewById<TextView>(R.id.trailingStopLossDecrement).isEnabled =
                                    true
                                requireView().findViewById<TextView>(R.id.trailingStopLossIncrement).isEnabled =
                                    true
                            } else {
                                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss)
                                    .setText("")
                                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).isEnabled =
                                    false
                                requireView().findViewById<TextView>(R.id.trailingStopLossDecrement).isEnabled =
                                    false
                                requireView().findViewById<TextView>(R.id.trailingStopLossIncrement).isEnabled =
                                    false
                            }
                        }
                    })


                requireView().findViewById<EditText>(R.id.txtTriggerPrice)
                    .addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {

                            if (requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().length > 10) {
                                requireView().findViewById<EditText>(R.id.txtTriggerPrice)
                                    .setTextSize(resources.getDimension(R.dimen._4sdp))
                            } else if (requireView().findViewById<EditText>(R.id.txtTriggerPrice).text.toString().length <= 10) {
                                requireView().findViewById<EditText>(R.id.txtTriggerPrice)
                                    .setTextSize(resources.getDimension(R.dimen._5sdp))
                            }
                        }

                        override fun afterTextChanged(s: Editable) {
                        }

                    })

                requireView().findViewById<SwipeButton>(R.id.btnPlaceOrder)
                    .setOnStateChangeListener(object : OnStateChangeListener {
                        override fun onStateChange(active: Boolean) {
                            try {
                                val swipeActivated = requireView().findViewById<SwipeButton>(
                                    R.id.btnPlaceOrder
                                )?.isActive
                                // Nothing is placed unless the change is to active and the
                                // button itself also reports active. A null result counts as
                                // false.
                                if (!active || swipeActivated == null || !swipeActivated) return

                                // SELL with MTF shows a message instead of submitting; everything
                                // else goes through submitOrder. toggleState then flips the button
                                // back whatever the outcome.
                                if (transactionType == "SELL") {
                                    val productCode =
                                        requireView().findViewById<Spinner>(R.id.spinnerProductCode).selectedItem.toString()
                                    if (productCode == "MTF") {
                                        mainHandler?.showMessage(
                                            context?.resources?.getString(R.string.short_selling_is_not_allowed_in_MTF)
                                                ?: throw NullPointerException()
                                        )
                                    } else {
                                        submitOrder()
                                    }
                                } else {
                                    submitOrder()
                                }
                                requireView().findViewById<SwipeButton>(R.id.btnPlaceOrder)?.toggleState()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
            } ?: throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the participant codes with the themed spinner style and copies each selection into
     * orderRemark. The request builders send it as the remark unless it is NONE.
     */
    private fun setupParticipantCodeSpinner(options: ArrayList<String>) {
        participantCodeAdapter = ArrayAdapter(
            context!!,
            R.layout.spinner_drop_down_item_selected,
            options
        )

        requireView().findViewById<Spinner>(R.id.spinnerParticipationCode).background
            .setColorFilter(
                ThemeUtils.getThemeColor(
                    context!!,
                    R.attr.spinnerItemSelectedTextColor
                ), PorterDuff.Mode.SRC_ATOP
            )

        requireView().findViewById<Spinner>(R.id.spinnerParticipationCode).adapter =
            participantCodeAdapter
        participantCodeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        requireView().findViewById<Spinner>(R.id.spinnerParticipationCode)
            .onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                orderRemark = requireView().findViewById<Spinner>(R.id.spinnerParticipationCode).selectedItem.toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Every incoming quote replaces marketData before the match checks. The screen is redrawn only
     * while attached and when both segment and instrument id match.
     */
    override fun onMarketData(liveMarketData: MarketData) {
        marketData = liveMarketData
        if (isAdded) {
            if (placeOrderViewModel.getExchangeSegment() == liveMarketData.exchangeSegment) {
                if (placeOrderViewModel.getInstrumentId() == liveMarketData.exchangeInstrumentID) {
                    updateMarketData(liveMarketData)
                }
            }
        }

        // The NSE/BSE labels update for either instrument of the pair while their layout is
        // visible. The quote's segment decides which label it goes to.
        if (requireView().findViewById<ConstraintLayout>(R.id.nseBSELayout).visibility == View.VISIBLE) {
            if (placeOrderViewModel.getInstrumentId() == liveMarketData.exchangeInstrumentID || placeOrderViewModel.otherExchangeInstrumentId == liveMarketData.exchangeInstrumentID) {
                // segment codes of the NSE and BSE quotes
                if (liveMarketData.exchangeSegment == 1) {
                    requireView().findViewById<TextView>(R.id.nseLTPValue).text =
                        ThemeUtils.formatPrice(
                            liveMarketData.touchline.lastTradedPrice.toString(),
                            instrument!!.decimalDisplace!!.toDouble()
                        )
                } else if (liveMarketData.exchangeSegment == 11) {
                    requireView().findViewById<TextView>(R.id.bseLTPValue).text =
                        ThemeUtils.formatPrice(
                            liveMarketData.touchline.lastTradedPrice.toString(),
                            instrument!!.decimalDisplace!!.toDouble()
                        )
                }
            }
        }
    }

    /**
     * Updates the price band from live data for the current instrument. highPrice and lowPrice are
     * kept as text and written into instrument.priceBand. lowPrice is also the lower bound
     * validateOrder passes with exchange. Other keys are ignored.
     */
    override fun onInstrumentLiveData(instrumentLiveData: InstrumentLiveData) {
        if (isAdded) {
            if (placeOrderViewModel.getExchangeSegment() == instrumentLiveData.exchangeSegment) {
                if (placeOrderViewModel.getInstrumentId() == instrumentLiveData.exchangeInstrumentID.toLong()) {
                    for (key in instrumentLiveData.instrumentData.keys) {
                        val value = instrumentLiveData.instrumentData[key]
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

    /**
     * Turns the open completion dialog into a rejection view with the reason, but only for the
     * order id that onOrderStatus stored in clientCode.
     */
    override fun onOrder(order: Order) {
        if (errorDialog != null && clientCode == order.orderID) {
            errorDialog?.findViewById<ConstraintLayout>(R.id.reasonBlock)?.visibility =
                View.VISIBLE
            errorDialog?.findViewById<TextView>(R.id.reasonValue)?.text = order.rejectReason
            errorDialog?.findViewById<TextView>(R.id.lbl_order_placed_msg)?.text =
                getString(R.string.order_rejected)
            errorDialog?.findViewById<TextView>(R.id.lbl_order_placed_msg)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.loss))
            errorDialog?.findViewById<IconTextView>(R.id.icon_order_placed_successfully)?.text =
                getString(R.string.font_fill_close_button)
            errorDialog?.findViewById<IconTextView>(R.id.icon_order_placed_successfully)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.loss))
        }
    }

    /**
     * Computes the SELL cover order range. basePrice is the best bid, or price when there is no
     * quote or the bid is 0. askPrice is basePrice raised by triggerRangePercent and moved up to
     * the tick grid. Example, bid 101, 3% and tick 0.05: 101 + 3.03 = 104.03, remainder 0.03, plus
     * 0.02 gives 104.05.
     */
    @SuppressLint("SetTextI18n")
    private fun updateTriggerPrices(price: Double) {
        basePrice = if (marketData != null) {
            if (marketData!!.bids[0].price != 0.0) {
                marketData!!.bids[0].price
            } else {
                price
            }
        } else {
            price
        }

        askPrice = basePrice + (placeOrderViewModel.triggerRangePercent * 0.01) * basePrice

        // align the upper trigger price to the instrument's tick size
        val bDPrice = BigDecimal.valueOf(askPrice)
        val modulus =
            bDPrice.remainder(BigDecimal.valueOf(instrument!!.tickSize!!))
        if (askPrice != 0.0) {
            askPrice += (instrument!!.tickSize!! - modulus.toDouble())
        }
        // The trigger field is written only while productCodeIndex is 0 or 1. The first two calls
        // after a sell click set it, and later quote updates change only the range label.
        if (productCodeIndex <= 1) {
            requireView().findViewById<EditText>(R.id.txtTriggerPrice)
                .setText(
                    ThemeUtils.formatPrice(
                        askPrice.toString(),
                        if (triggerPriceText.isNullOrEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble()
                    )
                )
            productCodeIndex++
        }
        requireView().findViewById<TextView>(R.id.txtTriggerPriceRange).text =
            "${
                ThemeUtils.formatPrice(
                    basePrice.toString(),
                    if (triggerPriceText.isNullOrEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble()
                )
            } - ${
                ThemeUtils.formatPrice(
                    askPrice.toString(),
                    if (triggerPriceText.isNullOrEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble()
                )
            }"
    }

    /**
     * Main setup once an instrument and its quote arrive, run on the UI thread. It stores
     * instrument and marketData, then runs the setup in order: listeners, instrument fields,
     * filters, spinners, order fields, validity listener, side choice and depth scan.
     * populateInstrumentDetails must come first because it sets triggerPriceText and lotSize.
     * populateSpinners must precede populateOrderFields because it creates the adapters that
     * method looks names up in.
     */
    override fun onInstrumentById(
        instrumentByIdResponse: InstrumentByIdResponse,
        marketData: MarketData
    ) {
        try {
            activity?.runOnUiThread {
                view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)
                    ?.isClickable = true;
                view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)
                    ?.isEnabled = true;
                placeOrderViewModel.initInstrumentDetails()
                placeOrderViewModel.initMarketDetails()
                placeOrderViewModel.initOrderDetails()

                // Stored before updateMarketData and the populate steps, which all read
                // instrument.
                instrument = instrumentByIdResponse
                this@OrderFragment.marketData = marketData
                coLastTradedPrice = 0.0
                buyAvailablePrice = 0.0
                setProductIndex(0)
                setExchangeIndex(0)
                updateMarketData(marketData)
                setupInputListeners()
                setupOrderTypeListener()
                populateInstrumentDetails()
                setupInputFilters()
                setupProductCodeListener()
                populateSpinners()
                populateOrderFields()
                setupValiditySpinner()
                // An edited CO at StopMarket is shown on the side opposite to transactionType;
                // every other case follows transactionType.
                if (isModifyOrder && symbol == "CO" && getOrder()
                        ?.orderType == "StopMarket"
                ) {
                    if (transactionType.equals("BUY", ignoreCase = true)) {
                        selectSellMode()
                    } else {
                        selectBuySide()
                    }
                } else if (transactionType.equals("BUY", ignoreCase = true)) {
                    selectBuySide()
                } else {
                    selectSellMode()
                }
                // MCXFO and NSECO take validityDate from the instrument's issue maturity date
                // through parseCompactDateOrNow. NCDEX uses the current time, and other segments
                // keep the old value.
                when (SettingsCache.instance.getSegmentName(placeOrderViewModel.getExchangeSegment().toString())) {
                    "MCXFO", "NSECO" -> validityDate =
                        DateUtils.instance.parseCompactDateOrNow(
                            instrumentByIdResponse.extendedMarketProperties?.issueMaturityDate?.value
                        )

                    "NCDEX" -> validityDate = Date()
                }
                hideKeyboard()
                // lastPrice and sellAvailablePrice start at the LTP. They become the best ask and
                // the best bid respectively when those sides exist.
                lastPrice = marketData.touchline.lastTradedPrice
                sellAvailablePrice = marketData.touchline.lastTradedPrice
                if (!marketData.bids.isNullOrEmpty()) {
                    sellAvailablePrice = marketData.bids[0].price
                    // Bid scan: exchangeIndex gains each visited level's size, and
                    // coLastTradedPrice takes the first non-zero bid. Example: sizes 10, 20, 30,
                    // 40, 50 and 60 with a non-zero first price stop after five levels, at 150.
                    var count = 0
                    for (bid in marketData.bids) {
                        // With fewer than five levels, or while coLastTradedPrice stays 0, every bid
                        // level is visited.
                        if (coLastTradedPrice == 0.0) coLastTradedPrice = bid.price
                        count++
                        setExchangeIndex(getOrderTypeIndex() + bid.size)
                        // sum at least five levels and go on until a non-zero price is found
                        if (count >= 5 && coLastTradedPrice > 0) break
                    }
                }
                if (!marketData.asks.isNullOrEmpty()) {
                    lastPrice = marketData.asks[0].price
                    var count = 0
                    // The ask scan mirrors the bids into productIndex and buyAvailablePrice.
                    for (ask in marketData.asks) {
                        if (buyAvailablePrice == 0.0) buyAvailablePrice = ask.price
                        count++
                        setProductIndex(getProductIndex() + ask.size)
                        if (count >= 5 && buyAvailablePrice > 0) break
                    }
                }
                // The price field is prefilled from defaultPrice only when it has a
                // value.
                if (!defaultPrice.isNullOrEmpty()) {
                    requireView().findViewById<EditText>(R.id.txtPrice).setText(
                        ThemeUtils.formatPrice(
                            defaultPrice!!,
                            AppConfig.environment.toDouble()
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds the first holding that HoldingsSymbolPredicate accepts for "<instrumentId>_<segment>"
     * and returns its authorizeQuantity and usedQty as Int. No holdings, or no match, returns (-1,
     * -1), which validateOrder treats as no limit.
     */
    private fun getAvailableQuantities(viewModel: PlaceOrderViewModel): Pair<Int?, Int?> {
        if (!viewModel.holdings.isNullOrEmpty()) {
            val instrumentId = viewModel.getInstrumentId().toString() + "_" + SettingsCache.getSegmentOrEmpty(viewModel.getExchangeSegment().toString())

            val list = Linq.from(viewModel.holdings).where(HoldingsSymbolPredicate(instrumentId)).firstOrDefault()

            if (list != null) {
                return Pair(
                    list.authorizeQuantity,
                    list.usedQty.toInt()
                )
            } else {
                return Pair(-1, -1)
            }
        } else {
            return Pair(-1, -1)
        }
    }

    /**
     * Success path: re-enables the swipe button, stores orderId in clientCode for onOrder, and
     * clears the preview and isAmo. It then opens the completion dialog in errorDialog. The
     * dialog's close button drops it; its view-status button also replaces the container with
     * OrderStatusTabFragment on the back stack.
     */
    override fun onOrderStatus(orderId: String, orderStatus: OrderStatus) {
        view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.isClickable =
            true;
        view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.isEnabled =
            true;
        clientCode = orderId
        confirmDialog = null
        isAmo = false
        errorDialog = OrderPlacedDialogFactory().createOrderPlacedDialog(
            context!!,
            R.layout.bottom_dialog_complete_order,
            orderId,
            orderStatus,
            ""
        )
        errorDialog?.findViewById<IconTextView>(R.id.orderCompleteDialogClose)
            ?.setOnClickListener {
                if (errorDialog != null) {
                    errorDialog?.dismiss()
                }
                errorDialog = null
            }

        errorDialog?.setCanceledOnTouchOutside(true)

        errorDialog?.findViewById<Button>(R.id.viewOrderStatus)
            ?.setOnClickListener {
                if (errorDialog != null) {
                    errorDialog?.dismiss()
                }
                errorDialog = null
                val fm = activity?.supportFragmentManager
                val ft = fm?.beginTransaction()
                ft!!.replace(R.id.container, OrderStatusTabFragment())
                ft.addToBackStack(OrderStatusTabFragment::class.java.name)
                ft.commit()
            }
    }

    /**
     * Handles server messages; the preview is dropped first in every case. A wrong transaction
     * password offers to set it again through showTransactionPasswordDialog. Session codes clear
     * the session and show the activity's error dialog. e-bracketorder-0003 shows a plain dialog,
     * and anything else shows a Snackbar with the swipe button re-enabled.
     */
    override fun onMessage(message : String, code : String) {

        confirmDialog?.dismiss()
        confirmDialog = null
        isAmo = false


        // Needs one of the two codes together with a message equal, ignoring case, to the
        // wrong-password string.
        if ((code == "e-request-0004" || code == "e-bracketorder-0005")
            && message.equals(resources.getString(R.string.Transaction_Password_Is_Wrong), ignoreCase = true)) {
            DialogHelper.showCustomTitleDialog(requireContext(),
                0,
                resources.getString(R.string.wentWrong),
                message,
                resources.getString(R.string.set),
                false,
                object : DialogHelper.DialogCallback {
                    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                        this@OrderFragment.view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.isClickable = true
                        showTransactionPasswordDialog()
                    }
                })
        } else if (code == "e-session-0007" || code == "e-rds-0002") {
            confirmDialog?.dismiss()
            view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.isClickable = true
            placeOrderViewModel.getDataManager().clearSession()
            (activity as MainActivity).showErrorDialog(message)
        } else if (code == "e-bracketorder-0003") {
            DialogHelper.showCustomTitleDialog(
                activity!!,
                0,
                getString(R.string.app_name),
                message,
                getString(R.string.btnOk),
                false,
                ActionNoOpListener2()
            )
        }
        else {
            view?.findViewById<SwipeButton>(R.id.btnPlaceOrder)?.isClickable = true
            SnackbarHelper.show(requireContext(), requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutPlaceOrder), message)
        }
    }

    /**
     * Formats price with as many decimals as the tick size's text has after its dot. Tick 0.05
     * gives "%.2f", 1.0 gives "%.1f" and 0.0025 gives "%.4f". Text without a dot returns
     * price.toString(); a null tick throws.
     */
    fun formatPrice(tickSizeOfInstrument: Double?, price: Double?): String {
        val tickString = tickSizeOfInstrument!!.absoluteValue.toString()
        var numberOfDigitsAfterDecimal = 0
        if (tickString.contains(".")) {
            numberOfDigitsAfterDecimal = tickString.length - tickString.indexOf(".") - 1
        } else {
            return price!!.toString()
        }
        return String.format("%." + numberOfDigitsAfterDecimal + "f", price)
    }

    /**
     * Computes the BUY cover order range. askPrice is the best ask, or lastPrice when there is no
     * quote or the ask is 0. basePrice is askPrice lowered by triggerRangePercent and moved down
     * to the tick grid. Example, ask 101, 3% and tick 0.05: 101 - 3.03 = 97.97, minus the
     * remainder 0.02 gives 97.95.
     */
    @SuppressLint("SetTextI18n")
    fun updateTriggerPrice(lastPrice: Double) {
        askPrice = if (marketData != null) {
            if (marketData!!.asks[0].price != 0.0) marketData!!.asks[0].price else lastPrice
        } else {
            lastPrice
        }
        basePrice = askPrice - (placeOrderViewModel.triggerRangePercent * 0.01 * askPrice)
        val askPriceRemainder = BigDecimal.valueOf(basePrice).remainder(BigDecimal.valueOf(instrument?.tickSize!!))
        if (basePrice != 0.0) {
            basePrice -= askPriceRemainder.toDouble()
        }
        // The trigger field is written only while coOrderFlag is 0 or 1. The first two calls after
        // a buy click set it, and later quote updates change only the range label.
        if (coOrderFlag <= 1) {
            requireView().findViewById<EditText>(R.id.txtTriggerPrice).setText(ThemeUtils.formatPrice(basePrice.toString(),  if (triggerPriceText.isEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble()))
            coOrderFlag++
        }
        requireView().findViewById<TextView>(R.id.txtTriggerPriceRange).text = ThemeUtils.formatPrice(basePrice.toString(),  if (triggerPriceText.isEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble()) + " - " + ThemeUtils.formatPrice(askPrice.toString(), if (triggerPriceText.isEmpty()) AppConfig.environment.toDouble() else triggerPriceText.toDouble())
        //format  the trigger price to be lesser than the ask price, but also be a multiple of the tick size
    }

    /**
     * Receives a picked day with a zero-based month, hence the +1. It parses "dd/MM/yyyy" and
     * writes "dd-MMM-yyyy" in the default locale, which the request builders read back with
     * parseDayMonthYear.
     */
    @Throws(ParseException::class)
    @SuppressLint("SimpleDateFormat")
    override fun onDateRange(dayOfMonth: String, month: Int, year: Int) {
        val myDate = dayOfMonth + "/" + (month + 1) + "/" + year
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val date1 = sdf.parse(myDate)
        val sdf1 = SimpleDateFormat("dd-MMM-yyyy")
        requireView().findViewById<TextView>(R.id.txtValidityDate).text = sdf1.format(date1).toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int {
        return 74
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_place_order
    }

    /**
     * Keeps lblLotSizeCount in step with typed quantities. The count shows only for a non-zero
     * multiple of a non-zero lot outside NSECM and BSECM: with lot 25, 75 shows 3 and 80 hides the
     * label.
     */
    inner class QuantityTextWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            if (view.id == R.id.txtQuantity) {
                if (requireView().findViewById<EditText>(R.id.txtQuantity).text.toString()
                        .isNotBlank()
                ) {


                    if(requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().toInt() != 0
                            && lotSize != 0
                            && requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().toInt() % lotSize == 0
                            && SettingsCache.instance.getSegmentName(getPlaceOrderViewModel().getExchangeSegment().toString()) != "NSECM"
                            && SettingsCache.instance.getSegmentName(getPlaceOrderViewModel().getExchangeSegment().toString()) != "BSECM"){

                        requireView().findViewById<TextView>(R.id.lblLotSizeCount).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.lblLotSizeCount)
                            .text = resources.getString(R.string.lotCount) + " " + requireView().findViewById<EditText>(R.id.txtQuantity).text.toString().toInt() / lotSize

                    }else{
                        requireView().findViewById<TextView>(R.id.lblLotSizeCount).visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.lblLotSizeCount).visibility = View.GONE;
                }
            }
        }

    }
}
