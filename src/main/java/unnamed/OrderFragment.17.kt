package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.arhamshare.xts.R
import com.ebanx.swipebtn.SwipeButton
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.view.main.MainActivity
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlin.math.absoluteValue

class OrderFragment : BaseViewModelFragment<PlaceOrderBinding, PlaceOrderViewModel>(),
    PlaceOrderNavigator, View.OnClickListener {

    companion object

    private var symbol: String? = null
    private var lastPrice = 0.0
    private var askPrice = 0.0
    private var basePrice = 0.0
    var isAmo: Boolean = false
    var isFirstLoad = false
    var isEditingTrigger = false
    var coOrderFlag = 0
    private var confirmDialog: Dialog? = null


    private lateinit var placeOrderViewModel: PlaceOrderViewModel

    private var instrument: InstrumentByIdResponse? = null
    private var marketData: MarketData? = null

    var triggerPriceText = ""
    var bracketTargetValue = ""


    override fun onMessage(message : String, code : String) {

        // Every response closes the confirm dialog and clears the AMO flag before the code is
        // checked.
        confirmDialog?.dismiss()
        confirmDialog = null
        isAmo = false


        // This branch needs both one of these codes and the wrong-password text, compared ignoring
        // case. Dismissing the dialog re-enables the swipe button and reopens market protection.
        if ((code == "e-request-0004" || code == "e-bracketorder-0005")
            && message.equals(resources.getString(R.string.Transaction_Password_Is_Wrong), ignoreCase = true)) {
            DialogHelper.showCustomTitleDialog(requireContext(),
                0,
                resources.getString(R.string.wentWrong),
                message,
                resources.getString(R.string.set),
                false,
                object : DialogCallback {
                    override fun onResult(action: DialogResult, vararg data: Any?) {
                        this@OrderFragment.view?.findViewById<SwipeButton>(ViewIds.btnPlaceOrder)?.isClickable = true
                        showMarketProtectionDialog()
                    }
                })
        } else if (code == "e-session-0007" || code == "e-rds-0002") {
            confirmDialog?.dismiss()
            view?.findViewById<SwipeButton>(ViewIds.btnPlaceOrder)?.isClickable = true
            // The stored session is cleared before the error dialog is shown.
            placeOrderViewModel.getDataManager().clearSession()
            (activity as MainActivity).showErrorDialog(message)
        } else if (code == "e-bracketorder-0003") {
            // Unlike the other branches, this one leaves the swipe button's clickable state
            // unchanged.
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
            view?.findViewById<SwipeButton>(ViewIds.btnPlaceOrder)?.isClickable = true
            SnackbarHelper.show(requireContext(), requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPlaceOrder), message)
        }
    }





    /**
     * The tick size fixes the decimals. For example, 0.05 gives "%.2f", so 123.456 becomes
     * "123.46". A null tick size or price throws.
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

    @SuppressLint("SetTextI18n")
    fun updateTriggerPrice(lastPrice: Double) {
        // The first ask level's price is used unless it is 0.0, in which case lastPrice is used.
        // getAsks() must hold at least one level whenever marketData is set.
        askPrice = if (marketData != null) {
            if (marketData!!.getAsks()[0].price != 0.0) marketData!!.getAsks()[0].price else lastPrice
        } else {
            lastPrice
        }
        basePrice = askPrice - (placeOrderViewModel.getTrailingPercent() * 0.01 * askPrice)
        // Rounds basePrice down to a multiple of the tick size. For example, ask 100.0 with
        // trailing percent 0.3 gives about 99.7, and with tick 0.25 the remainder 0.2 leaves 99.5.
        // The instrument and its tick size must be non-null here, or `!!` throws.
        val askPriceRemainder = BigDecimal.valueOf(basePrice).remainder(BigDecimal.valueOf(instrument?.getTickSize()!!))
        if (basePrice != 0.0) {
            basePrice -= askPriceRemainder.toDouble()
        }
        // The trigger field is written only while coOrderFlag is 0 or 1. After that, calls refresh
        // just the range label and leave the field text as it is.
        if (coOrderFlag <= 1) {
            requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).setText(ThemeUtils.formatPrice(basePrice.toString(),  if (triggerPriceText.isEmpty()) AppConfig2.environment else triggerPriceText.toDouble()))
            coOrderFlag++
        }
        requireView().findViewById<TextView>(ViewIds.txtTriggerPriceRange).text = ThemeUtils.formatPrice(basePrice.toString(),  if (triggerPriceText.isEmpty()) AppConfig2.environment else triggerPriceText.toDouble()) + " - " + ThemeUtils.formatPrice(askPrice.toString(), if (triggerPriceText.isEmpty()) AppConfig2.environment else triggerPriceText.toDouble())
        //format  the trigger price to be lesser than the ask price, but also be a multiple of the tick size
    }

    @Throws(ParseException::class)
    @SuppressLint("SimpleDateFormat")
    override fun onDateRange(dayOfMonth: String, month: Int, year: Int) {
        // The month arrives zero-based, hence the +1. parse throws ParseException on text that
        // doesn't match dd/MM/yyyy.
        val myDate = dayOfMonth + "/" + (month + 1) + "/" + year
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val date1 = sdf.parse(myDate)
        val sdf1 = SimpleDateFormat("dd-MMM-yyyy")
        requireView().findViewById<TextView>(ViewIds.txtValidityDate).text = sdf1.format(date1).toString()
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


    inner class QuantityTextWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            // The watcher acts only when attached to the quantity field.
            if (view.id == R.id.txtQuantity) {
                if (requireView().findViewById<EditText>(ViewIds.txtQuantity).text.toString()
                        .isNotBlank()
                ) {


                    // The lot count shows only for a non-zero quantity that is an exact multiple
                    // of a non-zero lotSize, outside NSECM and BSECM. For example, quantity 150
                    // with lot 50 shows 3. The text must parse as an Int, or toInt() throws.
                    if(requireView().findViewById<EditText>(ViewIds.txtQuantity).text.toString().toInt() != 0
                            && lotSize != 0
                            && requireView().findViewById<EditText>(ViewIds.txtQuantity).text.toString().toInt() % lotSize == 0
                            && SettingsCache.instance.getSegmentName(getPlaceOrderViewModel().getExchangeSegment().toString()) != "NSECM"
                            && SettingsCache.instance.getSegmentName(getPlaceOrderViewModel().getExchangeSegment().toString()) != "BSECM"){

                        requireView().findViewById<TextView>(ViewIds.lblLotSizeCount).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.lblLotSizeCount)
                            .text = resources.getString(R.string.lotCount) + " " + requireView().findViewById<EditText>(ViewIds.txtQuantity).text.toString().toInt() / lotSize

                    }else{
                        requireView().findViewById<TextView>(ViewIds.lblLotSizeCount).visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<TextView>(ViewIds.lblLotSizeCount).visibility = View.GONE;
                }
            }
        }

    }

}
