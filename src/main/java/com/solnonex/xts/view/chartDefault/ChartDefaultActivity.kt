/*
 * Shows one instrument's intraday bars as text rows under a live last-price line. onCreate reads
 * the instrument and its ids from the intent, shows any quote passed in, then asks QuotePresenter
 * for the bars and for quotes; the callback methods below take in the bars, quote updates, errors
 * and details. The instrument field, which onDetailsLoaded can replace, supplies the title and the
 * decimal places prices are formatted with.
 */
package com.solnonex.xts.view.chartDefault

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import org.json.JSONObject
import javax.inject.Inject
import unnamed.ActvityChartDeafultLandscapeBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.MarketDataCallback3
import unnamed.QuotePresenter
import unnamed.SnackbarHelper
import unnamed.ThemeUtils

/**
 * The default chart (chart setting 0): the instrument's bars of the day (time, open, high, low,
 * close, volume) under its last price, which follows the live quotes. Extras: exchangeSegment,
 * exchangeInstrumentID, InstrumentByIdResponse, MarketDataQuotesResponse (its last quote),
 * CHARTSOURCE (the screen it was opened from).
 */
class ChartDefaultActivity : BaseActivity<ActvityChartDeafultLandscapeBinding, QuotePresenter>(),
    MarketDataCallback3 {

    /**
     * Injected; createViewModel hands this same instance to BaseActivity.
     */
    @Inject
    lateinit var quotePresenter: QuotePresenter

    private var exchangeSegment = 0
    private var exchangeInstrumentID = 0L
    private var instrument: InstrumentByIdResponse? = null

    override fun getBindingVariable(): Int = 0

    override fun getLayoutId(): Int = R.layout.actvity_chart_deafult_landscape

    override fun createViewModel(): QuotePresenter = quotePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        quotePresenter.view = this
        instrument = intent.getParcelableExtra("InstrumentByIdResponse")
        // Explicit extras win; otherwise the ids come from the instrument extra, and are 0 when
        // that is absent too.
        exchangeSegment = intent.getIntExtra("exchangeSegment", instrument?.exchangeSegment ?: 0)
        exchangeInstrumentID = intent.getLongExtra("exchangeInstrumentID", instrument?.exchangeInstrumentID ?: 0L)
        // With no instrument extra the title is the numeric instrument id.
        findViewById<TextView>(R.id.txtDefaultChartTitle).text = instrument?.displayName ?: exchangeInstrumentID.toString()
        intent.getParcelableExtra<MarketData>("MarketDataQuotesResponse")?.let { showLastPrice(it) }
        quotePresenter.fetchOhlc(exchangeSegment.toString(), exchangeInstrumentID.toString())
        quotePresenter.fetchQuotes()
    }

    private fun decimals(): Double = (instrument?.decimalDisplace ?: AppConfig.environment).toDouble()

    /**
     * Formats the last traded price with the instrument's decimals and the percent change with 2,
     * as "price  (change%)".
     */
    private fun showLastPrice(marketData: MarketData) {
        val touchline = marketData.touchline
        findViewById<TextView>(R.id.txtDefaultChartLtp).text =
            ThemeUtils.formatPrice(touchline.lastTradedPrice.toString(), decimals()) +
                    "  (" + ThemeUtils.formatPrice(touchline.percentChange.toString(), 2.0) + "%)"
    }

    /** Each bar is the JSON text of one period: DateTimeDT, Open, High, Low, Close, Volume. */
    override fun onOhlcLoaded(ohlcResponse: OHLCResponse) {
        val rows = ArrayList<String>()
        // The header is row 0, so the list always has at least one row and the no-data check below
        // compares with 1.
        rows.add(getString(R.string.chart_bar_header))
        for (bar in ohlcResponse.ohlc) {
            try {
                // A bar whose value is not valid JSON throws here and is left out; a missing price
                // key gives NaN from optDouble, and a missing Volume gives 0.
                val value = JSONObject(bar.value)
                rows.add(value.optString("DateTimeDT", bar.time) + "  " +
                        ThemeUtils.formatPrice(value.optDouble("Open").toString(), decimals()) + "  " +
                        ThemeUtils.formatPrice(value.optDouble("High").toString(), decimals()) + "  " +
                        ThemeUtils.formatPrice(value.optDouble("Low").toString(), decimals()) + "  " +
                        ThemeUtils.formatPrice(value.optDouble("Close").toString(), decimals()) + "  " +
                        value.optLong("Volume"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Two bars that parse give three rows and hide the no-data text; if none parse, only the
        // header remains and the text is shown.
        findViewById<View>(R.id.txtDefaultChartNoData).visibility = if (rows.size > 1) View.GONE else View.VISIBLE
        findViewById<ListView>(R.id.listDefaultChartBars).adapter =
            ArrayAdapter(this, R.layout.spinner_drop_down_item_small, rows)
    }

    override fun onMarketDataUpdate(marketData: MarketData) {
        // Both the segment and the instrument id must match; quotes for other instruments are
        // ignored.
        if (marketData.exchangeSegment == exchangeSegment && marketData.exchangeInstrumentID == exchangeInstrumentID) {
            showLastPrice(marketData)
        }
    }

    override fun onError(message: String) {
        SnackbarHelper.show(this, findViewById(R.id.listDefaultChartBars), message)
    }

    /** A server error: "no data" (e-ohlc-0001) only shows the empty text. */
    override fun onStatusUpdate(status: String, message: String) {
        // Shown for every status, even over bars already listed.
        findViewById<View>(R.id.txtDefaultChartNoData).visibility = View.VISIBLE
        if (message != "e-ohlc-0001") onError(status)
    }

    override fun onDetailsLoaded(details: DetailsModel) {
        // An empty instrument list keeps the current instrument; a new one changes the decimals
        // used from the next price update on.
        instrument = details.instrument.firstOrNull() ?: instrument
    }
}
