package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import kotlinx.android.synthetic.main.fragment_place_order.*
import java.util.ArrayList
import java.util.Date

class PlaceOrderNewFragment : BaseViewModelFragment<FragmentPlaceOrderBinding?, PlaceOrderViewModel>(),
    PlaceOrderView, View.OnClickListener {
    var productCodes: ArrayList<String>? = ArrayList()
    var instrument: InstrumentByIdResponse? = null
    var bookClosureDate: Date? = null
    var transactionType: String? = null

    var coBasePrice: Double = 0.0
    var coPriceValue: Double = 0.0
    var buyAvailablePrice: Double = 0.0
    var sellAvailablePrice: Double = 0.0
    var isAmo: Boolean = false
    var confirmDialog: Dialog? = null

    lateinit var placeOrderViewModel: PlaceOrderViewModel

    @SuppressLint("SetTextI18n")
    fun updateMarketData(marketData: MarketData) {
        try {
            toolbarScripDate.text=  if (instrument?.bookClosureEndDate != null) getFormattedDateTime() else ""

            if(spinnerProductCode.selectedItem !=null){
                // Cover orders show the allowed trigger price range derived from the LTP
                if(spinnerProductCode.selectedItem.toString() == "CO"){
                    if (transactionType.equals("BUY", true)) {
                        if (buyAvailablePrice > 0) {
                            // The range uses the LTP already shown in the toolbar, and that LTP is
                            // only refreshed further down. So each tick computes the range from
                            // the previous update's price.
                            if (activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().isNotEmpty()) {

                                coPriceValue =
                                    activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text.toString().toDouble()
                                // The lower bound is the LTP minus n() * 0.01 percent of it. For
                                // example, with an LTP of 200.00 and n() of 300, this gives 200 -
                                // 200 * 3 / 100 = 194.00.
                                var limitLtp =
                                    coPriceValue - coPriceValue * (placeOrderViewModel.n() * 0.01) / 100
                                // This rounds the bound to two decimals by formatting it and
                                // parsing it back.
                                coBasePrice = String.format("%.2f", limitLtp).toDouble()
                                txtTriggerPriceRange.text = "$coBasePrice - $coPriceValue"
                                updateTriggerPrice(
                                    activity?.findViewById<TextView>(R.id.toolbar_LTP)!!.text.toString().toDouble()
                                )
                            }
                        } else {
                            // With no available buy price, the range is shown as 0.0 - 0.0 instead
                            // of being left stale.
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
            // A failure in the cover-order block ends the whole update here. The toolbar and the
            // bid/ask values then keep their old text for this tick.
            return
        }

        try {
            if (instrument != null) {
                // d is the number of decimal places used for formatting. When it is null, only the
                // name and type labels below are refreshed, not the prices.
                val d: Double? = instrument?.decimalDisplace?.toDouble()
                //set script name on toolbar
                activity?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text=
                    instrument?.name

                // The instrument type codes are read from SettingsCache on every update. A type
                // matching none of them gets the same layout as Equity.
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

                    // This reads the first depth level. An empty bids or asks list throws, and the
                    // throw is caught below after the toolbar prices are already set.
                    txtValueBuy.text = MarketDataUtils.formatPrice(marketData.bids[0].price.toString(), d)
                    txtValueSell.text = MarketDataUtils.formatPrice(marketData.asks[0].price.toString(), d)

                }
            } else {
                // With no instrument, the toolbar shows zero placeholders. 0.0 parses as a number,
                // so the cover-order block can still read it on the next tick.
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
     * After a failed placement, the button is re-enabled and the dialog and AMO flag are cleared,
     * so the next attempt starts fresh.
     */
    override fun onError(message: String) {
        btnPlaceOrder?.isClickable = true
        confirmDialog?.dismiss()
        isAmo = false
        confirmDialog = null
        // The synthetic view is null once the fragment's view is gone, so the message is only
        // shown while the layout exists.
        if (coordinatorLayoutPlaceOrder != null) {
            SnackbarHelper.showMessage(context!!, coordinatorLayoutPlaceOrder, message)
        }
    }

    companion object

}
