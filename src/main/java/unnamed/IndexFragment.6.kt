package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import kotlinx.android.synthetic.main.fragment_place_order.*

class IndexFragment : BaseMainFragment<IndexFragmentBinding, GttOrderPresenter>(), InstrumentDetailView, View.OnClickListener {
    var isDataLoaded = false
    var exchange: String? = null
    var exchangeSegment: String? = ""
    var exchangeSegment2: String? = ""
    var lowPrice: String? = ""
    var decimalPlaces: String? = ""
    var lotSize: Int = 0
    var instrument: InstrumentByIdResponse? = null
    var initialQuantity: String? = null
    var freezeQuantity: Double = 0.0
    var bidTriggerPrice: Double = 0.0

    // Fills the price band, lot, freeze and quantity values and the toolbar title from the loaded instrument.
    @SuppressLint("SetTextI18n")
    fun updateScripDetails() {
        // Any failure, including a null instrument or field hitting a !! below, is only logged,
        // and the remaining steps are skipped. Values assigned before the failure stay set.
        try{
            // A missing price band gives the text "null" here, not an empty string.
            this.exchangeSegment = instrument?.priceBand?.high.toString()
            lowPrice = instrument?.priceBand?.low.toString()
            decimalPlaces = instrument?.decimalDisplace!!.toString()

            lotSize = instrument?.lotSize!!

            freezeQuantity = instrument?.freezeQty!!

            // The quantity is only filled while isDataLoaded is false. It prefers initialQuantity
            // and falls back to one lot, so a lot size of 50 shows "50".
            if (!isDataLoaded) {
                if (!initialQuantity.isNullOrEmpty()) {
                    txtQuantity!!.setText(initialQuantity)
                } else {
                    txtQuantity!!.setText("" + lotSize)
                }
            }
            // Moves the cursor to the end of whatever quantity text is shown.
            txtQuantity!!.setSelection(txtQuantity!!.text.toString().length)

            this.exchangeSegment2 = SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())!!

            "${instrument?.exchangeInstrumentID.toString()}_${SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())!!}"

            if (SettingsCache.instance.getInstrumentType(instrument?.instrumentType.toString()) == "Equity") {
                instrument?.nameWithSeries!!
            } else {
                instrument?.displayName!!
            }

            if (SettingsCache.instance.getInstrumentType(instrument?.instrumentType.toString()) == "Equity") {
                toolbarScripDisplayName!!.text =
                    "${instrument?.nameWithSeries} ${SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())}"
            } else {
                toolbarScripDisplayName!!.text =
                    "${instrument?.displayName} ${SettingsCache.getSegmentOrEmpty(instrument?.exchangeSegment.toString())}"
            }

        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    // Highlights the sell controls and resets the price fields for a sell order.
    fun updateSellSide() {
        btnBuyPlaceOrder!!.setBackgroundResource(R.drawable.rounded_rect_green_border)
        btnSellPlaceOrder!!.setBackgroundResource(R.drawable.rounded_rect_light_red_filled)

        txtValueSell!!.setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.placeOrderTypeSelectedTextColor))
        buttonSell!!.setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.placeOrderTypeSelectedTextColor))
        iconSell!!.setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.placeOrderTypeSelectedTextColor))

        txtValueBuy!!.setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.placeOrderTypeTextColor))
        buttonBuy!!.setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.placeOrderTypeTextColor))
        iconBuy!!.setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.placeOrderTypeTextColor))

        exchange = SELL

        // The price fields are only overwritten when the price input is enabled and an instrument
        // is loaded. A null decimalDisplace still throws here, because this method has no catch.
        if (txtPrice!!.isEnabled && instrument != null) {
            txtPrice!!.setText(
                ThemeUtils.formatPrice(bidTriggerPrice.toString(), decimalDisplace = instrument?.decimalDisplace!!.toDouble())
            )
            txtTriggerPrice!!.setText(
                ThemeUtils.formatPrice(bidTriggerPrice.toString(), decimalDisplace = instrument?.decimalDisplace!!.toDouble())
            )
        }
    }

    companion object {

        private val SELL = "SELL"
    }

}
