package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.arhamshare.xts.R
import com.ebanx.swipebtn.SwipeButton
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity

// Place order fragment
class OrderFragment : BaseFragment<PlaceOrderBinding,
        PlaceOrderViewModel>(), MarketDataCallback, View.OnClickListener {

    lateinit var placeOrderViewModel: PlaceOrderViewModel
    var orderPrice: String? = ""
    /**
     * Stays null until onViewCreated has a context, so callers reach it through safe calls.
     */
    var mainHandler: TradeOrderValidator? = null

    companion object

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        createViewModel().setView(this)

        // Every setup step runs inside this try, so the first exception (a failed MainActivity
        // cast, an uninitialized view model, or the throw when context is null) is only printed,
        // and every later listener is left unattached.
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
                        // Only a value starting with "BUY" sends BUY; null, empty or any other
                        // value sends SELL. The swipe handler below compares for exactly "SELL"
                        // instead.
                        if (!getExchangeSegment6().isNullOrEmpty() && getExchangeSegment6()!!.startsWith("BUY")) {
                            bundle.putString("OrderType", "BUY")
                        } else {
                            bundle.putString("OrderType", "SELL")
                        }
                        addScripContractFragment.arguments = bundle
                        // The click fires long after setup, so exceptions here are outside the
                        // surrounding try.
                        activity?.supportFragmentManager?.beginTransaction()?.let { it ->
                            it.replace(R.id.container, addScripContractFragment)?.let {
                                // The back stack entry is named after the class of the last
                                // fragment in the manager's list, which is the one being replaced.
                                // If the activity is gone, the NullPointerException escapes this
                                // listener.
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

            // Loading is cleared only when all three hold: the user is logged in, the preference
            // is not set, and EDIS is available.
            if (placeOrderViewModel.isUserLoggedIn() && !placeOrderViewModel.dataManager.isPreferenceSet() && SettingsCache.instance.isEdisAvailable()) {
                placeOrderViewModel.setLoading(false)
            }

            // With no context, no listener below is attached. The throw at the end of the block is
            // caught by the outer catch.
            context?.let {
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
                val editTextQuantity = requireView().findViewById<EditText>(R.id.txtQuantity)
                // The watcher gets the same quantity field it listens to, so it can act on that
                // field's text.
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

                            // Above 10 characters the price switches to the smaller dimension, and
                            // at 10 or fewer it switches back. For example, "12345.678901" has 12
                            // characters and gets _4sdp, while "1234.50" has 7 and gets _5sdp.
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
                            // Checking starts the trailing stop loss at "1" and enables the field
                            // and its steppers. Unchecking clears the value and disables all
                            // three, so no stale value stays editable.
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

                            // This is the same 10-character size rule as the price field.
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
                    .setOnStateChangeListener(object : ev {
                        // The listener is called for both state changes, so work must be gated on
                        // the new state.
                        override fun a(active: Boolean) {
                            try {
                                val swipeActivated = requireView().findViewById<SwipeButton>(
                                    R.id.btnPlaceOrder
                                )?.c()
                                // Nothing is placed unless the change is to active and the
                                // button's own c() also reports true. A null result counts as
                                // false.
                                if (!active || swipeActivated == null || !swipeActivated) return

                                // A SELL order with the MTF product code is refused with a
                                // message. Every other combination is submitted.
                                if (getExchangeSegment6() == "SELL") {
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
                                // This runs after either branch, including when the MTF message
                                // was shown instead of an order. It is skipped if submitOrder
                                // throws.
                                requireView().findViewById<SwipeButton>(R.id.btnPlaceOrder)?.f()
                            } catch (e: Exception) {
                                // Errors during placement are only printed, and the user sees no
                                // message here.
                                e.printStackTrace()
                            }
                        }
                    })
            } ?: throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    }
