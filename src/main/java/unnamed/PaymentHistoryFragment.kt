/*
 * Lets the user pick a payment type and a from/to date range, then requests the matching fund
 * history and lists it newest first. onViewCreated must create the view model before anything
 * else, because setupRecyclerView and every later step read statusViewModel. The date picker
 * callbacks, setDate and the submit branch of onClick share fromCalendar, toCalendar and
 * fromSelected. Results arrive through showFundHistory, which sorts them and posts them to the
 * view model's live data. The observer set up in setupRecyclerView then passes that list back to
 * the view model.
 */
package unnamed

import android.app.DatePickerDialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AdapterView
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.google.android.material.textfield.TextInputLayout
import com.solnonex.xts.data.models.payment.FundHistory
import com.solnonex.xts.data.models.payment.PaymentHistoryRequest
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import javax.inject.Inject
import androidx.recyclerview.widget.DefaultItemAnimator

class PaymentHistoryFragment :
    BaseViewModelFragment<AlertListBinding, FundHistoryViewModel>(),
    FundHistoryCallback,
    View.OnClickListener {

    /**
     * Assigned only by createViewModel; reading it before that call throws because it is lateinit.
     */
    lateinit var statusViewModel: FundHistoryViewModel

    /**
     * Must be injected before createViewModel runs, since the view model lookup uses it.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private lateinit var historyAdapter: FundHistoryAdapter
    /**
     * Both calendars start at the moment the fragment is created. setDate replaces each with
     * midnight, in the default time zone, of the picked day, and submit sends their times.
     */
    private val fromCalendar = Calendar.getInstance()
    private val toCalendar = Calendar.getInstance()
    /**
     * Both pickers call the same setDate, so this flag, set by onClick just before a picker opens,
     * decides which field and calendar receive the picked date.
     */
    private var fromSelected = true
    private val fundHistoryList = ArrayList<FundHistory>()

    /**
     * Selection changes are ignored; the spinner's current item is read only when submit is
     * pressed.
     */
    private val itemSelectedListener: AdapterView.OnItemSelectedListener =
        NoOpItemSelectedListener()

    override fun getBindingVariable(): Int {
        return 101
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_status
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {}

    /**
     * The non-null assertion on context throws if the fragment is no longer attached when the
     * error arrives.
     */
    override fun onError(message: String) {
        SnackbarHelper.show(
            context!!,
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutStatus),
            message
        )
    }

    /**
     * Reads statusViewModel, so it must run after createViewModel.
     */
    private fun setupRecyclerView() {
        historyAdapter = FundHistoryAdapter(fundHistoryList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator =
            DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = historyAdapter

        // The observer is tied to the fragment view's lifecycle. Every posted
        // list goes to updateFundHistory, and a null value throws.
        statusViewModel.fundHistoryLiveData.observe(viewLifecycleOwner, object : Observer<List<FundHistory>> {
            override fun onChanged(list: List<FundHistory>?) {
                statusViewModel.setFundHistory(list!!)
            }

        })
    }

    /**
     * An empty list shows the no-data text, hides the list and returns without posting, so the
     * live data keeps its previous value. A non-empty list is sorted and posted. Any exception is
     * printed and dropped.
     */
    override fun showFundHistory(fundHistory: List<FundHistory>) {
        try {
            if (fundHistory.isEmpty()) {
                requireView().findViewById<TextView>(R.id.noDataAvailable).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                return
            }
            requireView().findViewById<TextView>(R.id.noDataAvailable).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            val fundHistoryStream = Linq.stream(fundHistory)
            // Newest first: of two entries at 09:00 and 10:00 on the same day, the 10:00 entry
            // comes first.
            val sortedFundHistory =
                fundHistoryStream.sortedWith(FundHistoryTimeComparator<FundHistory>())
            // Setting the value fires the observer from setupRecyclerView, which hands the sorted
            // list to setFundHistory.
            statusViewModel.fundHistoryLiveData.value = sortedFundHistory
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The spinner holds exactly two items, payin then payout. The selected item's text goes into
     * the request unchanged.
     */
    private fun setupPaymentTypeSpinner() {
        val paymentTypes: MutableList<String> = ArrayList()
        paymentTypes.add(resources.getString(R.string.payin))
        paymentTypes.add(resources.getString(R.string.payout))
        val dataAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
            context!!,
            R.layout.spinner_drop_down_item_selected,
            paymentTypes
        )
        requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerPaymentType).adapter =
            dataAdapter
        // Tints the spinner background with the theme color so that it matches the selected item's
        // text.
        requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerPaymentType).background
            .setColorFilter(
                ThemeUtils.getThemeColor(
                    context!!,
                    R.attr.spinnerItemSelectedTextColor
                ), PorterDuff.Mode.SRC_ATOP
            )
        // The open dropdown uses a different row layout from the closed spinner.
        dataAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerPaymentType)
            .onItemSelectedListener = itemSelectedListener
    }

    /**
     * Opens at the day currently held in fromCalendar.
     */
    private fun showFromDatePicker() {
        val context = context!!
        val onDateSetListener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
                try {
                    setDate(day.toString(), month, year)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val year = fromCalendar[Calendar.YEAR]
        val month = fromCalendar[Calendar.MONTH]
        val dayOfMonth = fromCalendar[Calendar.DAY_OF_MONTH]

        val datePickerDialog =
            DatePickerDialog(context, onDateSetListener, year, month, dayOfMonth)
        // Days after today cannot be picked.
        datePickerDialog.datePicker.setMaxDate(System.currentTimeMillis())
        datePickerDialog.show()
    }

    private fun showToDatePicker() {
        val context = context!!
        val onDateSetListener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
                try {
                    setDate(day.toString(), month, year)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Opens at the day currently held in toCalendar.
        val year = toCalendar[Calendar.YEAR]
        val month = toCalendar[Calendar.MONTH]
        val dayOfMonth = toCalendar[Calendar.DAY_OF_MONTH]

        val datePickerDialog =
            DatePickerDialog(context, onDateSetListener, year, month, dayOfMonth)

        datePickerDialog.datePicker.setMaxDate(System.currentTimeMillis())
        // The earliest selectable day is the current from date. After setDate, that is midnight of
        // the picked from day, so that same day is still allowed.
        datePickerDialog.datePicker.setMinDate(fromCalendar.timeInMillis)
        datePickerDialog.show()
    }

    /**
     * Only checks that the text is not empty, checking from before to. It returns at the first
     * failure, so only one error shows at a time. setDate clears these errors.
     */
    private fun validateInputs(): Boolean {
        if (requireView().findViewById<AppCompatEditText>(R.id.fromEditText).text.toString()
                .isEmpty()
        ) {
            requireView().findViewById<TextInputLayout>(R.id.editTextFromDate)
                .error = resources.getString(R.string.enter_valid_value)
            return false
        }
        if (requireView().findViewById<AppCompatEditText>(R.id.toEditText).text.toString()
                .isEmpty()
        ) {
            requireView().findViewById<TextInputLayout>(R.id.editTextToDate)
                .error = resources.getString(R.string.enter_valid_value)
            return false
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clicks on the from edit text arrive here under the TextInputLayout id, because
            // onViewCreated forwards them that way.
            R.id.fromIcon, R.id.editTextFromDate -> {
                fromSelected = true
                showFromDatePicker()
            }
            R.id.toIcon, R.id.editTextToDate -> {
                fromSelected = false
                showToDatePicker()
            }
            // Sends the client ID, the selected type's display text, the client and account ids,
            // and both calendar times formatted by DateFormatter.
            R.id.submitBtn -> if (validateInputs()) {
                val request = PaymentHistoryRequest(
                    statusViewModel.dataManager.clientID, requireView().findViewById<DynamicWidthSpinner>(
                    R.id.spinnerPaymentType
                ).selectedItem.toString(), statusViewModel.dataManager.clientId,
                    statusViewModel.dataManager.accountId,
                    DateFormatter.formatIsoMillis12(fromCalendar.time),
                    DateFormatter.formatIsoMillis12(toCalendar.time)
                )
                statusViewModel.fetchFundHistory(request)
            }
        }
    }

    /**
     * createViewModel runs first and registers this fragment as the view model's view; every setup
     * step after it depends on statusViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createViewModel().setView(this)
        // If any setup step throws, the exception is printed and the click listeners after that
        // step stay unset.
        try {
            setupRecyclerView()
            setupPaymentTypeSpinner()
            requireView().findViewById<IconTextView>(R.id.fromIcon).setOnClickListener { onClick(requireView().findViewById<IconTextView>(R.id.fromIcon)) }
            // The edit-text click is forwarded as a click on its TextInputLayout, so it takes the
            // same onClick branch as the icon.
            requireView().findViewById<AppCompatEditText>(R.id.fromEditText).setOnClickListener { onClick(requireView().findViewById<TextInputLayout>(R.id.editTextFromDate)) }
            requireView().findViewById<IconTextView>(R.id.toIcon).setOnClickListener { onClick(requireView().findViewById<IconTextView>(R.id.toIcon)) }
            requireView().findViewById<AppCompatEditText>(R.id.toEditText).setOnClickListener { onClick(requireView().findViewById<TextInputLayout>(R.id.editTextToDate)) }
            requireView().findViewById<Button>(R.id.submitBtn).setOnClickListener { onClick(requireView().findViewById<Button>(R.id.submitBtn)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The view model is scoped to this fragment, so the provider returns the same instance while
     * this fragment owner lives.
     */
    override fun createViewModel(): FundHistoryViewModel {
        statusViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(FundHistoryViewModel::class.java)
        return statusViewModel
    }

    // Orders fund history entries newest first by transaction time.
    private class FundHistoryTimeComparator<T> : Comparator<T> {
        /**
         * The arguments are passed as (o2, o1), which reverses the order. If o1 is at 09:00 and o2
         * at 10:00, the result is positive, so o1 sorts after o2. Any element that is not a
         * FundHistory throws on the cast.
         */
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                DateFormatter.parseIsoDateOrNow(
                    (o2 as FundHistory).transactionTime
                ),
                DateFormatter.parseIsoDateOrNow(
                    (o1 as FundHistory).transactionTime
                )
            )
        }
    }

    /**
     * DatePicker months are zero-based, hence the +1. For example, day 5, month 0, year Y becomes
     * "5/1/Y", which is parsed as midnight and shown as "05-Jan-Y", with the month name taken from
     * the default locale.
     */
    @Throws(ParseException::class)
    private fun setDate(day: String, month: Int, year: Int) {
        val date = SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year)
        val format = SimpleDateFormat("dd-MMM-yyyy")
        // Clears the matching field's validation error before storing the date and showing it.
        if (fromSelected) {
            requireView().findViewById<TextInputLayout>(R.id.editTextFromDate).isErrorEnabled =
                false
            fromCalendar.time = date
            requireView().findViewById<AppCompatEditText>(R.id.fromEditText)
                .setText(format.format(date).toString())
        } else {
            requireView().findViewById<TextInputLayout>(R.id.editTextToDate).isErrorEnabled =
                false
            toCalendar.time = date
            requireView().findViewById<AppCompatEditText>(R.id.toEditText)
                .setText(format.format(date).toString())
        }
    }

    /**
     * Both callbacks are empty, so a selection change triggers nothing until submit.
     */
    private class NoOpItemSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }
}
