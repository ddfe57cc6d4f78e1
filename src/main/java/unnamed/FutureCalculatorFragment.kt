/*
 * Runs a futures calculator screen that turns an underlying price, an annual interest percent, a
 * dividend and day counts into a fair future price or a cost-of-carry fraction. onViewCreated
 * builds the presenter and wires the listeners, then loadArguments takes the instrument from the
 * arguments and asks the presenter for its details. onDetailsReceived fills the underlying price,
 * and displayInstrument then runs calculateCarryOfCost. The calculate button runs validateInputs
 * and then calculateFuturePrice, which works from whichever of the future price or carry field is
 * editable. The methods share the instrument, priceType, calculationType and daysToExpiry
 * properties, and read the numbers from the EditText fields on each run.
 */
package unnamed

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.exp

/**
 * Acts as the presenter's view, through setView in onViewCreated, and as the click listener for
 * the calculate button. Every field lookup goes through requireView, so each calculation and
 * watcher must run while the fragment's view exists.
 */
class FutureCalculatorFragment : BaseViewModelFragment<FragmentFutureCalBinding, InstrumentDetailsPresenter>(),
    FutureCalculatorView, View.OnClickListener {

    companion object

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Created in onViewCreated. validateInputs force-unwraps each of its results, so the calculate
     * button must not run before this is set.
     */
    var inputValidator: TradeOrderValidator? = null

    /**
     * Hides the main toolbar and shows the basic one again on every resume, as onViewCreated does,
     * so the screen keeps its own toolbar after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
    }

    /**
     * Assigned only by createViewModel. loadArguments, validateInputs and applyInputFilters read
     * it, so they must run after createViewModel.
     */
    private lateinit var futureCalculatorViewModel: InstrumentDetailsPresenter
    /**
     * Read from the "FUTURE_CALCULATOR_DATA_LIST" parcel in loadArguments. Later code
     * force-unwraps it for decimalDisplace, exchangeSegment and contractExpirationString, so the
     * calculations need that argument to be present.
     */
    var instrument: SearchInstrumentResponse? = null
    /**
     * Day count taken from the "RemainingDays" argument. It fills the days-to-expiry field, whose
     * value drives the interest part of the fair price in calculateCarryOfCost.
     */
    var remainingDays: Int = 0
    var dividend: Double = 0.0
    /**
     * Holds the percent, not the fraction. loadArguments and calculateCarryOfCost each overwrite
     * it from the interest rate field.
     */
    var interestRate: Double = 0.0
    /**
     * Days set by parseExpiryDate from the picked ex-dividend date and the contract expiry. It
     * stays 0 until a date is picked, so the dividend factor exp(0) is 1 and the dividend is used
     * unscaled.
     */
    var daysToExpiry: Int = 0

    /**
     * Compared in onDetailsReceived with the ltp, bidPrice and askPrice string resources. If it
     * matches none of them, the underlying price written there stays 0.0. The price radio group
     * replaces it with the checked button's text.
     */
    var priceType: String = "LTP"

    /**
     * Compared with the costOfCarryText string resource. Any other value, such as a different
     * radio label, takes the branch that derives the future price from an entered carry.
     */
    var calculationType: String = "CostofCarry"
    /**
     * Two-digit day, abbreviated month name and four-digit year joined by hyphens, in the default
     * locale. It is used both for the default ex-dividend date and for picked dates.
     */
    val dateFormat = SimpleDateFormat("dd-MMM-yyyy")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Runs after validateInputs passes. In cost-of-carry mode it derives carry from the entered
     * future price. Otherwise it derives the future price from the entered carry. Any parse or
     * null failure is caught and printed, and the output field keeps its old text.
     */
    fun calculateFuturePrice() {
        try {
            val underlyingPrice = requireView().findViewById<EditText>(R.id.underlyingPriceValueNoScrip)
            val underlyingPriceNO = underlyingPrice.text.toString().toDouble()
            if (calculationType == getString(R.string.costOfCarryText)) {
                val futurePrice = requireView().findViewById<EditText>(R.id.futurePriceValueNoScrip)
                if (futurePrice.text.toString().isNotBlank()) {
                    // A lone "." or a blank field would not parse, so it is written back as "0.0"
                    // before the value is read again below.
                    if (futurePrice.text.toString() == ".") {
                        futurePrice.setText("0.0")
                    }
                } else {
                    futurePrice.setText("0.0")
                }

                val futurePriceNO =
                    requireView().findViewById<EditText>(R.id.futurePriceValueNoScrip).text.toString().toDouble()
                // Carry as a fraction of the underlying price. For example, underlying 100 and
                // future 105 give (105 - 100) / 100 = 0.05. An underlying of 0 gives Infinity or
                // NaN.
                val carryOfCost = (futurePriceNO - underlyingPriceNO) / underlyingPriceNO
                // The string checks drop NaN and both infinities. The > 0.0 test also sends a
                // future price at or below the underlying price to "0.00", so negative carry is
                // never shown here.
                if (((carryOfCost.toString() != "NaN" && !carryOfCost.toString()
                        .contains("Infinity")) && carryOfCost > 0.0)
                ) {
                    requireView().findViewById<EditText>(R.id.carryOfCostValueNoScrip)
                        .setText(
                            ThemeUtils.formatPrice(
                                carryOfCost.toString(),
                                instrument!!.decimalDisplace.toDouble()
                            )
                        )
                } else {
                    requireView().findViewById<EditText>(R.id.carryOfCostValueNoScrip).setText("0.00")
                }
            } else {
                // In this mode the carry field is the input. A blank or lone "." is normalised to
                // "0.0" first, which yields a future price equal to the underlying price.
                val carryOfCost = requireView().findViewById<EditText>(R.id.carryOfCostValueNoScrip)
                if (carryOfCost.text.toString().isNotBlank()) {
                    if (carryOfCost.text.toString() == ".") {
                        carryOfCost.setText("0.0")
                    }
                } else {
                    carryOfCost.setText("0.0")
                }

                val carryOfCostNO = carryOfCost.text.toString().toDouble()
                val futurePrice = requireView().findViewById<EditText>(R.id.futurePriceValueNoScrip)
                // Inverse of the carry formula above. For example, underlying 100 and carry 0.05
                // give 100 * 1.05 = 105.
                val calculatedFuturePrice = underlyingPriceNO * (1 + (carryOfCostNO))
                futurePrice.setText(
                    ThemeUtils.formatPrice(
                        calculatedFuturePrice.toString(),
                        instrument!!.decimalDisplace.toDouble()
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Computes the fair price F = S * (1 + r * d / 365) - D * exp(r * t / 365). S is the
     * underlying price, r is the rate fraction, d is the days-to-expiry field, D is the dividend
     * field and t is the daysToExpiry property. It runs when details arrive and when the
     * calculation type changes. It also sets which of the future price or carry fields is
     * editable, and that field becomes the input for calculateFuturePrice.
     */
    fun calculateCarryOfCost() {
        try {
            val underlyingPrice = requireView().findViewById<EditText>(R.id.underlyingPriceValueNoScrip)
            val underlyingPriceNO = underlyingPrice.text.toString().toDouble()
            // interestRate is the percent reread from the field here. For example, 7 becomes 0.07.
            interestRate = requireView().findViewById<EditText>(R.id.interestRatePerValue).text.toString()
                .toDouble()
            val iRate = interestRate / 100

            // A blank dividend or a lone "." is written back as "0", so a disabled or empty
            // dividend field counts as no dividend.
            val dividendDomain = requireView().findViewById<EditText>(R.id.dividentInRsValue)

            if (dividendDomain.text.toString().isNotBlank()) {
                if (dividendDomain.text.toString() == ".") {
                    dividendDomain.setText("0")
                }
            } else {
                dividendDomain.setText("0")
            }

            // Example for the compounded dividend below: a dividend of 2, daysToExpiry of 73 and a
            // rate of 0.07 give 2 * exp(0.2 * 0.07) = 2 * exp(0.014) ≈ 2.0282. With daysToExpiry
            // still 0 it stays 2.
            val dividendNO =
                dividendDomain.text.toString().toDouble()

            // dividend compounded at the annual rate up to the ex-dividend day count
            val dIn = (dividendNO * exp((daysToExpiry / 365.0) * iRate))

            // Simple, not compounded, interest over the days-to-expiry field. For example, 0.07 *
            // 30 / 365 ≈ 0.005753.
            val csMonth = iRate * (requireView().findViewById<EditText>(R.id.daysToExpiryValueNoScrip).text.toString().toDouble() / 365.0)

            // Example: underlying 100, an interest part of 0.005753 and a dividend term of 2.0282
            // give 100 * 1.005753 - 2.0282 ≈ 98.5471.
            val fOfCallicon = underlyingPriceNO * (1 + csMonth) - (dIn)

            val rs_Futureprice = requireView().findViewById<EditText>(R.id.futurePriceValueNoScrip)
            val carryOfCost = requireView().findViewById<EditText>(R.id.carryOfCostValueNoScrip)

            if (calculationType == getString(R.string.costOfCarryText)) {
                // When the result is NaN or infinite, the future price field keeps whatever text
                // it had before.
                if (fOfCallicon.toString() != "NaN" && !fOfCallicon.toString().contains("Infinity")) {
                    rs_Futureprice.setText(
                        ThemeUtils.formatPrice(
                            fOfCallicon.toString(),
                            instrument!!.decimalDisplace.toDouble()
                        )
                    )
                }

                // The carry field is cleared and locked because in this mode the future price is
                // what the user edits, and the calculate button derives carry from it.
                carryOfCost.setText("")
                rs_Futureprice.isEnabled = true
                carryOfCost.isEnabled = false
            } else {
                // In this mode the future price is cleared and locked, and the carry field is
                // filled as a starting value the user may edit.
                rs_Futureprice.setText("")
                rs_Futureprice.isEnabled = false
                carryOfCost.isEnabled = true

                // Same fraction as in calculateFuturePrice, now taken from the computed fair
                // price. For example, (98.5471 - 100) / 100 ≈ -0.014529. An underlying of 0 gives
                // NaN or Infinity, which clears the field below.
                val calculatedCarryOfCost = (((fOfCallicon - underlyingPriceNO) / underlyingPriceNO).toString())
                if (calculatedCarryOfCost != "NaN" && !calculatedCarryOfCost
                        .contains("Infinity")
                ) {

                    carryOfCost.setText(
                        ThemeUtils.formatPrice(
                            calculatedCarryOfCost,
                            instrument!!.decimalDisplace.toDouble()
                        )
                    )
                } else {
                    carryOfCost.setText("")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks four fields in a fixed order: underlying price, interest rate, dividend and days to
     * expiry. The first failure sets its layout's error, moves focus there and returns false, so
     * only one error shows at a time. It reads the segment of the first instrument in the
     * presenter list, so loadArguments must have added one.
     */
    private fun validateInputs(): Boolean {
        val instruments = futureCalculatorViewModel.instruments
        val exchangeSegment = instruments[0].exchangeSegment
        val quantityView = requireView().findViewById<EditText>(R.id.underlyingPriceValueNoScrip)

        if (InputValidator.isValid(quantityView.text.toString())) {
            val qty = quantityView.text.toString()

            if (qty != ".") {
                // When the validator flags the underlying price, the error is raised unless the
                // instrument's segment name is "MCXFO". For that segment this check is skipped.
                if (inputValidator?.isQuantityInvalid(quantityView)!!
                    && !(SettingsCache.instance.getSegmentName(exchangeSegment.toString()) == "MCXFO")
                ) {
                    requireView().findViewById<TextInputLayout>(R.id.underlyingPriceValueNoScripLayout).error =
                        getString(R.string.value_cannotbe_zero)
                    quantityView.requestFocus()
                    return false
                }
            } else {
                requireView().findViewById<TextInputLayout>(R.id.underlyingPriceValueNoScripLayout).error =
                    getString(R.string.enter_valid_value)
                quantityView.requestFocus()
                return false
            }
        } else {
            requireView().findViewById<TextInputLayout>(R.id.underlyingPriceValueNoScripLayout).error =
                getString(R.string.enter_valid_value)
            quantityView.requestFocus()
            return false
        }

        val interestrate = requireView().findViewById<EditText>(R.id.interestRatePerValue)
        if (InputValidator.isValid(interestrate.text.toString())) {
            val interestrateNo = interestrate.text.toString()
            if (interestrateNo != ".") {
                // The interest rate gets the same invalid-value check as the underlying price, but
                // with no segment exception, and then a separate upper-limit check.
                if (inputValidator?.isQuantityInvalid(interestrate)!!) {
                    requireView().findViewById<TextInputLayout>(R.id.interestRatePerValueLayout).error =
                        getString(R.string.value_cannotbe_zero)
                    interestrate.requestFocus()
                    return false
                }

                // The upper-limit check parses the text directly. It has already passed isValid
                // and is not a lone ".".
                if (inputValidator?.isAboveHundred(interestrate.text.toString().toDouble())!!) {
                    requireView().findViewById<TextInputLayout>(R.id.interestRatePerValueLayout).error =
                        getString(R.string.value_cannot_be_greater_than_100)
                    interestrate.requestFocus()
                    return false
                }

            } else {
                requireView().findViewById<TextInputLayout>(R.id.interestRatePerValueLayout).error =
                    getString(R.string.enter_valid_value)
                interestrate.requestFocus()
                return false
            }
        } else {
            requireView().findViewById<TextInputLayout>(R.id.interestRatePerValueLayout).error =
                getString(R.string.enter_valid_value)
            interestrate.requestFocus()
            return false
        }

        val divdNo = requireView().findViewById<EditText>(R.id.dividentInRsValue)

        // The dividend only has to pass isValid and not be a lone ".". Zero is accepted, which
        // matches the unchecked dividend box writing "0".
        if (InputValidator.isValid(divdNo.text.toString())) {
            if (divdNo.text.toString() != ".") {
            } else {
                requireView().findViewById<TextInputLayout>(R.id.dividentInRsValueLayout).error =
                    getString(R.string.enter_valid_value)
                divdNo.requestFocus()
                return false
            }
        } else {
            requireView().findViewById<TextInputLayout>(R.id.dividentInRsValueLayout).error =
                getString(R.string.enter_valid_value)
            divdNo.requestFocus()
            return false
        }

        //days To Expiry
        val daysToeXPIRY = requireView().findViewById<EditText>(R.id.daysToExpiryValueNoScrip)
        // Days to expiry must first pass isValid. Only then is it checked with isQuantityInvalid
        // below.
        if (InputValidator.isValid(daysToeXPIRY.text.toString())) {
        } else {
            requireView().findViewById<TextInputLayout>(R.id.daysToExpiryValueNoScripLayout).error =
                getString(R.string.enter_valid_value)
            daysToeXPIRY.requestFocus()
            return false

        }

        //days To Expiry
        if (inputValidator?.isQuantityInvalid(daysToeXPIRY)!!) {
            requireView().findViewById<TextInputLayout>(R.id.daysToExpiryValueNoScripLayout).error =
                getString(R.string.value_cannotbe_zero)
            daysToeXPIRY.requestFocus()
            return false
        }
        return true

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_future_cal
    }

    override fun getBindingVariable(): Int {
        return 26
    }

    /**
     * Presenter callback with instrument details and quotes. The work is posted with runOnUiThread
     * before it touches views. The underlying price is taken from the first quote according to
     * priceType, formatted with the details' decimalDisplace, and then displayInstrument refreshes
     * the title, day fields and fair price. An empty instrument list leaves the screen unchanged.
     */
    override fun onDetailsReceived(detailsModel: DetailsModel) {
        try {
            activity?.runOnUiThread {
                if (detailsModel.instrument.isNotEmpty()) {
                    var price = 0.0
                    if (priceType == getString(R.string.ltp)) {
                        price = detailsModel.marketDataQuotes!!.listQuotes[0]!!.touchline.lastTradedPrice
                    } else if (priceType == getString(R.string.bidPrice)) {
                        price = detailsModel.marketDataQuotes!!.listQuotes[0]!!.touchline.bidInfo.price
                    } else if (priceType == getString(R.string.askPrice)) {
                        price = detailsModel.marketDataQuotes!!.listQuotes[0]!!.touchline.askInfo.price
                    }

                    requireView().findViewById<EditText>(R.id.underlyingPriceValueNoScrip)
                        .setText(
                            ThemeUtils.formatPrice(
                                price.toString(),
                                detailsModel.instrument[0].decimalDisplace!!
                                    .toDouble()
                            )
                        )
                    // Passes this fragment's argument instrument, not the instrument from
                    // detailsModel. Its remainingDays and expiry therefore come from the
                    // arguments.
                    displayInstrument(instrument!!)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getFutureCalculatorViewModel(): InstrumentDetailsPresenter {
        return futureCalculatorViewModel
    }

    fun loadArguments() {
        try {
            arguments?.let { bundle ->

                instrument = bundle.getParcelable("FUTURE_CALCULATOR_DATA_LIST")
                // Appends on every call, and the price radio listener appends too. The list can
                // therefore hold the same instrument more than once, and it is sent whole to
                // loadInstrumentDetails.
                futureCalculatorViewModel.instruments.add(
                    Instrument(
                        instrument!!.exchangeSegment,
                        instrument!!.exchangeInstrumentID.toString()
                    )
                )
                applyInputFilters()
                remainingDays = bundle.getInt("RemainingDays")

                interestRate = requireView().findViewById<EditText>(R.id.interestRatePerValue).text.toString()
                    .toDouble()

                getFutureCalculatorViewModel().loadInstrumentDetails(getFutureCalculatorViewModel().instruments)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createViewModel(): InstrumentDetailsPresenter {
        // Scoped to this fragment. It must run before loadArguments, which uses the lateinit
        // futureCalculatorViewModel.
        futureCalculatorViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(InstrumentDetailsPresenter::class.java)
        return futureCalculatorViewModel
    }

    /**
     * Shows the message only while the view with the coordinator layout exists. Otherwise the
     * message is dropped.
     */
    override fun showMessage(message: String) {
        val coordinatorLayout = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutFutureCalculator)
        if (coordinatorLayout != null) {
            val ctx = requireContext()
            SnackbarHelper.show(ctx, coordinatorLayout, message)
        }
    }

    /**
     * createViewModel and setView run first, so presenter callbacks reach this fragment and
     * loadArguments finds the lateinit presenter. Then the host toolbars are switched, listeners
     * are attached and the default date is set, and loadArguments runs last. The MainActivity
     * casts throw if another activity hosts the fragment. The catch then skips all later setup,
     * including loadArguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setView(this)
        try {
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE

            (activity as MainActivity).setSupportActionBar((activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic))
            val ab = (activity as MainActivity).supportActionBar
            ab?.setDisplayHomeAsUpEnabled(true)
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.navigationIcon =
                ThemeUtils.getBackIcon(requireContext())

            activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text = getString(R.string.future_calculator)
            (activity as MainActivity).findViewById<ImageView>(R.id.iconCallingOrange).visibility = View.GONE
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility = View.GONE

            inputValidator = TradeOrderValidator(requireContext())
            // Routes through onClick, so the button runs the same validate-then-calculate path as
            // any other click on it.
            requireView().findViewById<Button>(R.id.calculateBtn).setOnClickListener { onClick(it) }

            // Each watcher is given its own field. It clears that field's layout error once the
            // text is non-empty, undoing what validateInputs set.
            requireView().findViewById<EditText>(R.id.underlyingPriceValueNoScrip)
                .addTextChangedListener(
                    ErrorClearingWatcher(
                        requireView().findViewById<EditText>(
                            R.id.underlyingPriceValueNoScrip
                        )
                    )
                )
            requireView().findViewById<EditText>(R.id.daysToExpiryValueNoScrip)
                .addTextChangedListener(
                    ErrorClearingWatcher(
                        requireView().findViewById<EditText>(
                            R.id.daysToExpiryValueNoScrip
                        )
                    )
                )
            requireView().findViewById<EditText>(R.id.dividentInRsValue)
                .addTextChangedListener(
                    ErrorClearingWatcher(
                        requireView().findViewById<EditText>(
                            R.id.dividentInRsValue
                        )
                    )
                )
            requireView().findViewById<EditText>(R.id.interestRatePerValue)
                .addTextChangedListener(
                    ErrorClearingWatcher(
                        requireView().findViewById<EditText>(
                            R.id.interestRatePerValue
                        )
                    )
                )
            requireView().findViewById<EditText>(R.id.DivDaysValue).addTextChangedListener(
                ErrorClearingWatcher(
                    requireView().findViewById<EditText>(
                        R.id.DivDaysValue
                    )
                )
            )

            // Defaults the ex-dividend date to today. daysToExpiry is not computed from it and
            // stays 0 until a date is picked.
            requireView().findViewById<AppCompatEditText>(R.id.exdividentInRsValue)
                .setText(dateFormat.format(Date()).toString())

            // Pressing Done on the dividend-days field triggers the calculate button. Returning
            // false leaves the action unconsumed, so the keyboard's default handling still runs.
            requireView().findViewById<EditText>(R.id.DivDaysValue)
                .setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        requireView().findViewById<Button>(R.id.calculateBtn).performClick()
                    }
                    false
                }

            // Changing the price type stores the radio label, appends the instrument again and
            // reloads details. The underlying price is then replaced in onDetailsReceived using
            // the new priceType.
            requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
                val radio: RadioButton = group.findViewById(checkedId)
                if (checkedId > -1) {
                    priceType = radio.text.toString()
                    getFutureCalculatorViewModel().instruments
                        .add(
                            Instrument(
                                instrument?.exchangeSegment!!,
                                instrument?.exchangeInstrumentID.toString()
                            )
                        )
                    this.getFutureCalculatorViewModel().loadInstrumentDetails(getFutureCalculatorViewModel().instruments)
                }

            }

            // Changing the calculation type recomputes at once through calculateCarryOfCost. That
            // also swaps which of the future price and carry fields is enabled.
            requireView().findViewById<RadioGroup>(R.id.radioGroup1).setOnCheckedChangeListener { group, checkedId ->
                val radio: RadioButton = group.findViewById(checkedId)
                if (checkedId > -1) {
                    calculationType = radio.text.toString()
                    try {
                        calculateCarryOfCost()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

            // Unchecking disables the dividend field and sets its text to 0. The calculation reads
            // that text, not the dividend property.
            requireView().findViewById<CheckBox>(R.id.chkDivident).setOnClickListener {
                val checkDiv = requireView().findViewById<CheckBox>(R.id.chkDivident)
                val dividendValue = requireView().findViewById<EditText>(R.id.dividentInRsValue)
                if (checkDiv.isChecked) {
                    dividendValue.isEnabled = true

                } else {
                    dividendValue.isEnabled = false
                    dividend = 0.0
                    dividendValue.setText("0")

                }
            }

            // Opens the picker for the ex-dividend date. A chosen date goes through
            // parseExpiryDate.
            requireView().findViewById<View>(R.id.exdividentInRsIcon).setOnClickListener(View.OnClickListener {
                showDatePicker()

            })

            // Runs last because it needs the presenter, the fields and the filters' target views
            // already set up.
            loadArguments()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by showDatePicker and parseExpiryDate. It starts at the current time and holds the
     * last picked date after each pick.
     */
    val calendar: Calendar = Calendar.getInstance()

    /**
     * Opens on the last picked date, because parseExpiryDate updates calendar. minDate stops any
     * date before now from being chosen.
     */
    fun showDatePicker() {
        // DatePickerDialog reports a zero-based month, and parseExpiryDate adds one before
        // parsing. A parse failure is printed and leaves the fields unchanged.
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                try {
                    parseExpiryDate(
                        dayOfMonth.toString(),
                        monthOfYear,
                        year
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, calendar
                .get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog.datePicker.minDate = System.currentTimeMillis()

        datePickerDialog.show()
    }

    /**
     * Only the calculate button is handled. It does not rerun calculateCarryOfCost, so the result
     * uses whatever the future price or carry field holds at that moment.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.calculateBtn ->
                if (validateInputs())
                    calculateFuturePrice()

        }
    }

    /**
     * Inner, so it can reach the fragment's requireView. It switches on the watched view's id and
     * looks the field up again, so one class serves five fields. Emptying a field does not bring
     * the error back.
     */
    inner class ErrorClearingWatcher(val view: View) : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.underlyingPriceValueNoScrip -> {
                    if (requireView().findViewById<EditText>(R.id.underlyingPriceValueNoScrip).text.toString()
                            .isNotEmpty()
                    ) {
                        requireView().findViewById<TextInputLayout>(R.id.underlyingPriceValueNoScripLayout).isErrorEnabled =
                            false
                    }

                }

                R.id.daysToExpiryValueNoScrip -> {

                    if (requireView().findViewById<EditText>(R.id.daysToExpiryValueNoScrip).text.toString()
                            .isNotEmpty()
                    ) {
                        requireView().findViewById<TextInputLayout>(R.id.daysToExpiryValueNoScripLayout).isErrorEnabled =
                            false
                    }

                }
                R.id.dividentInRsValue -> {
                    if (requireView().findViewById<EditText>(R.id.dividentInRsValue).text.toString()
                            .isNotEmpty()
                    ) {
                        requireView().findViewById<TextInputLayout>(R.id.dividentInRsValueLayout).isErrorEnabled =
                            false
                    }

                }
                R.id.interestRatePerValue -> {
                    if (requireView().findViewById<EditText>(R.id.interestRatePerValue).text.toString()
                            .isNotEmpty()
                    ) {
                        requireView().findViewById<TextInputLayout>(R.id.interestRatePerValueLayout).isErrorEnabled =
                            false
                    }
                }
                R.id.DivDaysValue -> {
                    if (requireView().findViewById<EditText>(R.id.DivDaysValue).text.toString()
                            .isNotEmpty()
                    ) {
                        requireView().findViewById<TextInputLayout>(R.id.DivDaysValueLayout).isErrorEnabled =
                            false
                    }
                }
            }

        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the title from the name, segment name and expiry string joined by spaces. It writes
     * remainingDays into both the days-to-expiry and dividend-days fields, then recomputes.
     * calculateCarryOfCost reads the daysToExpiry property, not the dividend-days text, so the
     * dividend factor does not change here.
     */
    fun displayInstrument(instrument: SearchInstrumentResponse) {
        try {
            val segmentType = SettingsCache.instance.getSegmentName(instrument.exchangeSegment.toString())
            val instrumentName = instrument.name + " " + segmentType + " " + instrument.contractExpirationString

            requireView().findViewById<TextView>(R.id.scripName).text = instrumentName

            //Days to Expiry
            requireView().findViewById<EditText>(R.id.daysToExpiryValueNoScrip)
                .setText(remainingDays.toString())

            requireView().findViewById<EditText>(R.id.DivDaysValue)
                .setText(remainingDays.toString())
            try {
                calculateCarryOfCost()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Limits typed characters and lengths per field from the segment name of the first listed
     * instrument. Assigning filters replaces the whole array, so a later assignment wins. The
     * dividend field ends with arguments 7 and 4 in every branch.
     */
    fun applyInputFilters() {

        try {
            val instruments = futureCalculatorViewModel.instruments
            val exchangeSegment = instruments[0].exchangeSegment

            val carryOfCostValue = requireView().findViewById<EditText>(R.id.carryOfCostValueNoScrip)
            // These key listeners accept only digits and ".", so negative values can be typed only
            // where the MCXFO branch below widens the set.
            carryOfCostValue.keyListener = DigitsKeyListener.getInstance("0123456789.")

            val futurePriceValue = requireView().findViewById<EditText>(R.id.futurePriceValueNoScrip)
            futurePriceValue.keyListener = DigitsKeyListener.getInstance("0123456789.")

            val dividendValue = requireView().findViewById<EditText>(R.id.dividentInRsValue)
            dividendValue.keyListener = DigitsKeyListener.getInstance("0123456789.")
            dividendValue.filters = arrayOf(DecimalInputFilter(dividendValue, 7, 2))

            carryOfCostValue.filters = arrayOf(DecimalInputFilter(carryOfCostValue, 7, 4))
            futurePriceValue.filters = arrayOf(DecimalInputFilter(futurePriceValue, 7, 4))
            dividendValue.filters = arrayOf(DecimalInputFilter(dividendValue, 7, 4))

            val segmentType = SettingsCache.instance.getSegmentName(exchangeSegment.toString())
            // "NSECD" and "BSECD" use arguments 7 and 4 on the underlying price and 2 and 4 on the
            // interest rate. "MCXFO" allows "-" on three fields and uses CommodityPriceFilter. Any
            // other segment uses 7 and 2 on the underlying price.
            when (segmentType) {
                "NSECD", "BSECD" -> {
                    dividendValue.filters = arrayOf(DecimalInputFilter(dividendValue, 7, 4))

                    val underlyingPriceValue = requireView().findViewById<EditText>(R.id.underlyingPriceValueNoScrip)
                    underlyingPriceValue.keyListener = DigitsKeyListener.getInstance("0123456789.")
                    underlyingPriceValue.filters = arrayOf(DecimalInputFilter(underlyingPriceValue, 7, 4))

                    val interestRatePerValue = requireView().findViewById<EditText>(R.id.interestRatePerValue)
                    interestRatePerValue.filters = arrayOf(DecimalInputFilter(interestRatePerValue, 2, 4))

                }
                "MCXFO" -> {
                    val underlyingPriceValue = requireView().findViewById<EditText>(R.id.underlyingPriceValueNoScrip)
                    // Adds "-" for this segment only. The underlying price, carry and future price
                    // fields can then take a negative value.
                    underlyingPriceValue.keyListener = DigitsKeyListener.getInstance("0123456789.-")

                    carryOfCostValue.keyListener = DigitsKeyListener.getInstance("0123456789.-")

                    futurePriceValue.keyListener = DigitsKeyListener.getInstance("0123456789.-")

                    carryOfCostValue.filters = arrayOf(CommodityPriceFilter(carryOfCostValue, 8, 2))
                    futurePriceValue.filters = arrayOf(CommodityPriceFilter(futurePriceValue, 8, 2))
                    underlyingPriceValue.filters = arrayOf(CommodityPriceFilter(underlyingPriceValue, 8, 2))

                    val interestRatePerValue = requireView().findViewById<EditText>(R.id.interestRatePerValue)
                    interestRatePerValue.filters = arrayOf(DecimalInputFilter(interestRatePerValue, 2, 2))
                }
                else -> {
                    val interestRatePerValue = requireView().findViewById<EditText>(R.id.interestRatePerValue)
                    interestRatePerValue.keyListener = DigitsKeyListener.getInstance("0123456789.")

                    val underlyingPriceValue = requireView().findViewById<EditText>(R.id.underlyingPriceValueNoScrip)
                    underlyingPriceValue.keyListener = DigitsKeyListener.getInstance("0123456789.")
                    underlyingPriceValue.filters = arrayOf(DecimalInputFilter(underlyingPriceValue, 7, 2))

                    interestRatePerValue.filters = arrayOf(DecimalInputFilter(interestRatePerValue, 2, 2))

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns the picked day, month and year into a Date and stores it in calendar, so the picker
     * reopens there. It writes the date to the ex-dividend field. It then sets daysToExpiry from
     * ThemeUtils.daysBetweenDates on that date and the contract expiry string, and shows the count
     * in the dividend-days field.
     */
    @Throws(ParseException::class)
    fun parseExpiryDate(date: String, month: Int, year: Int) {
        var formatter = SimpleDateFormat("dd/MM/yyyy")
        // Shadows the parameter so the zero-based picker month becomes a calendar month. For
        // example, day 5 and monthOfYear 2 give the text 5/3/ followed by the year.
        val month = month + 1
        var converted = formatter.parse(date + "/" + month + "/" + year)
        formatter = SimpleDateFormat("ddMMMyyyy")
        // A successful pick clears any error on the ex-dividend layout before the new date is
        // shown.
        requireView().findViewById<TextInputLayout>(R.id.exdividentInRsText).isErrorEnabled = false
        calendar.time = converted
        requireView().findViewById<AppCompatEditText>(R.id.exdividentInRsValue)
            .setText(dateFormat.format(converted).toString())

        if (requireView().findViewById<AppCompatEditText>(R.id.exdividentInRsValue).text != null) {
            // Reformats the picked date as two-digit day, abbreviated month and four-digit year
            // with no separators. That string goes to daysBetweenDates together with
            // contractExpirationString.
            val d1 = formatter.format(converted!!).toString()
            daysToExpiry = ThemeUtils.daysBetweenDates(d1, instrument!!.contractExpirationString)
            requireView().findViewById<EditText>(R.id.DivDaysValue).setText(daysToExpiry.toString())
        } else {
            daysToExpiry = 0
        }

    }
}
