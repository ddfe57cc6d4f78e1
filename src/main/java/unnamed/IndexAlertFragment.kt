/*
 * Alert screen: the user picks an instrument, a "when price" condition, a value, a validity date
 * and optional SMS and email contacts, and the screen sends a create or modify request through
 * IndexAlertViewModel. onViewCreated creates the view model and then wires the views. Tapping the
 * scrip name opens a search screen whose pick comes back through onActivityResult under request
 * code 100. populateAlert fills the form from an existing alert, and onClick checks that alert's
 * ID to choose between modifying and creating. The isScripSelected flag is shared by the
 * validation, the search and close icons, and the error path.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.alert.AlertDetails
import com.solnonex.xts.data.models.alert.SetIndexAlert
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import kotlinx.android.synthetic.main.fragment_index_alert.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Every listener set in setupViews calls onClick, so button, date-icon and scrip-name handling all
 * happen in one when block; the navigator callbacks onError and onResult report server outcomes as
 * snackbars.
 */
class IndexAlertFragment : BaseFragment<IndexAlertBinding, IndexAlertViewModel>(),
    IndexAlertNavigator, View.OnClickListener {

    /**
     * Assigned only in createViewModel, which onViewCreated calls first; any use before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var indexAlertViewModel: IndexAlertViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Created in setupViews, so validateInput can only run after the views have been set up.
     */
    lateinit var tValidations: TradeOrderValidator
    /**
     * Built in setupViews, and populateAlert looks up spinner positions in it, so populateAlert
     * must be called after setupViews.
     */
    lateinit var whenPriceAdapter: ArrayAdapter<String>
    /**
     * Non-null only after populateAlert; while its ID is not -1, the set button modifies that
     * alert instead of creating one.
     */
    var alertDetail: AlertDetails? = null
    /**
     * Set only from a scrip search result; onClick checks isInitialized before reading it and
     * otherwise falls back to alertDetail.
     */
    lateinit var instrument: SearchInstrumentResponse
    /**
     * True after a search result or populateAlert, and false after the close icon or onError;
     * validateInput refuses to submit while it is false.
     */
    private var isScripSelected: Boolean = false

    override fun getBindingVariable(): Int = 36

    override fun getLayoutRes(): Int = R.layout.fragment_index_alert

    /**
     * The view model is created and given this fragment before the views are wired; any exception
     * is printed and swallowed, which can leave the screen only partly set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            createViewModel().setView(this)
            setupViews()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The whole block is skipped when the layout is no longer available; it clears the selection,
     * value and remark, but leaves the icons, date and contact fields as they were.
     */
    override fun onError(message: String) {
        coordinatorSetAlertLayout?.apply {
            isScripSelected = false
            scripName.text = ""
            txtValue.setText("")
            txtRemark.setText("")
            SnackbarHelper.show(context!!, coordinatorSetAlertLayout, message)
        }
    }

    /**
     * Spinner entries follow the iteration order of the cached key collection, and the validity
     * date starts at today; the value field gets the same default input rules that
     * configureValueInput later applies to most segments.
     */
    fun setupViews() {
        val alertIfValue =
            SettingsCache.getMarketAlertWhenPriceKeys().toList()

        whenPriceAdapter = ArrayAdapter(
            context!!,
            R.layout.spinner_item_selected,
            alertIfValue
        )

        spinnerAlertIfValue.adapter = whenPriceAdapter
        spinnerAlertIfValue.background.setColorFilter(
            ThemeUtils.getThemeColor(
                context!!,
                R.attr.spinnerItemSelectedTextColor
            ), PorterDuff.Mode.SRC_ATOP
        )

        whenPriceAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        txtValidityDate.text = DateUtils.today()
        tValidations = TradeOrderValidator(context!!)
        txtValue.keyListener = DigitsKeyListener.getInstance("0123456789.")
        txtValue.filters = arrayOf<InputFilter>(DecimalInputFilter(txtValue, 7, 2))
        setAlertBtn.setOnClickListener { onClick(setAlertBtn) }
        iconValidityDate.setOnClickListener { onClick(iconValidityDate) }

        txtSMS.setText(SettingsCache.getMobileNumber())
        txtEmail.setText(SettingsCache.getEmailAddress())

        scripName.setOnClickListener { onClick(scripName) }


        // Unchecking only disables the field and keeps its text; onClick then sends an empty
        // mobile number or email for an unchecked box.
        smsCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                txtSMS.isEnabled = true
                // Moves the cursor to the end of the prefilled text so editing continues after it.
                txtSMS.setSelection(txtSMS.text.length)
            } else
                txtSMS.isEnabled = false
        }
        emailCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                txtEmail.isEnabled = true
                txtEmail.setSelection(txtEmail.text.length)
            } else
                txtEmail.isEnabled = false

        }

    }


    /**
     * When no scrip is selected, the name is also cleared, so closing a selection removes the text
     * as well as swapping the icons.
     */
    fun updateSearchIcons() {
        if (isScripSelected) {
            alertSearch?.visibility = View.GONE
            alertClose?.visibility = View.VISIBLE
        } else {
            scripName.text = ""
            alertClose?.visibility = View.GONE
            alertSearch?.visibility = View.VISIBLE

        }
    }

    @SuppressLint("SetTextI18n")
    fun bindInstrument() {
        // The label joins name, series and segment label with single spaces; if the segment lookup
        // comes back empty, the label ends with a trailing space.
        scripName.text = "${instrument.name} ${instrument.series} ${SettingsCache.getSegmentOrEmpty(instrument.exchangeSegment.toString())}"
        configureValueInput(instrument.exchangeSegment)
    }

    /**
     * Only a segment named MCXFO gets the minus sign and CommodityPriceFilter; the BSECD/NSECD
     * branch and the final branch set the same rules, so any other or unknown segment name falls
     * through to the decimal filter.
     */
    fun configureValueInput(segment: Int) {
        if (SettingsCache.getSegmentName(segment.toString()) == "BSECD" || SettingsCache.getSegmentName(segment.toString()) == "NSECD") {
            txtValue.keyListener = DigitsKeyListener.getInstance("0123456789.")
            txtValue.filters = arrayOf<InputFilter>(DecimalInputFilter(txtValue, 7, 2))
        } else if (SettingsCache.getSegmentName(segment.toString()) == "MCXFO") {
            txtValue.keyListener = DigitsKeyListener.getInstance("0123456789.-")
            txtValue.filters = arrayOf<InputFilter>(CommodityPriceFilter(txtValue, 8, 2))
        } else {
            txtValue.keyListener = DigitsKeyListener.getInstance("0123456789.")
            txtValue.filters = arrayOf<InputFilter>(DecimalInputFilter(txtValue, 7, 2))
        }
    }

    /**
     * The dialog opens on the current date, and setMinDate stops past days from being chosen.
     */
    fun showDatePicker() {
        val myCalendar = Calendar.getInstance()
        val context = context!!
        val date =
            DatePickerDialog.OnDateSetListener() { view, year, month, dayOfMonth ->
                try {
                    val sdf = SimpleDateFormat("dd/MM/yyyy")
                    // The listener's month is zero-based, hence the +1; for example dayOfMonth 5
                    // and month 2 build "5/3/<year>", which is reformatted as "05-Mar-<year>" (the
                    // month abbreviation follows the default locale).
                    val newDate = sdf.parse("$dayOfMonth/" + (month + 1) + "/$year")
                    val expiryFormat = SimpleDateFormat("dd-MMM-yyyy")
                    txtValidityDate.text = expiryFormat.format(newDate).toString()
                }catch (e:Exception){
                    // If parsing fails, the previous validity date text stays in place.
                    e.printStackTrace()
                }

            }

        val datePickerDialog = DatePickerDialog(
            context,
            date,
            myCalendar.get(Calendar.YEAR),
            myCalendar.get(Calendar.MONTH),
            myCalendar.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog.getDatePicker().setMinDate(Date().time);
        datePickerDialog.show()

    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is shown per
     * tap; contact checks apply only when their checkbox is ticked.
     */
    fun validateInput(): Boolean {
        val orderValue = txtValue.text.toString()
        val email = txtEmail.text.toString()
        val phone = txtSMS.text.toString()

        if (!isScripSelected) {
            val message = resources.getString(R.string.please_select_symbol)
            tValidations.showMessage(message)
            return false
        }

        if (orderValue.isNotEmpty()) {
            // An empty value, a lone ".", or exactly "0" is rejected, and each case shows the same
            // please_enter_value message.
            if (!InputValidator.isValid(orderValue) || orderValue == "." || orderValue == "0"
            ) {
                val message = resources.getString(R.string.please_enter_value)
                tValidations.showMessage(message)
                return false
            }
        } else {
            val message = resources.getString(R.string.please_enter_value)
            tValidations.showMessage(message)
            return false
        }

        if (smsCheck.isChecked && !InputValidator.isValid(phone)) {
            val message = resources.getString(R.string.please_enter_mobile)
            tValidations.showMessage(message)
            return false
        }

        if (emailCheck.isChecked && !InputValidator.isValid(email)) {
            val message = resources.getString(R.string.please_enter_email)
            tValidations.showMessage(message)
            return false
        }

        // Lengths 1 to 9 are rejected here; an empty number has already been handled by the
        // isValid check above, and this check does not reject numbers longer than ten digits.
        if (smsCheck.isChecked && (1..9).contains(phone.length)) {
            val message = resources.getString(R.string.please_enter_10_digit_mobile)
            tValidations.showMessage(message)
            return false
        }

        if (emailCheck.isChecked && !EmailValidator.isValidEmail(email)) {
            val message = resources.getString(R.string.please_enter_valid_email)
            tValidations.showMessage(message)
            return false
        }

        return true

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.setAlertBtn ->
                if (validateInput()) {

                    // The same trigger code, looked up with "ALL", is used for both modify and
                    // create requests.
                    val triggerPoints =
                        SettingsCache.getMarketAlertTriggerCode("ALL")
                    // an existing alert with a valid id is modified, otherwise a new one is created
                    alertDetail?.apply {
                        // An alert whose ID is -1 falls through to the create path below; in the
                        // modify path, segment and instrument id come from the stored alert, not
                        // from a newly searched instrument.
                        if (ID != -1L) {
                            val id = ID
                            val ClientID = indexAlertViewModel.dataManager.getClientCode()
                            val ExpiryDate = txtValidityDate.text.toString()
                            val Email = if (emailCheck.isChecked) txtEmail.text.toString() else ""
                            val ExchangeSegment = ExchangeSegment.toString()
                            val Remarks = txtRemark.text.toString()
                            val MobileNumber = if (smsCheck.isChecked) txtSMS.text.toString() else ""
                            val exchangeInstrumentId = ExchangeInstrumentID
                            val MarketAlertWhenPrice = spinnerAlertIfValue.selectedItem.toString()
                            val Price = txtValue.text.toString()

                            val request = SetIndexAlert(
                                "Security",
                                id, "MobileAndroid",
                                ClientID, ExpiryDate, triggerPoints,
                                Email, ExchangeSegment, Remarks, MobileNumber,
                                exchangeInstrumentId, MarketAlertWhenPrice,
                                Price, "LTP"
                            )

                            indexAlertViewModel.modifyAlert(request)
                            // Returning here keeps a modified alert from also being sent as a new
                            // one.
                            return
                        }
                    }
                    // New alerts are sent with id 0.
                    val id = 0L
                    val ClientID = indexAlertViewModel.dataManager.getClientCode()
                    val ExpiryDate = txtValidityDate.text.toString()
                    val Email = if (emailCheck.isChecked) txtEmail.text.toString() else ""
                    // The alertDetail!! fallback only runs when no instrument was searched, and
                    // validateInput has already required isScripSelected, which only a search
                    // result or populateAlert sets.
                    val ExchangeSegment = if (::instrument.isInitialized) instrument.exchangeSegment.toString() else alertDetail!!.ExchangeSegment.toString()
                    val Remarks = txtRemark.text.toString()
                    val MobileNumber = if (smsCheck.isChecked) txtSMS.text.toString() else ""
                    val exchangeInstrumentId = if (::instrument.isInitialized) instrument.exchangeInstrumentID.toString() else alertDetail!!.ExchangeInstrumentID
                    val MarketAlertWhenPrice = spinnerAlertIfValue.selectedItem.toString()
                    val Price = txtValue.text.toString()


                    val request = SetIndexAlert(
                        "Security",
                        id, "MobileAndroid",
                        ClientID, ExpiryDate, triggerPoints,
                        Email, ExchangeSegment, Remarks, MobileNumber,
                        exchangeInstrumentId, MarketAlertWhenPrice,
                        Price, "LTP"
                    )

                    indexAlertViewModel.createAlert(request)


                }

            R.id.iconValidityDate -> {
                showDatePicker()
            }
            // Keeps instrument and alertDetail, so only the visible selection and icons are reset.
            R.id.alertClose -> {
                isScripSelected = false
                updateSearchIcons()
            }
            R.id.scripName -> {
                val addScripContractFragment = AddScripContractFragment()
                val bundle = Bundle()
                bundle.putInt("navigationScreenName", 36)
                bundle.putString("groupName", IndexAlertFragment::class.java.name)
                // Request code 100 is the case onActivityResult handles; the target fragment lets
                // the search screen deliver its result back here.
                addScripContractFragment.setTargetFragment(this, 100)
                addScripContractFragment.arguments = bundle
                // The search screen is added over the alert screen and to the back stack, so going
                // back returns to this fragment with its page still in the alert screen's pager.
                activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.container, addScripContractFragment)
                    ?.addToBackStack(null)?.commit()
            }
        }
    }

    override fun createViewModel(): IndexAlertViewModel {
        // Scoped to this fragment through the injected factory; the field keeps the same instance
        // that onViewCreated handed the fragment to.
        indexAlertViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(IndexAlertViewModel::class.java)
        return indexAlertViewModel;
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // The toolbar title is reset on every result; any request code other than 100 only
            // clears loading and refreshes the icons.
            ToolbarHelper.setTitle(resources.getString(R.string.alert), activity)
            when (requestCode) {
                // result of the scrip search started from onClick
                100 -> {
                    // A null intent throws here; the catch clears loading but skips
                    // updateSearchIcons.
                    val fromBundle = data!!.extras
                    fromBundle?.let {
                        isScripSelected = true
                        it.let {
                            instrument = it.getParcelable("InstrumentByIdResponse")!!
                            bindInstrument()
                        }
                    }
                }

            }
            indexAlertViewModel.setLoading(false)
            updateSearchIcons()
        } catch (ex: Exception) {
            ex.printStackTrace()
            indexAlertViewModel.setLoading(false)
        }
    }

    /**
     * Marks a scrip as selected without setting instrument, so a later create uses the alert's own
     * segment and instrument id; configureValueInput is not called, so the value field keeps its
     * current input rules.
     */
    fun populateAlert(alertDetails: AlertDetails) {
        try {
            isScripSelected = true
            this.alertDetail = alertDetails
            scripName.text = alertDetails.Description

            setAlertBtn.text = resources.getString(R.string.modify_alert)
            val value =
                SettingsCache.getMarketAlertWhenPriceByCode(alertDetails.MarketAlertWhenPrice)

            val alertPriceIndex: Int = whenPriceAdapter.getPosition(value)
            spinnerAlertIfValue.setSelection(alertPriceIndex)
            txtValue.setText(alertDetails.AlertPrice.toString())

            txtValidityDate.text = DateUtils.isoToDashedDate(alertDetails.ExpiryDate)

            // Setting the checkbox fires the listener from setupViews, which enables or disables
            // the matching field.
            if (alertDetails.MobileNumber.isNullOrEmpty()) {
                smsCheck.isChecked = false
                txtSMS.setText("")
            } else {
                smsCheck.isChecked = true
                txtSMS.setText(alertDetails.MobileNumber)
            }

            if (alertDetails.Email.isNullOrEmpty()) {
                emailCheck.isChecked = false
                txtEmail.setText("")
            } else {
                emailCheck.isChecked = true
                txtEmail.setText(alertDetails.Email)
            }


        } catch (ex: Exception) {
            // A failure part-way leaves earlier fields filled and later ones untouched.
            ex.printStackTrace()
        }
    }


    /**
     * The code argument is ignored, and only the message is shown.
     */
    override fun onResult(message: String, code: String) {
        coordinatorSetAlertLayout?.apply {
            SnackbarHelper.show(context!!, coordinatorSetAlertLayout, message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
