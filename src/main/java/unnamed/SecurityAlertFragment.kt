/*
 * Lets the user create or modify a price alert for one instrument and sends it through
 * SetSecurityAlertPresenter. onViewCreated attaches the presenter, then initViews fills the two
 * spinners from SettingsCache and sets input filters, default values and click listeners. Tapping
 * the scrip name opens AddScripContractFragment, and its result comes back through
 * onActivityResult, which stores the instrument, shows its label and swaps the value filter for
 * its segment. populateAlertDetails fills the form from an existing alert and switches to modify
 * mode, and the presence of alertDetail later decides whether the button creates or updates.
 * initViews must run before populateAlertDetails, because the adapters and tValidations are
 * lateinit and are only assigned there.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.alert.AlertDetails
import com.solnonex.xts.data.models.alert.SetSecurityAlert
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.ui.textView.IconTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class SecurityAlertFragment : BaseViewModelFragment<SecurityAlertBinding, SetSecurityAlertPresenter>(),
    SecurityAlertView,View.OnClickListener{



    /**
     * Assigned by createViewModel, which onViewCreated calls, so clicks and activity results must
     * arrive after that call.
     */
    lateinit var securityAlertViewModel: SetSecurityAlertPresenter
    /**
     * Injected from outside, and must be set before onViewCreated runs createViewModel.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in onActivityResult from the returned bundle; read by displayInstrumentName
     * and by the create branch of the set-alert click.
     */
    lateinit var instrument: SearchInstrumentResponse
    /**
     * Gate checked first by validateAlertInput and read by updateSearchAndCloseIcons; it is set
     * true by an instrument pick or populateAlertDetails, and reset to false by alertClose or
     * onAlertSaved.
     */
    var isInstrumentSelected = false
    /**
     * Created in initViews; validateAlertInput uses it to show each validation message.
     */
    lateinit var tValidations: TradeOrderValidator
    /**
     * Backs spinnerAlertIfValue, even though its list holds the "when price" keys;
     * populateAlertDetails uses getPosition on it to turn a cached name back into a spinner index.
     */
    lateinit var whenPriceAdapter: ArrayAdapter<String>
    /**
     * Backs spinnerAlertIf with the price types; it is searched the same way by
     * populateAlertDetails.
     */
    lateinit var alertIfAdapter: ArrayAdapter<String>
    /**
     * Set only by populateAlertDetails; whether it is initialized, and its iD, choose between
     * update and create on the set-alert click.
     */
    lateinit var alertDetail :AlertDetails

    /**
     * Type codes are resolved from SettingsCache once, when the fragment is constructed;
     * displayInstrumentName compares instrumentType against them, and an instrument matching none
     * of the three leaves scripName unchanged.
     */
    private val equityType = SettingsCache.getInstrumentTypeCode("Equity")
    private val optionsType = SettingsCache.getInstrumentTypeCode("Options")
    private  val futuresType = SettingsCache.getInstrumentTypeCode("Futures")

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume SecurityAlertFragment = ")
    }

    /**
     * The presenter is created and given this view before initViews, so presenter callbacks such
     * as onAlertSaved and showError reach this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setView(this)
        // An exception here is only printed, so the remaining steps of initViews are skipped and
        // the lateinit fields assigned after the failure point stay unset.
        try {
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after the presenter reports a successful save. It clears the instrument flag, scrip
     * name, value and remark, but keeps the date, spinners and contact fields as they are. The
     * snackbar appears only if the coordinator layout is still in the view.
     */
    override fun onAlertSaved(message: String) {
        if( view!= null) {
            if(view!!.findViewById<View>(R.id.coordinatorSetAlertLayout) !=null) {
                this.isInstrumentSelected = false
                view!!.findViewById<TextView>(R.id.scripName).text = ""
                view!!.findViewById<EditText>(R.id.txtValue).setText("")
                view!!.findViewById<EditText>(R.id.txtRemark).setText("")
                val layout = view!!.findViewById<View>(R.id.coordinatorSetAlertLayout) as CoordinatorLayout
                SnackbarHelper.show(requireContext(), layout, message)
            }
        }
    }

    fun initViews(){
        
        // The "when price" keys feed spinnerAlertIfValue and the price types feed spinnerAlertIf,
        // so the variable names are crossed with the spinner ids.
        val whenPriceList = SettingsCache.getMarketAlertWhenPriceKeys()
        val alertIfList = SettingsCache.getMarketAlertPriceTypes()
        // The validity date defaults to today until the date picker replaces it.
        view!!.findViewById<TextView>(R.id.txtValidityDate).text = DateUtils.instance.today()

        tValidations = TradeOrderValidator(requireContext())
        whenPriceAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item_selected, whenPriceList.toList()
        )
       val spinnerIfValue =  view!!.findViewById(R.id.spinnerAlertIfValue) as Spinner
        spinnerIfValue.adapter =whenPriceAdapter
        // SRC_ATOP tints the spinner background drawable with the theme color taken from
        // spinnerItemSelectedTextColor.
        view!!.findViewById<Spinner>(R.id.spinnerAlertIfValue).background.setColorFilter(
            ThemeUtils.instance.getThemeColor(requireContext(), R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )
        whenPriceAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        //alertIf Adapter
        alertIfAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item_selected, alertIfList.toList()
        )
        view!!.findViewById<Spinner>(R.id.spinnerAlertIf).adapter = alertIfAdapter

        view!!.findViewById<Spinner>(R.id.spinnerAlertIf).background.setColorFilter(
            ThemeUtils.instance.getThemeColor(requireContext(), R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )
        alertIfAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        // This is the default value filter, the same one updateValueInputFilter applies to every
        // segment except "MCXFO"; once an instrument is known, that method replaces it.
        view!!.findViewById<EditText>(R.id.txtValue).keyListener = DigitsKeyListener.getInstance("0123456789.")
        view!!.findViewById<EditText>(R.id.txtValue).filters = arrayOf<InputFilter>(DecimalInputFilter(view!!.findViewById<EditText>(R.id.txtValue), 7, 2))

        //listener
        view!!.findViewById<TextView>(R.id.scripName).setOnClickListener(this)
        view!!.findViewById<IconTextView>(R.id.alertClose).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.setAlertBtn).setOnClickListener(this)
        view!!.findViewById<IconTextView>(R.id.iconValidityDate).setOnClickListener(this)

        // The contact fields are pre-filled from SettingsCache; their text is sent only if the
        // matching checkbox is ticked.
        view!!.findViewById<EditText>(R.id.txtSMS).setText(SettingsCache.getMobileNumber())
        view!!.findViewById<EditText>(R.id.txtEmail).setText(SettingsCache.getEmailAddress())
        // Ticking the box enables the field and puts the cursor at the end of the pre-filled text;
        // unticking disables it.
        view!!.findViewById<CheckBox>(R.id.smsCheck).setOnCheckedChangeListener { ch, isChecked ->
            if (isChecked) {
                view!!.findViewById<EditText>(R.id.txtSMS).isEnabled = true
                view!!.findViewById<EditText>(R.id.txtSMS).setSelection(view!!.findViewById<EditText>(R.id.txtSMS).length())
            } else {
                view!!.findViewById<EditText>(R.id.txtSMS).isEnabled =false
            }
        }

        view!!.findViewById<CheckBox>(R.id.emailCheck).setOnCheckedChangeListener { ch, isChecked ->
            if (isChecked) {
                view!!.findViewById<EditText>(R.id.txtEmail).isEnabled = true
                view!!.findViewById<EditText>(R.id.txtEmail).setSelection(view!!.findViewById<EditText>(R.id.txtEmail).length())
            } else {
                view!!.findViewById<EditText>(R.id.txtEmail).isEnabled =false
            }
        }
    }

    /**
     * Shows exactly one of alertSearch and alertClose. When no instrument is selected it also
     * clears the scrip name, so the close action wipes the label.
     */
    fun updateSearchAndCloseIcons() {
        if (isInstrumentSelected) {
            view?.findViewById<IconTextView>(R.id.alertSearch)?.visibility = View.GONE
            view?.findViewById<IconTextView>(R.id.alertClose)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.scripName)!!.text = ""
            view?.findViewById<IconTextView>(R.id.alertClose)?.visibility = View.GONE
            view?.findViewById<IconTextView>(R.id.alertSearch)?.visibility = View.VISIBLE
        }
    }


    @SuppressLint("SetTextI18n")
    fun displayInstrumentName() {
        // Builds the label from the instrument's type: equity uses name, series and segment;
        // options add expiry, strike and option type; futures use name, expiry and segment.
        instrument.let {
            when (it.instrumentType) {
                equityType ->
                    view!!.findViewById<TextView>(R.id.scripName).text = "${it.name} ${it.series} ${SettingsCache.getSegmentOrEmpty(it.exchangeSegment.toString())}"
                optionsType ->
                    view!!.findViewById<TextView>(R.id.scripName).text = "${it.name} ${it.contractExpirationString} " +
                            "${SettingsCache.getSegmentOrEmpty(it.exchangeSegment.toString())} " +
                            "${it.strikePrice} ${SettingsCache.getOptionType(it.optionType.toString())}"

                futuresType ->
                    view!!.findViewById<TextView>(R.id.scripName).text = "${it.name} ${it.contractExpirationString} ${SettingsCache.getSegmentOrEmpty(it.exchangeSegment.toString())}"
            }
        }

        // Once the label is set, the value field is re-filtered for the picked instrument's
        // segment.
        updateValueInputFilter(instrument.exchangeSegment)


    }

    /**
     * The segment name is looked up from the numeric code. "MCXFO" accepts a minus sign and uses
     * CommodityPriceFilter with 8, 2; "BSECD", "NSECD" and every other name get the same
     * digits-and-dot DecimalInputFilter with 7, 2. Assigning filters replaces the whole array, so
     * the previous filter is dropped.
     */
    fun updateValueInputFilter(exchangeSegment: Int) {
        when(SettingsCache.getSegmentName(exchangeSegment.toString())){
            "BSECD","NSECD" -> {
                view!!.findViewById<EditText>(R.id.txtValue).keyListener = DigitsKeyListener.getInstance("0123456789.")
                view!!.findViewById<EditText>(R.id.txtValue).filters =
                    arrayOf<InputFilter>(DecimalInputFilter(view!!.findViewById<EditText>(R.id.txtValue), 7, 2))
            }
            "MCXFO" -> {
                view!!.findViewById<EditText>(R.id.txtValue).keyListener = DigitsKeyListener.getInstance("0123456789.-")

                view!!.findViewById<EditText>(R.id.txtValue).filters =
                    arrayOf<InputFilter>(CommodityPriceFilter(view!!.findViewById<EditText>(R.id.txtValue), 8, 2))
            }
            else -> {
                view!!.findViewById<EditText>(R.id.txtValue).keyListener = DigitsKeyListener.getInstance("0123456789.")
                view!!.findViewById<EditText>(R.id.txtValue).filters =
                    arrayOf<InputFilter>(DecimalInputFilter(view!!.findViewById<EditText>(R.id.txtValue), 7, 2))
            }
        }
    }

    fun showValidityDatePicker() {

        // The picker opens on the current day.
        val calendar = Calendar.getInstance()

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { view, year, month, dayOfMonth ->
                try {
                    val simpleDateFormatInput = SimpleDateFormat("dd/MM/yyyy")
                    // DatePicker months are zero-based, so 1 is added before parsing; for example
                    // day 5, month 0, year Y parses as 5/1/Y and is shown as 05-Jan-Y.
                    val date = simpleDateFormatInput.parse("$dayOfMonth/${month + 1}/$year")
                    val simpleDateFormatOutput = SimpleDateFormat("dd-MMM-yyyy")
                    this@SecurityAlertFragment.view!!.findViewById<TextView>(R.id.txtValidityDate).text = simpleDateFormatOutput.format(date)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        val currentDate = Calendar.getInstance()
        val datePicker = datePickerDialog.datePicker
        // A minimum date of now stops days before today from being picked.
        datePicker.minDate = Date().time
        datePickerDialog.show()
    }

    /**
     * Checks run in a fixed order, and the first failure shows its single message and returns
     * false. So an unselected instrument is reported before an empty value, and that before any
     * contact problem.
     */
    fun validateAlertInput(): Boolean {
        val value = view!!.findViewById<EditText>(R.id.txtValue).text.toString()
        val email = view!!.findViewById<EditText>(R.id.txtEmail).text.toString()
        val mobile = view!!.findViewById<EditText>(R.id.txtSMS).text.toString()

        if (!isInstrumentSelected) {
            tValidations.showMessage(resources.getString(R.string.please_select_symbol))
            return false
        }

        // The comparisons are literal, so only the exact strings "." and "0" are rejected here
        // beyond what InputValidator rejects.
        if (value.isEmpty() || !InputValidator.isValid(value) || value == "." || value == "0") {
            tValidations.showMessage(resources.getString(R.string.please_enter_value))
            return false
        }

        // Contact fields are checked only when their checkbox is ticked; an unticked channel is
        // never validated and is sent as an empty string.
        if (view!!.findViewById<CheckBox>(R.id.smsCheck).isChecked && !InputValidator.isValid(mobile)) {
            tValidations.showMessage(resources.getString(R.string.please_enter_mobile))
            return false
        }

        if (view!!.findViewById<CheckBox>(R.id.emailCheck).isChecked && !InputValidator.isValid(email)) {
            tValidations.showMessage(resources.getString(R.string.please_enter_email))
            return false
        }

        // A ticked, non-empty mobile number shorter than 10 characters is rejected; this check
        // sets no upper length.
        if (view!!.findViewById<CheckBox>(R.id.smsCheck).isChecked && mobile.isNotEmpty() && mobile.length < 10) {
            tValidations.showMessage(resources.getString(R.string.please_enter_10_digit_mobile))
            return false
        }

        if (view!!.findViewById<CheckBox>(R.id.emailCheck).isChecked && !EmailValidator.isValidEmail(email)) {
            tValidations.showMessage(resources.getString(R.string.please_enter_valid_email))
            return false
        }

        return true;
    }

    override fun onClick(clickedView: View?) {

        when(clickedView?.id){
            R.id.scripName -> {
                val nextFrag = AddScripContractFragment()
                val bundle = Bundle()
                // The picker is told which screen it serves through these two arguments, with
                // groupName set to this class's full name.
                bundle.putInt("navigationScreenName",36)
                bundle.putString("groupName", SecurityAlertFragment::class.java.name)
                // Request code 100 is the value onActivityResult checks before it reads the picked
                // instrument from the returned extras.
                nextFrag.setTargetFragment(this, 100)
                nextFrag.arguments = bundle
                // Using add rather than replace keeps this fragment underneath, and addToBackStack
                // lets back return to it.
                activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.container, nextFrag)
                    ?.addToBackStack(null)
                    ?.commit()
            }

            // Clearing the flag makes updateSearchAndCloseIcons blank the label and bring back the
            // search icon.
            R.id.alertClose -> {
                    this.isInstrumentSelected = false
                    updateSearchAndCloseIcons()
            }

            R.id.iconValidityDate -> showValidityDatePicker()
            R.id.setAlertBtn -> {
                if (validateAlertInput()) {

                    // Both create and update send the trigger code looked up for "ALL".
                    var triggerCode = SettingsCache.getMarketAlertTriggerCode("ALL")
                    // A new alert is created when no alert was loaded or the loaded one has iD -1;
                    // the create request passes 0 as the id.
                    if(!::alertDetail.isInitialized || alertDetail.iD == -1L){
                         // The SMS and email text is sent only when its checkbox is ticked.
                         // The checkboxes also decide which fields are validated.
                         securityAlertViewModel.createSecurityAlert(SetSecurityAlert(
                             "Security",0,"MobileAndroid",securityAlertViewModel.getDataManager().sessionToken,
                                 view!!.findViewById<TextView>(R.id.txtValidityDate).text.toString(), triggerCode,
                                 if (view!!.findViewById<CheckBox>(R.id.emailCheck).isChecked) view!!.findViewById<EditText>(R.id.txtEmail).text.toString() else "", SettingsCache.getSegmentOrEmpty(instrument.exchangeSegment.toString())!!,
                                 view!!.findViewById<EditText>(R.id.txtRemark).text.toString(), if (view!!.findViewById<CheckBox>(R.id.smsCheck).isChecked) view!!.findViewById<EditText>(R.id.txtSMS).text.toString() else "",
                                 instrument.exchangeInstrumentID.toString(), view!!.findViewById<Spinner>(R.id.spinnerAlertIf).selectedItem.toString(),
                                 view!!.findViewById<Spinner>(R.id.spinnerAlertIfValue).selectedItem.toString(), view!!.findViewById<EditText>(R.id.txtValue).text.toString()
                             )

                         )
                    }else {
                        // The update takes segment and instrument ID from alertDetail rather than
                        // instrument, because populateAlertDetails never assigns instrument.
                        securityAlertViewModel.updateSecurityAlert(
                            SetSecurityAlert(
                                "Security",
                                alertDetail.iD,
                                "MobileAndroid",
                                securityAlertViewModel.getDataManager().sessionToken,
                                view!!.findViewById<TextView>(R.id.txtValidityDate).text.toString(),
                                triggerCode,
                                if (view!!.findViewById<CheckBox>(R.id.emailCheck).isChecked) view!!.findViewById<EditText>(R.id.txtEmail).text.toString() else "",
                                SettingsCache.getSegmentOrEmpty(
                                    alertDetail.exchangeSegment.toString()
                                )!!,
                                view!!.findViewById<EditText>(R.id.txtRemark).text.toString(),
                                if (view!!.findViewById<CheckBox>(R.id.smsCheck).isChecked) view!!.findViewById<EditText>(R.id.txtSMS).text.toString() else "",
                                alertDetail.exchangeInstrumentID.toString(),
                                view!!.findViewById<Spinner>(R.id.spinnerAlertIf).selectedItem.toString(),
                                view!!.findViewById<Spinner>(R.id.spinnerAlertIfValue).selectedItem.toString(),
                                view!!.findViewById<EditText>(R.id.txtValue).text.toString()
                            )

                        )
                    }
                }
            }
        }
    }

    override fun getBindingVariable(): Int = 91

    override fun getLayoutRes(): Int = R.layout.fragment_security_alert

    override fun createViewModel(): SetSecurityAlertPresenter {
        val factory = mViewModelFactory
        // The presenter is scoped to this fragment through the injected factory, and each call
        // reassigns securityAlertViewModel.
        securityAlertViewModel = ViewModelProviders.of(this, factory).get(SetSecurityAlertPresenter::class.java)
        return securityAlertViewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        try {
            // The toolbar title is reset on every result, whatever the request code.
            ToolbarHelper.instance.setTitle(resources.getString(R.string.alert),activity)
            if (100 == requestCode) {
                // If data is null, this throws and goes to the catch, which still clears loading;
                // extras under "InstrumentByIdResponse" are read only for request 100.
                val bundle = data!!.extras
                if (bundle != null) {
                    this.isInstrumentSelected = true
                    this.instrument = bundle.getParcelable("InstrumentByIdResponse")!!
                    displayInstrumentName()
                }
            }
            // Loading is cleared and the icons refreshed on every result, including ones that are
            // not request 100.
            securityAlertViewModel.setLoading(false)
            updateSearchAndCloseIcons()
        }catch (e:Exception){
            e.printStackTrace()
            securityAlertViewModel.setLoading(false)
        }
    }

    /**
     * Switches the form into modify mode for an existing alert. The scrip name and close icon are
     * disabled so the instrument cannot be changed, and the button is relabeled. Stored codes are
     * turned into display names through SettingsCache and then into spinner positions through the
     * adapters that initViews created.
     */
    fun populateAlertDetails(alertDetails: AlertDetails) {
        try {
            isInstrumentSelected = true
            this.alertDetail = alertDetails
            view!!.findViewById<TextView>(R.id.scripName).text = alertDetails.description
            updateValueInputFilter(alertDetails.exchangeSegment)
            view!!.findViewById<TextView>(R.id.scripName).isEnabled = false
            view!!.findViewById<IconTextView>(R.id.alertClose).isEnabled = false
            view!!.findViewById<Button>(R.id.setAlertBtn).text = resources.getString(R.string.modify_alert)
            var name = SettingsCache.getMarketAlertPriceTypeByCode(alertDetails.marketAlertPriceType)
            var position = alertIfAdapter.getPosition(name)
            view!!.findViewById<Spinner>(R.id.spinnerAlertIf).setSelection(position)
            var namePrice = SettingsCache.getMarketAlertWhenPriceByCode(alertDetails.marketAlertWhenPrice)
            var positionPrice = whenPriceAdapter.getPosition(namePrice)
            view!!.findViewById<Spinner>(R.id.spinnerAlertIfValue).setSelection(positionPrice)
            view!!.findViewById<EditText>(R.id.txtValue).setText(alertDetails.alertPrice.toString())
            // The stored expiry is ISO-formatted and is converted for display by DateUtils.
            view!!.findViewById<TextView>(R.id.txtValidityDate).text = DateUtils.isoToDashedDate(alertDetails.expiryDate)

            // Setting isChecked fires the listeners from initViews, so each contact field is
            // enabled or disabled to match whether the alert has a value for it.
            if(!alertDetails.mobileNumber.isNullOrEmpty()){
                view!!.findViewById<CheckBox>(R.id.smsCheck).isChecked = true
                view!!.findViewById<EditText>(R.id.txtSMS).setText(alertDetails.mobileNumber)
            } else {
                view!!.findViewById<CheckBox>(R.id.smsCheck).isChecked = false
                view!!.findViewById<EditText>(R.id.txtSMS).setText("")
            }

            if(!alertDetails.email.isNullOrEmpty()){
                view!!.findViewById<CheckBox>(R.id.emailCheck).isChecked = true
                view!!.findViewById<EditText>(R.id.txtEmail).setText(alertDetails.email)
            } else {
                view!!.findViewById<CheckBox>(R.id.emailCheck).isChecked = false
                view!!.findViewById<EditText>(R.id.txtEmail).setText("")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Only the message is shown; the code is ignored and the form is left unchanged.
     */
    override fun showError(message: String, code: String) {
        if( view!= null) {
            if(view!!.findViewById<View>(R.id.coordinatorSetAlertLayout) !=null) {
                val layout = view!!.findViewById<View>(R.id.coordinatorSetAlertLayout) as CoordinatorLayout
                SnackbarHelper.show(requireContext(), layout, message)
            }
        }
    }

    companion object

}
