package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import java.util.ArrayList

class IndexFragment :
    BaseViewModelFragment<PlaceOrderBindingBase, GttOrderPresenter>(),
    InstrumentDetailView, View.OnClickListener {

    var instrument: InstrumentByIdResponse? = null

    var exchangeList:ArrayList<String>?=null

    // Fills the toolbar, series, segment and price views from the instrument details
    // and the latest market data.
    @SuppressLint("SetTextI18n")
    fun updateMarketData(data: MarketData) {
        // Any exception, such as empty bid or ask depth or a missing fragment view, is only
        // printed. Views already updated keep their new values, and the ones after the failing
        // line keep their old ones.
        try {
            // Without an instrument the toolbar is reset to blanks and zero prices and the market
            // data is ignored.
            if (instrument == null) {
                activity?.findViewById<TextView>(ViewIds.toolbar_ScripDisplayName)?.text = ""
                activity?.findViewById<TextView>(ViewIds.toolbar_title_series)?.text = ""
                activity?.findViewById<TextView>(ViewIds.toolbar_title_seg)?.text = ""
                activity?.findViewById<TextView>(ViewIds.toolbar_LTP)?.text = "0.0"
                activity?.findViewById<TextView>(ViewIds.toolbar_priceInPoint)?.text = "0.0"
                activity?.findViewById<TextView>(ViewIds.toolbar_priceInPercent)?.text = "(0.0%)"
                return
            }

            // This is null when the instrument has no decimalDisplace. The type-specific labels
            // below are still applied, but all price fields are left as they were.
            val decimal = instrument?.decimalDisplace?.toDouble()

            activity?.findViewById<TextView>(ViewIds.toolbar_ScripDisplayName)?.text = instrument?.name
            val typeEQ = AppConstants.instance.getInstrumentTypeCode("Equity")
            val typeOP = AppConstants.instance.getInstrumentTypeCode("Options")
            val typeFU = AppConstants.instance.getInstrumentTypeCode("Futures")
            if (instrument?.instrumentType == typeEQ) {
                activity?.findViewById<TextView>(ViewIds.toolbar_title_series)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_series)?.text = instrument?.series
                activity?.findViewById<View>(ViewIds.view_1_main)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_seg)?.visibility = View.VISIBLE
                // The string template passes the text "null" when exchangeSegment is null.
                activity?.findViewById<TextView>(ViewIds.toolbar_title_seg)?.text = AppConstants.getSegmentOrEmpty("${instrument?.exchangeSegment}")
                activity?.findViewById<View>(ViewIds.view_2_main)?.visibility = View.GONE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_date)?.visibility = View.GONE
            } else if (instrument?.instrumentType == typeOP) {
                activity?.findViewById<TextView>(ViewIds.toolbar_title_series)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_series)?.text = instrument?.contractExpirationString
                activity?.findViewById<View>(ViewIds.view_1_main)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_seg)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_seg)?.text = AppConstants.instance.getOptionType("${instrument?.optionType}").toString()
                activity?.findViewById<View>(ViewIds.view_2_main)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_date)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_date)?.text = "${instrument?.strikePrice}"
            } else if (instrument?.instrumentType == typeFU) {
                activity?.findViewById<TextView>(ViewIds.toolbar_title_series)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_series)?.text = instrument?.contractExpirationString
                activity?.findViewById<View>(ViewIds.view_1_main)?.visibility = View.GONE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_seg)?.visibility = View.GONE
                activity?.findViewById<View>(ViewIds.view_2_main)?.visibility = View.GONE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_date)?.visibility = View.GONE
            } else {
                // Any other instrument type is shown like an equity
                activity?.findViewById<TextView>(ViewIds.toolbar_title_series)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_series)?.text = instrument?.series
                activity?.findViewById<View>(ViewIds.view_1_main)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_seg)?.visibility = View.VISIBLE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_seg)?.text = AppConstants.getSegmentOrEmpty("${instrument?.exchangeSegment}")
                activity?.findViewById<View>(ViewIds.view_2_main)?.visibility = View.GONE
                activity?.findViewById<TextView>(ViewIds.toolbar_title_date)?.visibility = View.GONE
            }

            if (decimal != null) {
                // instrument was checked non-null above. The !! is needed because a mutable
                // property cannot be smart-cast.
                val percentChange = UiUtils.getPercentChangeText(instrument!!, data)
                activity?.findViewById<TextView>(ViewIds.toolbar_LTP)?.text = UiUtils.formatPrice("${data.touchline.lastTradedPrice}", decimal)
                activity?.findViewById<TextView>(ViewIds.toolbar_priceInPoint)?.text = UiUtils.getDifferenceText(instrument!!, data, decimal)
                // requireContext throws if the fragment is detached, while the activity?. calls
                // above are silently skipped in that case.
                activity?.findViewById<TextView>(ViewIds.toolbar_priceInPoint)?.setTextColor(UiUtils.getQuoteColor(requireContext(), data.touchline.percentChange))
                activity?.findViewById<TextView>(ViewIds.toolbar_priceInPoint)?.setTextColor(UiUtils.getQuoteColor(requireContext(), percentChange.toDouble()))
                activity?.findViewById<TextView>(ViewIds.toolbar_priceInPercent)?.text = UiUtils.formatPercent(percentChange, decimal)
                activity?.findViewById<TextView>(ViewIds.toolbar_priceInPercent)?.setTextColor(UiUtils.getQuoteColor(requireContext(), percentChange.toDouble()))

                // Only the best bid and ask levels are shown. An empty list throws here, and the
                // outer catch absorbs it.
                requireView().findViewById<TextView>(ViewIds.txtValueBuy).text = UiUtils.formatPrice("${data.bids[0].price}", decimal)
                requireView().findViewById<TextView>(ViewIds.txtValueSell).text = UiUtils.formatPrice("${data.asks[0].price}", decimal)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object

}
