/*
 * Lets the user set up and submit a SIP order for one instrument. onViewCreated reads
 * exchangeSegment and exchangeInstrumentID from the arguments, asks the presenter for instrument
 * details, and routes every control through the shared onClick dispatcher. When showDetails
 * arrives, the instrument's decimal places, lot size and segment name are cached in fields. Those
 * fields then drive the input filters, the validation and the quote formatting, and showMarketData
 * keeps the price header current for the same instrument. Placing an order runs validateInput,
 * then a transaction-password prompt if none is stored, then a preview dialog whose confirm button
 * builds a PlaceSIPOrderRequest. The presenter's replies come back through showMessage, showChange
 * and showBidAsk, which reset isPlacingOrder, confirmDialog and the place button so the flow can
 * run again.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.solnonex.xts.data.models.auth.ParticipantCode
import com.solnonex.xts.data.models.balances.LimitObject
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the presenter's navigator (ScripDetailsView) and as the single click listener for its
 * own controls, so all screen state lives in the fields below and is shared between the UI
 * callbacks and the presenter callbacks.
 */
class SipOrderFragment :
    BaseFragment<FragmentBindingBase, MarketDataPresenter>(),
    ScripDetailsView, View.OnClickListener {

    /**
     * Assigned only inside createViewModel, so any method that touches the presenter must run
     * after onViewCreated has called createViewModel.
     */
    lateinit var sipViewModel: MarketDataPresenter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Filled by loadInstrumentDetails from the segment number; it is shown in the title and
     * preview and sent as the segment in the order request.
     */
    private var exchangeSegmentName = ""
    private var decimalPlaces: String = ""
    private var lotSize: String = ""

    /**
     * True means the input is a quantity checked against the lot size; false means it is an amount
     * checked as a price with decimalPlaces precision.
     */
    private var isQuantityMode = true
    /**
     * Together with exchangeInstrumentId, this identifies the instrument; showMarketData ignores
     * ticks for any other pair, and both values go into the order request.
     */
    private var exchangeSegment = 0
    private var exchangeInstrumentId: Long = 0
    /**
     * Stays null until showDetails receives exactly one instrument; selectQuantityMode,
     * selectAmountMode, loadInstrumentDetails and updateQuotesView all dereference it.
     */
    private var instrumentDetails: InstrumentByIdResponse? = null
    /**
     * Set in showDetails to the market-data JSON of the first quote.
     */
    var selectedAction: String? = null
    /**
     * Starts as "SIP" and then takes the label text of whichever rgAction radio button is checked;
     * this text is both previewed and sent as the order's transaction type.
     */
    var transactionType: String? = null
    /**
     * Non-null from the moment the preview opens until a reply handler or the close icon clears
     * it; onClick and the password dialog only open a new preview while it is null.
     */
    var confirmDialog: Dialog? = null
    /**
     * Set just before the request is sent and cleared by each reply handler, so extra taps on the
     * confirm button while a request is pending are ignored.
     */
    var isPlacingOrder = false
    /**
     * Becomes "NONE" when no participant codes apply and otherwise follows the participant
     * spinner; "NONE" or empty text is sent as an empty code.
     */
    private var participantCode: String? = null
    lateinit var participantCodeAdapter: ArrayAdapter<String>
    /**
     * Replaced with a fresh instance each time a date picker opens, so each picker starts on
     * today's date.
     */
    var calendar = Calendar.getInstance()
    /**
     * Starts at fragment creation time, then becomes the chosen start date at midnight; the
     * end-date picker's earliest day is this value plus one day.
     */
    private var currentDate = Date()
    /**
     * startDate and endDate hold the picked days; both are formatted by DateUtils into the
     * request, and endDate defaults to one day after the start.
     */
    private var startDate = Date()
    private var endDate = Date()
    /**
     * Holds the matching codes plus the two fixed entries appended by loadParticipantCodes; it
     * also backs the participant spinner adapter.
     */
    private var participantCodes = ArrayList<String>()

    /**
     * ViewModelProviders keys the presenter to this fragment, so repeated calls return the same
     * instance; the result is also cached in sipViewModel.
     */
    override fun createViewModel(): MarketDataPresenter {
        val mBottomSheetViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(MarketDataPresenter::class.java)
        sipViewModel = mBottomSheetViewModel
        return mBottomSheetViewModel
    }

    override fun getBindingVariable(): Int {
        return 96
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_sip_order
    }

    companion object {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Replaces the presenter's instrument list with this one instrument and requests its details,
     * which return through showDetails. Without arguments it only logs, leaving the segment and
     * instrument id at 0 and the form unloaded.
     */
    private fun loadArguments() {
        val bundle = arguments
        if (bundle != null) {
            exchangeSegment = bundle.getInt("exchangeSegment")
            exchangeInstrumentId = bundle.getLong("exchangeInstrumentID")
            // Cleared first so the details request covers only the instrument from these arguments
            // and not ones left in the shared presenter.
            sipViewModel.instruments.clear()
            sipViewModel.instruments.add(
                Instrument(
                    exchangeSegment,
                    exchangeInstrumentId.toString()
                )
            )
            sipViewModel.fetchInstrumentDetails(
                sipViewModel.instruments
            )
        } else {
            AppLogger.instance.logMessage("bundle value null")
        }
    }

    /**
     * The order matters. The presenter must exist and have this fragment as navigator before
     * loadArguments sends a request, and exchangeSegment must be read before loadParticipantCodes
     * filters by segment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setNavigator(this)

        // The dashboard tab bar and main toolbar are hidden while this screen is shown; the close
        // handler hides them again after going back.
        requireActivity().findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility =
            View.GONE
        requireActivity().findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE

        ToolbarHelper.instance.setTitle(resources.getString(R.string.titleSipOrder),activity)
        loadArguments()

        // End dates stay unavailable until a start date is picked, and showStartDatePicker enables
        // this checkbox.
        requireView().findViewById<CheckBox>(R.id.checkboxEndDate).isEnabled = false

        // Each of these listeners forwards to the fragment's own onClick with the control looked
        // up by id, so all click handling is decided by view id in one place.
        requireView().findViewById<IconTextView>(R.id.icon_close)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    this@SipOrderFragment.onClick(
                        requireView().findViewById<IconTextView>(R.id.icon_close)
                    )
                }
            })
        requireView().findViewById<ConstraintLayout>(R.id.btnQty)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    this@SipOrderFragment.onClick(
                        requireView().findViewById<ConstraintLayout>(R.id.btnQty)
                    )
                }
            })
        requireView().findViewById<ConstraintLayout>(R.id.btnAmt)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    this@SipOrderFragment.onClick(
                        requireView().findViewById<ConstraintLayout>(R.id.btnAmt)
                    )
                }
            })
        requireView().findViewById<CheckBox>(R.id.checkboxEndDate)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    this@SipOrderFragment.onClick(
                        requireView().findViewById<CheckBox>(R.id.checkboxEndDate)
                    )
                }
            })
        requireView().findViewById<IconTextView>(R.id.btnCalenderSD)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    this@SipOrderFragment.onClick(
                        requireView().findViewById<IconTextView>(R.id.btnCalenderSD)
                    )
                }
            })

        requireView().findViewById<Button>(R.id.btnSipPlaceOrder)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    this@SipOrderFragment.onClick(
                        requireView().findViewById<Button>(R.id.btnSipPlaceOrder)
                    )
                }
            })

        // Watches the quantity/amount field so that a lone decimal point is cleared as soon as it
        // is typed.
        requireView().findViewById<EditText>(R.id.txtSipQuantity).addTextChangedListener(
            QuantityTextWatcher(
                requireView().findViewById<EditText>(R.id.txtSipQuantity)
            )
        )

        loadParticipantCodes()
        setupFrequencySpinner()
        setupActionRadioGroup()

        // The product code shown in the layout is used as the key for the stored limit lookup.
        val productText = requireView().findViewById<TextView>(R.id.textViewProductCode).text.toString()
        showAvailableLimits(productText)


    }

    /**
     * Sets the default type before any radio button is touched. The listener ignores the id
     * argument, reads the checked button back from the group, and keeps its label text.
     */
    private fun setupActionRadioGroup() {
        transactionType = "SIP"
        requireView().findViewById<RadioGroup>(R.id.rgAction)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
                    val radioButtonid = requireView().findViewById<RadioButton>(
                        requireView().findViewById<RadioGroup>(R.id.rgAction).checkedRadioButtonId
                    )
                    transactionType = radioButtonid.text.toString()
                }

            })
    }

    /**
     * Parses the stored participant codes as a JSON array of ParticipantCode. It keeps the
     * non-empty codes whose exchangeSegment equals this fragment's segment name, ignoring case.
     * With codes A and B matching, the spinner shows [A, B, INST, NONE]; with none, or on any
     * parse error, participantCode becomes "NONE" and the participant block is hidden.
     */
    private fun loadParticipantCodes() {
        try {
            val json = sipViewModel.dataManager.getParticipantCodes()
            val gson = Gson()
            val detailsList = gson.fromJson(json, Array<ParticipantCode>::class.java).asList()


            for (i in detailsList.indices) {

                if (detailsList[i].exchangeSegment.equals(
                        SettingsCache.getSegmentOrNull(
                            exchangeSegment.toString()
                        ), true
                    )
                ) {

                    if (detailsList[i].participantCode.isNotEmpty()) {

                        participantCodes.add(detailsList[i].participantCode)

                    }
                }

            }

            // "INST" and "NONE" are appended only when at least one real code matched, so the
            // spinner's first entry is always a real code.
            if (participantCodes.size > 0) {

                participantCodes.add("INST")
                participantCodes.add("NONE")

                setupParticipantSpinner(participantCodes)
            } else {
                participantCode = "NONE"
                requireView().findViewById<ConstraintLayout>(R.id.placeOrderBlock_4).visibility =
                    View.GONE
            }


        } catch (e: Exception) {
            participantCode = "NONE"
            requireView().findViewById<ConstraintLayout>(R.id.placeOrderBlock_4).visibility =
                View.GONE
            e.printStackTrace()
        }
    }
    /**
     * Fills the frequency spinner from the sipFrequencyList resource. The choice is read straight
     * from selectedItem when previewing and placing, and uppercased there, so the listener here
     * does nothing; any failure is only printed.
     */
    private fun setupFrequencySpinner() {
        try {
            // Frequency values from resources
            val frequencyArray = resources.getStringArray(R.array.sipFrequencyList)

            val adapter = ArrayAdapter(
                requireContext(),
                R.layout.spinner_drop_down_item_selected,
                frequencyArray
            )

            requireView().findViewById<Spinner>(R.id.spinnerFrequency).adapter = adapter
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

            // Tint color set
            requireView().findViewById<Spinner>(R.id.spinnerFrequency)
                .background
                .setColorFilter(
                    ThemeUtils.instance.getThemeColor(
                        requireContext(),
                        R.attr.spinnerItemSelectedTextColor
                    ), PorterDuff.Mode.SRC_ATOP
                )

            // Listener for selection
            requireView().findViewById<Spinner>(R.id.spinnerFrequency).onItemSelectedListener =
                NoOpItemSelectedListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds the given list to the participant spinner, tints its background with the theme colour,
     * and copies each selection's text into participantCode, which showConfirmDialog later maps to
     * the request's code.
     */
    private fun setupParticipantSpinner(list: ArrayList<String>) {
        participantCodeAdapter = ArrayAdapter(requireContext(), R.layout.spinner_drop_down_item_selected, list)
        requireView().findViewById<Spinner>(R.id.spinnerParticipantCode).adapter = participantCodeAdapter
        participantCodeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        // set tint color
        requireView().findViewById<Spinner>(R.id.spinnerParticipantCode)
            .background
            .setColorFilter(
                ThemeUtils.instance.getThemeColor(
                    requireContext(),
                    R.attr.spinnerItemSelectedTextColor
                ), PorterDuff.Mode.SRC_ATOP
            )

        // listener
        requireView().findViewById<Spinner>(R.id.spinnerParticipantCode).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                @SuppressLint("SetTextI18n")
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    participantCode =
                        requireView().findViewById<Spinner>(R.id.spinnerParticipantCode).selectedItem.toString()
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                    TODO("not implemented")
                }
            }
    }

    /**
     * Copies the values currently shown on screen into a ConfirmSipDialogValue and opens the
     * preview bottom dialog. Its close icon discards the preview. Its confirm button builds and
     * sends the order, so what the user previewed is read again from the same views at send time.
     */
    fun showConfirmDialog() {
        val symbol = requireView().findViewById<TextView>(R.id.toolbarScripDisplayName).text.toString()
        val action = transactionType.toString()
        val qty = requireView().findViewById<EditText>(R.id.txtSipQuantity).text.toString()
        val lblQty = requireView().findViewById<TextView>(R.id.lblSipQuantity).text.toString()
        val frequency = requireView().findViewById<Spinner>(R.id.spinnerFrequency).selectedItem.toString().uppercase(Locale.getDefault())
        val startDate = requireView().findViewById<TextView>(R.id.txtStartDate).text.toString()
        val orderType = requireView().findViewById<TextView>(R.id.textViewOrderType).text.toString()
        val prdType = requireView().findViewById<TextView>(R.id.textViewProductCode).text.toString()
        val endDate = requireView().findViewById<TextView>(R.id.txtEndDate).text.toString()

        val sipConfirmDialogValue = ConfirmSipDialogValue(symbol,exchangeSegmentName,action,qty,lblQty,frequency,startDate,orderType,prdType,endDate)

        val sipOrderPreviewDialog =SipOrderPreviewDialog()
        confirmDialog = sipOrderPreviewDialog.showSipOrderPreview(requireContext(),R.layout.bottom_dialog_confirm_sip_order,sipConfirmDialogValue)

        // Clearing confirmDialog on close lets the next tap on the place button open a fresh
        // preview.
        confirmDialog!!.findViewById<IconTextView>(R.id.sipOrderConfirmDlg_close)?.setOnClickListener {
            confirmDialog!!.dismiss()
            confirmDialog = null
        }

        confirmDialog!!.findViewById<Button>(R.id.btnConfirmSipOrder)?.setOnClickListener {
            // Runs the submission only when no request is already pending; isPlacingOrder is
            // cleared again by showMessage, showChange or showBidAsk.
            if(!isPlacingOrder){
                // Disable the button to prevent multiple clicks
                requireView().findViewById<Button>(R.id.btnSipPlaceOrder).isClickable = false

                var shcpId = String()
                // Maps the selected code to the value sent: "NONE" in any case, or empty text,
                // becomes "", and anything else, including "INST", is sent as is.
                if (participantCode!!.equals("NONE",true)){
                    shcpId = ""
                }else if(participantCode!!.isEmpty()){
                    shcpId = ""
                }else{
                    shcpId = participantCode!!
                }

                // Mark that order placement process has started
                isPlacingOrder = true


                // The arguments are positional. The quantity label text ("Quantity" or "Amount")
                // is sent next to the typed value so that the value's meaning travels with it.
                // Frequency is uppercased as in the preview, and the start and end dates go
                // through the same DateUtils formatter as the current time.
                val placeSIPOrderRequest = PlaceSIPOrderRequest(
                    sipViewModel.dataManager.getTransactionPassword(),
                    sipViewModel.dataManager.getClientId(),
                    sipViewModel.dataManager.getMemberId(),
                    "MobileAndroid",
                    "AddUpdate",
                    transactionType!!,
                    "0",
                    exchangeSegmentName,
                    exchangeInstrumentId.toString(),
                    requireView().findViewById<TextView>(R.id.lblSipQuantity).text.toString(),
                    requireView().findViewById<EditText>(R.id.txtSipQuantity).text.toString(),
                    requireView().findViewById<Spinner>(R.id.spinnerFrequency).selectedItem.toString().uppercase(Locale.getDefault()),
                    DateUtils.instance.formatMonthDayDateTime(this@SipOrderFragment.startDate),
                    DateUtils.instance.formatMonthDayDateTime(this@SipOrderFragment.endDate),
                    DateUtils.instance.formatMonthDayDateTime(this@SipOrderFragment.endDate),
                    sipViewModel.dataManager.getUserId(),
                    sipViewModel.dataManager.getUserId(),
                    "0",
                    "0",
                    shcpId,
                    "InActive",
                    "FILLED",
                    "",
                    "0",
                    "",
                    "Jan 1 0001 00:00:00",
                    "Open",
                    "false",
                    sipViewModel.dataManager.getUserId(),
                    DateUtils.instance.formatMonthDayDateTime(Date()),
                    "",
                    "Jan 1 0001 00:00:00"                )

                // The outcome arrives asynchronously through showMessage, showChange or
                // showBidAsk, which restore the button and the flags.
                sipViewModel.placeSipOrder(placeSIPOrderRequest)

                // Dismiss the confirmation dialog
                confirmDialog?.dismiss()
            }
        }
    }

    /**
     * Checks, in order, that the field is not empty and that it is positive, passing "QTY" or
     * "AMT" by mode. It then checks the lot size in quantity mode or the price rules in amount
     * mode, and finally that a start date was picked. The first failure returns false, and the
     * empty, positive and lot-size failures also move focus to the field.
     */
    fun validateInput():Boolean {
        val tradeOrderValidator = TradeOrderValidator(requireContext())
        val txtSipQuantity =
            requireView().findViewById<EditText>(R.id.txtSipQuantity)
        var isValidAmount = false

        if (isQuantityMode) {
            isValidAmount = tradeOrderValidator.validateAmountNotEmpty(
                txtSipQuantity, "QTY"
            )
        } else {
            isValidAmount = tradeOrderValidator.validateAmountNotEmpty(
                txtSipQuantity, "AMT"
            )
        }
        if (!isValidAmount) {
            requireView().findViewById<EditText>(R.id.txtSipQuantity).requestFocus()
            return false
        } else {
            var okay :Boolean
            if (isQuantityMode) {
               okay =  tradeOrderValidator.validateQuantityPositive(
                    txtSipQuantity, "QTY"
                )
            } else {
                okay = tradeOrderValidator.validateQuantityPositive(
                    txtSipQuantity, "AMT"
                )
            }
            if(!okay){
                requireView().findViewById<EditText>(R.id.txtSipQuantity).requestFocus()
                return false
            }
        }

        if(isQuantityMode)
        {
            // Only quantity mode is held to the lot size cached by loadInstrumentDetails; amounts
            // skip this check.
            val isValidLotSize = tradeOrderValidator.validateLotSize(
                txtSipQuantity,
                lotSize?:"",
                "QTY", ""
            ) // Check the lot size
            if (!isValidLotSize) {
                requireView().findViewById<EditText>(R.id.txtSipQuantity).requestFocus()
                return false
            }
        }else{
            // In amount mode the typed amount is validated as a price under the "SIP" segment
            // name, using the instrument's decimal places as precision.
            val isValidatePriceMaxMin = tradeOrderValidator.validatePriceFields(
                "SIP", // segmentName

                txtSipQuantity.text.toString() ?: "",

                "",
                decimalPlaces // decimalPrecision
            )

            // If price validation fails, return false
            if (!isValidatePriceMaxMin) {
                return false
            }
        }

        // txtStartDate is empty until showStartDatePicker sets it; an end date is not required
        // here because one is defaulted from the start date.
        val txt = requireView().findViewById<TextView>(R.id.txtStartDate).text.toString()
        if(txt == ""){
            showSnackbar(resources.getString(R.string.select_start_date))
            return false
        }
        return true
    }

    /**
     * Shows a message in the screen's coordinator layout through the shared SnackbarHelper.
     */
    private fun showSnackbar(e: String) {
        val context = requireContext()
        val layout = requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutSipOrder)

        SnackbarHelper.instance.show(
            context = context,
            layout = layout,
            message = e
        )
    }

    /**
     * Runs on the UI thread via runOnUiThread and acts only when exactly one instrument came back.
     * instrumentDetails is set before selectQuantityMode, which needs decimalDisplace, and
     * loadInstrumentDetails runs before updateQuotesView, which needs decimalPlaces.
     */
    override fun showDetails(detailsModel: DetailsModel) {
        activity?.runOnUiThread(Runnable {
            if (detailsModel.instrument.size == 1) {
                sipViewModel.loadMarketData()

                instrumentDetails = detailsModel.instrument[0]

                selectedAction = ThemeUtils.instance.getMarketDataJson(detailsModel.marketDataQuotes!!.listQuotes[0]!!)
                selectQuantityMode()
                loadInstrumentDetails()
                updateQuotesView(detailsModel.marketDataQuotes.listQuotes[0]!!)
            }
        })
    }

    override fun showMarketData(marketData: MarketData) {
        // Update only while the fragment is resumed and the data is for the instrument
        // currently tracked, based on exchangeSegment and exchangeInstrumentID.
        if (isResumed && exchangeSegment == marketData.exchangeSegment &&
            exchangeInstrumentId == marketData.exchangeInstrumentID
        ) {
            updateQuotesView(marketData)
        }
    }



    /**
     * Formats the current time with hh and a, which give a 12-hour clock with an AM/PM marker;
     * non-lenient formatting does not change the output of format.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatCurrentTimestamp(): CharSequence {
        val dateFormat = SimpleDateFormat("dd MMM yyyy, hh.mm a").apply {
            isLenient = false
        }
        return dateFormat.format(Date())
    }

    /**
     * Shows the net margin available for the given product; if no limit is stored, the label keeps
     * its layout text.
     */
    fun showAvailableLimits(product : String) {
        val limit: LimitObject? = sipViewModel.dataManager.getLimit(product)
        if (limit != null) {
            requireView().findViewById<TextView>(R.id.txtAvailableLimits).text = limit.rmsSubLimits.netMarginAvailable
        }

    }

    /**
     * Switches the input to amount mode: it highlights the amount toggle, relabels the field,
     * limits input through DecimalInputFilter with the instrument's decimal places, and clears the
     * field so a quantity is never read as an amount. It needs instrumentDetails to be loaded.
     */
    @SuppressLint("ResourceType")
    fun selectAmountMode()
    {
        requireView().findViewById<TextView>(R.id.buttonAmount).setTextColor(
            ThemeUtils.instance.getThemeColor(
                requireContext(),
                R.attr.loginButtonEnableText
            )
        )
        requireView().findViewById<TextView>(R.id.buttonQty).setTextColor(
            ThemeUtils.instance.getThemeColor(
                requireContext(),
                R.attr.loginTextViewTextColor
            ),

            )
        isQuantityMode = false
        // This label text is also the mode marker that QuantityTextWatcher compares against and
        // that the order request sends.
        requireView().findViewById<TextView>(R.id.lblSipQuantity).text =
            resources.getString(R.string.amount)
        requireView().findViewById<ConstraintLayout>(R.id.btnAmt)
            .setBackgroundResource(R.drawable.rounded_corner_row)
        // The background set just above is read back as a GradientDrawable so that its fill can be
        // recoloured with the accent colour.
        var bg = requireView().findViewById<ConstraintLayout>(R.id.btnAmt)
            .background as GradientDrawable
        bg.setColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<ConstraintLayout>(R.id.btnQty)
            .setBackgroundResource(android.R.color.transparent)

        requireView().findViewById<EditText>(R.id.txtSipQuantity).filters =
            arrayOf<InputFilter>(DecimalInputFilter(requireView().findViewById<EditText>(R.id.txtSipQuantity), 10, instrumentDetails!!.decimalDisplace!!))
        requireView().findViewById<EditText>(R.id.txtSipQuantity).setText("")
    }

    /**
     * Mirror of selectAmountMode for quantity. It is called from showDetails too, so each newly
     * loaded instrument starts in quantity mode with an empty field.
     */
    @SuppressLint("SetTextI18n")
    fun selectQuantityMode() {
        isQuantityMode = true
        requireView().findViewById<TextView>(R.id.lblSipQuantity).text =
            resources.getString(R.string.quantity)
        requireView().findViewById<TextView>(R.id.buttonQty).setTextColor(
            ThemeUtils.instance.getThemeColor(
                requireContext(),
                R.attr.loginButtonEnableText
            )
        )
        requireView().findViewById<TextView>(R.id.buttonAmount).setTextColor(
            ThemeUtils.instance.getThemeColor(
                requireContext(),
                R.attr.loginTextViewTextColor
            ),

            )
        requireView().findViewById<ConstraintLayout>(R.id.btnQty)
            .setBackgroundResource(R.drawable.rounded_corner_row)
        val bg = requireView().findViewById<ConstraintLayout>(R.id.btnQty)
            .background as GradientDrawable
        bg.setColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<ConstraintLayout>(R.id.btnAmt)
            .setBackgroundResource(android.R.color.transparent)

        requireView().findViewById<EditText>(R.id.txtSipQuantity).filters =
            arrayOf<InputFilter>(
                DecimalInputFilter(
                    requireView().findViewById<EditText>(R.id.txtSipQuantity),
                    10,
                    instrumentDetails!!.decimalDisplace!!
                )
            )
        requireView().findViewById<EditText>(R.id.txtSipQuantity).setText("")
    }

    /**
     * Caches the instrument's decimal places, lot size and segment name as strings for validation,
     * formatting and the request. It then sets the header to nameWithSeries plus the segment name;
     * with decimalDisplace 2, decimalPlaces becomes "2", which updateQuotesView reads as 2.0.
     */
    @SuppressLint("SetTextI18n")
    private fun loadInstrumentDetails() {
        val details: InstrumentByIdResponse? = instrumentDetails

        decimalPlaces = details!!.decimalDisplace!!.toString()
        lotSize = details!!.lotSize.toString()
        exchangeSegmentName = SettingsCache.getSegmentOrEmpty(
            details!!.exchangeSegment.toString()
        )!!

        val scripCode = details!!.exchangeInstrumentID.toString() +
                "_" + SettingsCache.getSegmentOrEmpty(details!!.exchangeSegment.toString())!!
        val scripName =
            if (SettingsCache.instance.getInstrumentType(details!!.instrumentType.toString()) == "Equity")
                details!!.nameWithSeries!! else details!!.displayName!!
        requireView().findViewById<TextView>(R.id.toolbarScripDisplayName).text =
            details!!.nameWithSeries + " " + exchangeSegmentName

    }

    /**
     * Dispatches every click by view id. Close navigates back and keeps the toolbar and tabs
     * hidden. The two toggles switch input mode, and the calendar icons open the pickers. The
     * place button validates, then asks for the transaction password if none is stored, otherwise
     * opens the preview if none is open.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.icon_close) {
            requireActivity().onBackPressed()
            requireActivity().findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
            requireActivity().findViewById<TabLayout>(R.id.tab_layout_dashboard)
                .visibility = View.GONE
        } else if (v?.id == R.id.btnQty) {
            selectQuantityMode()
        } else if (v?.id == R.id.btnAmt) {
            selectAmountMode()
        } else if (v?.id == R.id.checkboxEndDate) {
            // The end-date calendar is enabled and given this listener only while the checkbox is
            // checked. Unchecking disables it, but endDate keeps its last value.
            if (requireView().findViewById<CheckBox>(R.id.checkboxEndDate)
                    .isChecked
            ) {
                requireView().findViewById<IconTextView>(R.id.btnCalenderED)
                    .isEnabled = true
                requireView().findViewById<IconTextView>(R.id.btnCalenderED)
                    .setOnClickListener(this)
            } else {
                requireView().findViewById<IconTextView>(R.id.btnCalenderED)
                    .isEnabled = false
            }
        } else if (v?.id == R.id.btnCalenderSD) {
            showStartDatePicker()
        } else if (v?.id == R.id.btnCalenderED) {
            showEndDatePicker()
        } else if (v?.id == R.id.btnSipPlaceOrder) {
            if(validateInput()){
                if(sipViewModel.dataManager.getTransactionPassword().isEmpty()) {
                    showPasswordDialog()
                }else{
                    if(confirmDialog==null) {
                        showConfirmDialog()
                    }
                }
            }
        } else {
            AppLogger.instance.log("else")
        }
    }

    /**
     * The earliest selectable end date is one day after currentDate, so the end date always falls
     * after the start date once one is picked. The picked date is rebuilt as day/month/year text,
     * parsed to a Date, and displayed as dd-MMM-yyyy.
     */
    @SuppressLint("SimpleDateFormat")
    private fun showEndDatePicker() {
        calendar = Calendar.getInstance()
        val dateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePicker, year: Int, monthOfYear: Int,
                dayOfMonth: Int
            ) {
                try {
                    val sdf = SimpleDateFormat("dd/MM/yyyy")
                    // DatePicker months are zero-based, so March arrives as 2 and becomes
                    // "5/3/..." for the 5th.
                    val dates = "$dayOfMonth/${monthOfYear + 1}/$year"
                    endDate = sdf.parse(dates) as Date
                    val dateFormatOrder = SimpleDateFormat("dd-MMM-yyyy")

                    requireView().findViewById<TextView>(R.id.txtEndDate).text =
                        dateFormatOrder.format(endDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        DatePickerDialog(
            requireContext(),
            dateSetListener, // set initial year
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar
                .get(Calendar.DAY_OF_MONTH)
        ).apply{
            datePicker.minDate = currentDate.time+(86400000) //one day in milliseconds


        }.show()
    }

    /**
     * The earliest selectable start date is one day after the current time. After a pick, the end
     * checkbox is enabled and the end date is defaulted to the day after the start, both on screen
     * and in endDate.
     */
    @SuppressLint("SimpleDateFormat")
    private fun showStartDatePicker() {
        calendar = Calendar.getInstance()
        val dateFormatOrder = SimpleDateFormat("dd-MMM-yyyy")
        val dateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePicker, year: Int, monthOfYear: Int,
                dayOfMonth: Int
            ) {
                try {
                    val sdf = SimpleDateFormat("dd/MM/yyyy")
                    val dates = "$dayOfMonth/${monthOfYear + 1}/$year"
                    startDate = sdf.parse(dates) as Date
                    val dateFormatOrder = SimpleDateFormat("dd-MMM-yyyy")

                    requireView().findViewById<TextView>(R.id.txtStartDate).text =
                        dateFormatOrder.format(startDate)

                    requireView().findViewById<CheckBox>(R.id.checkboxEndDate).isEnabled = true
                    // Parsing the displayed text back gives the start day at midnight, which
                    // anchors the default end date and the end picker's minimum.
                    currentDate =
                        dateFormatOrder.parse(requireView().findViewById<TextView>(R.id.txtStartDate).text.toString())!!
                    requireView().findViewById<TextView>(R.id.txtEndDate).text =
                        dateFormatOrder.format(currentDate.time + 86400000)
                    // endDate is set to exactly 86400000 ms after the start, matching the text
                    // shown in txtEndDate above.
                    endDate = Date(currentDate.time + 86400000)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        DatePickerDialog(
            requireContext(),
            dateSetListener,
            // set initial year
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            datePicker.minDate = System.currentTimeMillis()+86400000 //one day in milliseconds
        }.show()
    }

    /**
     * Closes the preview, makes the place button clickable, clears isPlacingOrder and
     * confirmDialog, and shows the presenter's message. It expects the preview dialog to still be
     * referenced.
     */
    override fun showMessage(message: String) {
        confirmDialog!!.dismiss()
        requireView().findViewById<Button>(R.id.btnSipPlaceOrder).isClickable = true
        isPlacingOrder = false
        confirmDialog = null

        val context = requireContext()

        val layout = requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutSipOrder)

        SnackbarHelper.instance.show(
            context = context,
            layout = layout,
            message = message
        )
    }

    /**
     * Reacts only to the code "s-sipOrders-0002" and ignores all others. In that case it restores
     * the place button and the flags without dismissing anything, since the confirm handler has
     * already dismissed the preview.
     */
    override fun showChange(message: String, code: String) {

        if (code == "s-sipOrders-0002") {
            requireView().findViewById<Button>(R.id.btnSipPlaceOrder).isClickable = true
            isPlacingOrder = false
            confirmDialog = null

            val context = requireContext()

            val layout = requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutSipOrder)

            SnackbarHelper.instance.show(
                context = context,
                layout = layout,
                message = message
            )
        }
    }

    /**
     * Always closes the preview and clears the pending flag first, then branches on the code. A
     * wrong transaction password (matching code and message) opens a dialog that re-enables the
     * place button and reopens the password prompt. Session codes clear the session and hand the
     * message to MainActivity. Any other code shows a snackbar and re-enables the button.
     */
    override fun showBidAsk(message: String, code: String) {

        confirmDialog!!.dismiss()
        confirmDialog = null
        isPlacingOrder = false

        if (code == "e-request-0004" && message.equals(
                resources.getString(R.string.Transaction_Password_Is_Wrong),true)) {

            // The stored password is not cleared here; the prompt's Yes button overwrites it with
            // the newly typed one.
            DialogHelper.showCustomTitleDialog(
                requireContext(),
                0,
                resources.getString(R.string.wentWrong),
                message,
                resources.getString(R.string.set),
                false,
                { result, params ->
                    requireView().findViewById<Button>(R.id.btnSipPlaceOrder).isClickable = true
                    showPasswordDialog()
                }
            )


        } else if (code == "e-session-0007" || code == "e-rds-0002") {

            // confirmDialog was already set to null at the top, so this safe call does nothing.
            confirmDialog?.dismiss()

            requireView().findViewById<Button>(R.id.btnSipPlaceOrder).isClickable = true
            sipViewModel.dataManager.clearSession()
            (activity as MainActivity).showErrorDialog(message)


        } else {
            val context = requireContext()

            val layout = requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutSipOrder)

            SnackbarHelper.instance.show(
                context = context,
                layout = layout,
                message = message
            )
            requireView().findViewById<Button>(R.id.btnSipPlaceOrder).isClickable = true
        }
    }

    /**
     * Used as the password dialog's No button, which just cancels the dialog.
     */
    object CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    /**
     * Redraws the header from a quote. The timestamp line shows the current time only when the
     * instrument has a book-closure end date. The LTP and percent change are formatted with the
     * cached decimal places, and each value is coloured by getQuoteColor from its own number. It
     * needs instrumentDetails and decimalPlaces, both set in showDetails.
     */
    private fun updateQuotesView(newQuotes: MarketData) {
        if (instrumentDetails?.bookClosureEndDate != null) {
            requireView().findViewById<TextView>(R.id.toolbarScripDate).text =
                formatCurrentTimestamp()
        } else {
            requireView().findViewById<TextView>(R.id.toolbarScripDate).text = ""
        }
        requireView().findViewById<TextView>(R.id.toolbarLTP).text =
            ThemeUtils.formatPrice(newQuotes.touchline.lastTradedPrice.toString(),decimalPlaces.toDouble())
        // The point change text is computed here for display and computed again below, parsed as a
        // number, to pick its colour.
        val pointChange: String =
            ThemeUtils.instance.getDifferenceText(
                instrumentDetails!!,
                newQuotes,
                decimalPlaces.toDouble()
            )
        requireView().findViewById<TextView>(R.id.priceInPoint).text = pointChange
        requireView().findViewById<TextView>(R.id.priceInPoint).setTextColor(
            ThemeUtils.getQuoteColor(requireContext(),
                ThemeUtils.instance.getDifferenceText(
                    instrumentDetails!!,
                    newQuotes,
                    decimalPlaces.toDouble()
                ).toDouble()
            )
        )
        val percentChange = newQuotes.touchline.percentChange
        requireView().findViewById<TextView>(R.id.priceInPercent).text =
            ThemeUtils.formatPercent(percentChange.toString(),decimalPlaces.toDouble())
        requireView().findViewById<TextView>(R.id.priceInPercent).setTextColor(
            ThemeUtils.getQuoteColor(requireContext(), percentChange)
        )
    }

    /**
     * Builds the transaction-password prompt. It uses a custom title with the icon variant hidden
     * and one masked field limited to 15 characters. Yes with empty text only shows a snackbar.
     * Yes with a password stores it and opens the preview if none is open, so the password is
     * saved before the order is confirmed.
     */
    fun showPasswordDialog() {
        val tvTitle: TextView
        val tvTitleWithoutIcon: TextView
        val icon: ImageView
        val layoutInflaterAndroid = LayoutInflater.from(requireContext())
        val customTitle: View = layoutInflaterAndroid.inflate(R.layout.custom_alert_dailog_title, null)
        tvTitle = customTitle.findViewById(R.id.customTitle)
        tvTitleWithoutIcon = customTitle.findViewById(R.id.customTitleWithOutIcon)
        icon = customTitle.findViewById(R.id.icon)
        tvTitle.visibility = View.GONE
        icon.visibility = View.GONE
        tvTitleWithoutIcon.visibility = View.VISIBLE
        tvTitleWithoutIcon.text = requireContext().resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        val alert = AlertDialog.Builder(requireContext())
        alert.setCustomTitle(customTitle)

        val layout = LinearLayout(requireContext())

        layout.orientation = LinearLayout.VERTICAL
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes pixel values, so the field's side insets do not scale with screen
        // density.
        params.setMargins(70, 0, 30, 0)
        val d = EditText(requireContext())
        layout.addView(d, params)
        alert.setView(layout)

        // The password transformation masks the typed characters, and the length filter caps the
        // input at 15.
        d.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        d.transformationMethod = PasswordTransformation()
        d.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
        alert.setPositiveButton(resources.getString(R.string.yes), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                if (d.text.toString().isEmpty()) {
                    showSnackbar(getString(R.string.PLAC_ORD_EMPTY_PWD))
                }
                else {
                    sipViewModel.dataManager.setTransactionPassword(d.text.toString())
                    if(confirmDialog==null) {
                        showConfirmDialog()
                    }
                }
            }
        })

        alert.setNegativeButton(resources.getString(R.string.no), CancelDialogListener)

        val alertDialog = alert.create()

        alertDialog.show()

        DialogHelper.adjustButtonTextSize(alertDialog)
    }

    /**
     * Selection listener for the frequency spinner, which needs no reaction because its value is
     * read on demand.
     */
    class NoOpItemSelectedListener : AdapterView.OnItemSelectedListener {
        @SuppressLint("SetTextI18n")
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            TODO("not implemented")
        }
    }

    /**
     * Clears the field whenever its entire text is a single ".", so the validators and the request
     * never receive a bare decimal point. The amount-mode branch tests the same condition. The
     * setText("") call fires afterTextChanged once more, with empty text that matches neither
     * test, so it does not loop.
     */
    inner class QuantityTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            when (view.getId()) {
                R.id.txtSipQuantity -> if (requireView().findViewById<EditText>(R.id.txtSipQuantity).text.toString() == ".") {
                    requireView().findViewById<EditText>(R.id.txtSipQuantity).setText("")
                } else {
                    if (requireView().findViewById<TextView>(R.id.lblSipQuantity).text.toString() ==
                        resources.getString(R.string.amount)
                    ) {
                        if (requireView().findViewById<EditText>(R.id.txtSipQuantity).text.toString() == ".") {
                            requireView().findViewById<EditText>(R.id.txtSipQuantity).setText("")
                        }
                    }
                }
            }
        }
    }
}
