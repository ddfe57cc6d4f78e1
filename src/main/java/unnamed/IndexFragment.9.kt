package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.GTTError
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import kotlinx.android.synthetic.main.fragment_gtt_order.*

class IndexFragment : BaseViewModelFragment<PlaceOrderBindingBase, GttOrderPresenter>(), InstrumentDetailView,
    View.OnClickListener {

    lateinit var gttOrderViewModel: GttOrderPresenter
    private var gttError: GTTError? = null
    private var marketData: MarketData? = null
    private var instrumentName: String? = null

    private var confirmDialog2: Dialog? = null
    private lateinit var tradeValidator: TradeValidator
    private var isConfirmVisible: Boolean = false
    private var isDataLoaded = false

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before any listener can fire, so presenter callbacks reach this view.
        createViewModel().setNavigator(this)

        // Safe calls skip the toolbar changes when the fragment is not attached to an activity.
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.GONE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
        activity?.findViewById<IconTextView>(R.id.icon_verticalThreeDot)?.visibility = View.GONE
        activity?.findViewById<IconTextView>(R.id.icon_verticalThreeDot)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.buyBtnToolBar)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.sellBtnToolBar)?.visibility = View.GONE

        tradeValidator = TradeValidator(requireContext())

        // Every control forwards to the fragment's single onClick with its own view, so all
        // handling stays in one place.
        btnBuyPlaceOrder
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@IndexFragment.onClick(btnBuyPlaceOrder)
                }
            })

        btnSellPlaceOrder
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@IndexFragment.onClick(btnSellPlaceOrder)
                }
            })

        buttonBuy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@IndexFragment.onClick(buttonBuy)
            }
        })

        txtValueBuy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@IndexFragment.onClick(txtValueBuy)
            }
        })
        buttonSell.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@IndexFragment.onClick(buttonSell)
            }
        })
        txtValueSell.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@IndexFragment.onClick(txtValueSell)
            }
        })
        quantity_Decrement
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@IndexFragment.onClick(quantity_Decrement)
                }
            })
        quantity_Increment
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@IndexFragment.onClick(quantity_Increment)
                }
            })
        price_Decrement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@IndexFragment.onClick(price_Decrement)
            }
        })
        price_Increment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@IndexFragment.onClick(price_Increment)
            }
        })
        triggerPrice_Decrement
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@IndexFragment.onClick(triggerPrice_Decrement)
                }
            })
        triggerPrice_Increment
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@IndexFragment.onClick(triggerPrice_Increment)
                }
            })

        // Exceptions are printed and swallowed, so a failed placement leaves the screen as it was.
        btnPlaceOrder?.setOnStateChangeListener { isActive ->
            try {
                val isCaretVisible = btnPlaceOrder?.c()

                // Both conditions are needed. onPlaceOrderClicked() runs only on activation and
                // only while c() is true.
                if (isActive && isCaretVisible == true) {
                    onPlaceOrderClicked()
                    btnPlaceOrder?.f()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun showMarketData(liveMarketData: MarketData) {
        val segment = liveMarketData.exchangeSegment
        val instrumentId = liveMarketData.exchangeInstrumentID
        marketData = liveMarketData

        // The tick is always stored, but the screen updates only for the instrument the presenter
        // currently holds.
        if (A0()) {
            if (gttOrderViewModel.getExchangeSegment() == segment && gttOrderViewModel.getExchangeInstrumentId() == instrumentId) {
                updateMarketData(liveMarketData)
            }
        }
    }

    override fun showInstrumentDetails(instrumentByIdResponse: InstrumentByIdResponse, marketData: MarketData) {
        try {
            // If activity is null nothing runs and no error is raised. The catch sees errors from
            // the block only when it runs at once on the UI thread, not when it is posted.
            activity?.runOnUiThread {

                btnPlaceOrder?.isClickable = true
                btnPlaceOrder?.isEnabled = true


                getGttOrderViewModel2().loadMarketData()
                setInstrumentDetails(instrumentByIdResponse)
                // Qualified because the parameter shadows the field of the same name.
                this@IndexFragment.marketData = marketData
                bindMarketData(marketData)
                updateLtpUi()
                refreshSymbolUi()
                fillOrderFields()
                updateTriggerUi()
                setupProductSpinner()
                applyMarketDataUi()
                configurePriceInputFilters()

                when {

                    // The first branch must come before the plain BUY check. In edit mode with a
                    // CO product and a StopMarket order, BUY maps to updatePriceUi(). Otherwise
                    // BUY maps to initOrderTypes().
                    isEditingMode() && getInitialProductType() == "CO" -> if (getOrder()?.orderType == "StopMarket") if (getExchange().equals(
                            "BUY",
                            ignoreCase = true
                        )
                    ) updatePriceUi() else initOrderTypes() else {
                        if (getExchange().equals("BUY", ignoreCase = true)) initOrderTypes() else updatePriceUi()
                    }

                    getExchange().equals("BUY", ignoreCase = true) -> initOrderTypes()
                    else -> updatePriceUi()
                }

                setBidPrice(marketData.touchline.lastTradedPrice)
                setAskPrice(marketData.touchline.lastTradedPrice)

                // Sum the quantity over at least five depth levels, and further until a price is set
                if (marketData.bids != null && marketData.bids.isNotEmpty()) {
                    // Replaces the last traded price set just above whenever depth exists; the
                    // last traded price remains only when the list is null or empty.
                    setAskPrice(marketData.bids[0].price)
                    var i = 0
                    for (bid in marketData.bids) {
                        if (getPrevTriggerPrice() == 0.0) {
                            setBidTriggerPrice(bid.price)
                        }
                        i += 1
                        validityIndex += bid.size
                        if (i >= 5) {
                            if (getPrevTriggerPrice() > 0)
                                break
                        }
                    }
                }

                // Same walk as the bids, but segmentId takes the ask sizes and the stop at five
                // levels depends on getLtpValue() instead.
                if (marketData.asks != null && marketData.asks.isNotEmpty()) {
                    setBidPrice(marketData.asks[0].price)
                    var j = 0
                    for (ask in marketData.asks) {
                        if (getLtpValue() == 0.0) {
                            setAskTriggerPrice(ask.price)
                        }
                        j += 1
                        segmentId += ask.size
                        if (j >= 5) {
                            if (getLtpValue() > 0)
                                break
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun showGttError(gttError: GTTError) {
        // Kept even without a dialog. The dialog is changed only when confirmDialog2 is not null.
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

    // The decimal count comes from price's text and is applied to input. Price 0.05 gives "%.2f",
    // so 12.3456 becomes "12.35"; price 5.0 gives "%.1f". A null price throws. String.format uses
    // the default locale, so the separator may be a comma.
    fun formatPrice(price: Double?, input: Double?): String {
        val doubleToString = Math.abs(price!!).toString()
        if (doubleToString.contains(".")) {
            val size = doubleToString.substring(doubleToString.indexOf('.')).length
            val layout = "%." + (size - 1) + "f"
            return String.format(layout, input)
        }
        return input!!.toString()
    }

    override fun showMessage(message: String, code: String) {
        // The view may already be gone, and then the message is dropped.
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

    override fun getLayoutId(): Int {
        return R.layout.fragment_gtt_order
    }

    companion object
}
