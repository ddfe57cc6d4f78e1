/*
 * Shows a chart screen for one instrument, loading its OHLC history through the injected
 * QuotePresenter and receiving results through the MarketDataCallback3 methods. onCreate registers
 * itself as navigator, binds four chart surfaces, reads the instrument from the intent and asks
 * for OHLC data. When the intent carries only IDs, the instrument is fetched first and
 * onDetailsLoaded repeats the OHLC request once it arrives. onOhlcLoaded parses the JSON into
 * priceSeries and hands it to renderChart, while onStatusUpdate and onError swap in the empty view
 * or a snackbar.
 */
package com.solnonex.xts.view.chartSci

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.arhamshare.xts.R
import com.ixvevio.charting.visuals.IxveVioSurface
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.ixveVio.PriceBar
import com.solnonex.xts.data.models.ixveVio.PriceSeries
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

import unnamed.AnnotationCollection
import unnamed.AxisCollection
import unnamed.BaseActivity
import unnamed.ChartBuilder
import unnamed.ChartSettings
import unnamed.DateUtils
import unnamed.JsonWrapper
import unnamed.MarketDataCallback3
import unnamed.QuotePresenter
import unnamed.IxveVioBinding
import unnamed.SeriesCollection
import unnamed.SnackbarHelper
import unnamed.ThemeUtils
import javax.inject.Inject
import org.json.JSONObject

class IxveVioActivity : BaseActivity<IxveVioBinding, QuotePresenter>(), MarketDataCallback3 {

    /**
     * Set only in onDetailsLoaded, from the touchline's last traded price.
     */
    private var lastPrice = 0.0

    /**
     * Stays null until the intent or onDetailsLoaded supplies it; requestChartData does nothing
     * while it is null.
     */
    private var instrumentResponse: InstrumentByIdResponse? = null
    private var marketData: MarketData? = null
    @Inject
    lateinit var ixveVioViewModel: QuotePresenter

    /**
     * Bound in onCreate; touching any of these earlier throws, since they are lateinit.
     */
    private lateinit var priceChart: IxveVioSurface
    private lateinit var macdChart: IxveVioSurface
    private lateinit var rsiChart: IxveVioSurface
    private lateinit var volumeChart: IxveVioSurface

    /**
     * Starts empty and is replaced whole by each OHLC load; onMarketDataUpdate ignores ticks while
     * it is empty.
     */
    private var priceSeries: PriceSeries = PriceSeries()


    /**
     * The !! makes construction throw a NullPointerException if the builder instance is null.
     */
    private val chartBuilder: ChartBuilder = ChartBuilder.getInstance()!!
    private val chartSettings = ChartSettings()
    private val annotations = AnnotationCollection()


    override fun getBindingVariable(): Int = 88
    override fun getLayoutId(): Int = R.layout.activity_sci_chart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity for presenter callbacks before any fetch below is issued.
        createViewModel().setNavigator(this)
        ThemeUtils.resetPreferences(this)
        priceChart   = findViewById(R.id.priceChart)
        macdChart    = findViewById(R.id.macdChart)
        rsiChart     = findViewById(R.id.rsiChart)
        volumeChart  = findViewById(R.id.volumeChart)

        // Must run before requestChartData, which needs instrumentResponse; on the ID-only path
        // that first request is a no-op.
        readIntentExtras()
        requestChartData()
        ixveVioViewModel.fetchQuotes()

    }

    override fun createViewModel(): QuotePresenter {
        return ixveVioViewModel
    }

    /**
     * Read Intent Data
     */
    private fun readIntentExtras() {
        if (intent.extras != null) {
            // A missing CHARTSOURCE defaults to 100, so intents without it take the
            // parcelled-objects path.
            if (intent.getIntExtra("CHARTSOURCE", 100 ) != 600){
                instrumentResponse = intent.getParcelableExtra("InstrumentByIdResponse") as InstrumentByIdResponse?
                marketData         = intent.getParcelableExtra("MarketDataQuotesResponse") as MarketData?
            }else{
                // Missing ID extras fall back to 0 and are still sent.
                val id = intent.getLongExtra("exchangeInstrumentID", 0)
                val segment_id = intent.getIntExtra("exchangeSegment", 0)
                val searchInstruments = ArrayList<Instrument>()
                searchInstruments.add(Instrument(segment_id, id.toString()))
                // The result arrives later in onDetailsLoaded.
                ixveVioViewModel.fetchInstrumentDetails(searchInstruments)
            }
        }
    }

    override fun onDetailsLoaded(detailsModel: DetailsModel) {
        // Fields are updated and the next request issued on the UI thread, whichever thread
        // delivers the callback.
        runOnUiThread {
            // An empty instrument list leaves state unchanged and requests no chart. Otherwise
            // marketDataQuotes must be non-null with at least one quote, or this throws.
            if (detailsModel.instrument.isNotEmpty()) {
                instrumentResponse = detailsModel.instrument[0]
                marketData         = detailsModel.marketDataQuotes!!.listQuotes[0]
                lastPrice          = marketData?.touchline!!.lastTradedPrice
                requestChartData()
            }
        }
    }

    /**
     * Requests the OHLC data of the current instrument, if one is known
     */
    private fun requestChartData() {
        if (instrumentResponse != null) {
            // Both IDs travel as strings, for example segment 1 and instrument 2885 become "1" and
            // "2885".
            ixveVioViewModel.fetchOhlc(instrumentResponse?.exchangeSegment.toString() , instrumentResponse?.exchangeInstrumentID.toString())
        }
    }

    /**
     * Parses the "ohlc" entries of the response into a price series
     */
    private fun parseOhlcResponse(response: OHLCResponse): PriceSeries {
        val ohlcDto     = JsonWrapper(response).toJsonObject()
        val ohlcDtoResp = ohlcDto.getJSONArray("ohlc")

        val len = ohlcDtoResp.length()

        val prices = PriceSeries()
        for (i in 0 until len) {
            val valueoObj     = ohlcDtoResp.getJSONObject(i)
            // Each entry's "value" is turned back into text and reparsed, so it may arrive as a
            // nested object or as a JSON string.
            val objectValue   = valueoObj.get("value")
            val jsonObjector  = JSONObject(objectValue.toString())
            val date          = DateUtils.parseIsoDate(jsonObjector.getString("DateTimeDT") as String)
            // Volume must be stored as an Int; a Long or decimal value throws ClassCastException.
            val volume        = jsonObjector.get("Volume") as Int
            // Prices go through toString, so both 101.5 and "101.5" parse to 101.5.
            val open          = jsonObjector.get("Open").toString().toDouble()
            val high          = jsonObjector.get("High").toString().toDouble()
            val low           = jsonObjector.get("Low").toString().toDouble()
            val close         = jsonObjector.get("Close").toString().toDouble()
            prices.add(PriceBar(date, open, high, low, close, volume))
        }
        return prices
    }

    override fun onError(message: String) {
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinatorLayoutSicChart)
        SnackbarHelper.showSnackbar(this, coordinatorLayout, message)
    }

    override fun onOhlcLoaded(ohlcResponse: OHLCResponse) {
        // Replaces any earlier series rather than appending to it.
        priceSeries = parseOhlcResponse(ohlcResponse)
        ixveVioViewModel.setLoading(false)
        renderChart(priceSeries)
    }

    override fun onMarketDataUpdate(marketData: MarketData) {
        // Ticks arriving before the first OHLC load are dropped.
        if (priceSeries.isNotEmpty()) {
            val lastPrice  = marketData.touchline.open.toString()
            val close      = if (instrumentResponse?.bhavcopy!!.close != 0.0 && instrumentResponse?.bhavcopy!!.close.isNaN()) instrumentResponse?.bhavcopy!!.close else if (marketData.touchline.close != 0.0 ) marketData.touchline.close else 0.0
            val low        = marketData.touchline.low.toString()
            val high       = marketData.touchline.high.toString()
            val volume     = marketData.touchline.lastTradedQunatity.toString()
            val dateString = marketData.touchline.lastTradedTime.toString()
            ThemeUtils.formatTime(dateString, marketData.exchangeSegment)
        }
    }

    override fun onStatusUpdate(message: String, code: String) {
        val sicChartLayout = findViewById<LinearLayout>(R.id.sicChartLayout)
        // Every status code hides the chart area; only the snackbar depends on the code.
        sicChartLayout.visibility = View.GONE
        priceChart.visibility = View.GONE
        val txtNoDataAvail = findViewById<TextView>(R.id.txtNoDataAvail)
        txtNoDataAvail.visibility = View.VISIBLE

        // "e-ohlc-0001" gets just the empty view, any other code also shows the message.
        when(code){
            "e-ohlc-0001" -> {
                // No data for the instrument: only the empty view is shown
            }

            else ->{
                val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinatorLayoutSicChart)
                SnackbarHelper.showSnackbar(this, coordinatorLayout, message)
            }


        }
    }



    /**
     * The price pane: title "Prices", y-axis format "0.00" and grow-by enabled.
     */
    private class PriceChartConfig(builder: ChartBuilder, prices: PriceSeries) :
        BaseChartConfig(builder, "Prices", "0.00", true)

    private abstract class BaseChartConfig internal constructor(
        builder: ChartBuilder, val title: String, yAxisTextFormatting: String, yAxisGrowBy: Boolean
    ) {
        val axes = AxisCollection()
        val renderables = SeriesCollection()

        /**
         * Each config instance calls newAxis once on the shared builder.
         */
        init {
            builder.newAxis()
        }
    }

    private fun renderChart(series: PriceSeries) {
        // The config is built on every OHLC load and not stored.
        PriceChartConfig(chartBuilder, series)
    }
}
