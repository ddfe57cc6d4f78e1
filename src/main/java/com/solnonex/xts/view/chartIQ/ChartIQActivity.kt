/*
 * Shows a web chart page in a WebView and keeps it in sync with one instrument, chosen from the
 * launching intent's extras. After the page loads, the instrument's details go to the page, and
 * each matching market-data tick is streamed to it. Both are sent as JavaScript CustomEvents on
 * the page's 'broadcast' element. The buy and sell buttons hand the same instrument to the order
 * flow, either through MainActivity or through login first. The instrument fields are shared
 * state, filled by readIntentExtras or onDetailsModelReceived and read by page loading, ticks and
 * orders. onStop and onRestart tear down and rebuild the view model's subscriptions and socket.
 */
package com.solnonex.xts.view.chartIQ

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import kotlinx.android.synthetic.main.activity_full_chart_iq.*
import unnamed.AlertDialogHelper
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.ThemeUtils
import unnamed.BaseActivity
import unnamed.ChartIQView
import unnamed.ChartIQViewModel
import io.reactivex.disposables.CompositeDisposable
import unnamed.OrderFragment
import unnamed.SettingsCache
import unnamed.UiUtils
import unnamed.WebViewBinding
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Receives the view model's callbacks through ChartIQView and handles clicks on the four chart
 * overlay buttons itself.
 */
class ChartIQActivity : BaseActivity<WebViewBinding, ChartIQViewModel>(), ChartIQView,
    View.OnClickListener {
    lateinit var detailsModel: DetailsModel

    /**
     * Stays 0 until readIntentExtras runs with extras present; onMarketData compares incoming
     * ticks against this and exchangeSegment.
     */
    var exchangeInstrumentId: Long = 0
    var exchangeSegment: Int = 0
    /**
     * Toggled by the chartView button: true means the activity was switched to portrait, false
     * means landscape.
     */
    var fullScreen = false

    /**
     * Set only by readIntentExtras (source 100) or onDetailsModelReceived. Reading it before
     * either runs throws, and the surrounding try blocks swallow that, so the order buttons and
     * the page's instrument details then do nothing.
     */
    lateinit var instrumentData: InstrumentByIdResponse

    override fun getBindingVariable(): Int {
        return 105
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_full_chart_iq
    }

    /**
     * Returns the injected field, so injection must already have happened when onCreate calls
     * this; otherwise the lateinit access throws.
     */
    override fun createViewModel(): ChartIQViewModel {
        return chartIQViewModel
    }

    override fun onError(message: String, code: String) {
        when (code) {
            "e-ohlc-0001" -> {
            }
        }
    }

    override fun showMessage(message: String) {
    }

    /**
     * Builds the order bundle from instrumentData. A logged-in user with the segment allowed goes
     * to MainActivity, a logged-in user without it sees a dialog, and anyone else goes through
     * login with the same bundle. Any exception, including a null forced by !!, is printed and the
     * click has no effect.
     */
    fun placeBuyOrder() {

        try {
            val bundle: Bundle = Bundle()

            bundle.putLong("exchangeInstrumentID", instrumentData.exchangeInstrumentID!!)
            bundle.putInt("exchangeSegment", instrumentData.exchangeSegment!!)
            bundle.putString("OrderType", "BUY")
            bundle.putString(
                "exchangeSegmentString",
                SettingsCache.getSegmentOrEmpty(instrumentData.exchangeSegment.toString()).toString()
            )
            // Carries the order screen's class name in the bundle as "navigationScreenName".
            bundle.putString(
                "navigationScreenName",
                OrderFragment::class.java.name
            )


            if (chartIQViewModel.isUserLoggedIn()) {
                val allowed =
                    SettingsCache.instance.isSegmentAllowed(
                        SettingsCache.getSegmentOrEmpty(instrumentData.exchangeSegment.toString()).toString()
                    )

                // A null result from isSegmentAllowed throws here and lands in the catch below, so
                // no dialog is shown.
                if (allowed!!) {
                    val intent = Intent(this, MainActivity::class.java)
                    // CLEAR_TASK with NEW_TASK starts MainActivity as the root of a fresh task and
                    // removes this activity's task stack; finish() ends this activity as well.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtras(bundle!!)
                    startActivity(intent)
                    finish()
                } else {
                    showSegmentNotAssignedDialog()
                }
            } else {
                openLogin(bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Tells the user the segment is not assigned to them; the no-op ActionListener means
     * dismissing the dialog leaves the chart as it was.
     */
    fun showSegmentNotAssignedDialog() {
        val title = resources.getString(R.string.wentWrong)
        val desc = resources.getString(R.string.this_exchange_segment_not_assign_to_you)
        val buttonText = resources.getString(R.string.btnOk)

        AlertDialogHelper.showCustomTitleDialog(
            this,
            0,
            title,
            desc,
            buttonText,
            false,
            ChartIQActivity.ActionListener()
        )
    }

    /**
     * Ignores every dialog result.
     */
    class ActionListener : AlertDialogHelper.ActionListener {
        override fun onResult(action: AlertDialogHelper.DialogAction, vararg data: Any?) {
        }

    }

    /**
     * Forwards the unchanged order bundle so the login screen receives the instrument and order
     * side; the request code is 10.
     */
    fun openLogin(bundle: Bundle) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 10)
    }

    /**
     * Does nothing when the intent has no extras, so the ids stay 0 and the view model receives no
     * instrument.
     */
    fun readIntentExtras() {
        if (intent.extras != null) {
            // A missing CHARTSOURCE counts as 100, which takes the ids from the instrument
            // extra. Every other listed source reads them from extras, where an absent
            // key gives 0. Unknown codes leave the previous values.
            when (this.intent.getIntExtra("CHARTSOURCE", 100)) {
                100 -> {
                    // The callers hand the instrument over as the "InstrumentByIdResponse" extra.
                    instrumentData = intent.getParcelableExtra("InstrumentByIdResponse")!!
                    exchangeInstrumentId = instrumentData.exchangeInstrumentID!!.toLong()
                    exchangeSegment = instrumentData.exchangeSegment!!
                }
                // These sources set only the two ids; instrumentData stays unset until
                // onDetailsModelReceived supplies it.
                200, 300, 400, 500 -> {
                    exchangeInstrumentId = intent.getLongExtra("exchangeInstrumentID", 0)
                    exchangeSegment = intent.getIntExtra("exchangeSegment", 0)
                }
                // Handled exactly like sources 200 to 500.
                600 -> {
                    exchangeInstrumentId = intent.getLongExtra("exchangeInstrumentID", 0)
                    exchangeSegment = intent.getIntExtra("exchangeSegment", 0)
                }
                700 -> {
                    exchangeInstrumentId = intent.getLongExtra("exchangeInstrumentID", 0)
                    exchangeSegment = intent.getIntExtra("exchangeSegment", 0)
                }
            }
            // Clearing first means the list always holds one instrument. For example, segment 1
            // and id 2885 give Instrument(1, "2885"), and the view model gets the strings "1" and
            // "2885".
            instruments.clear()
            instruments.add(Instrument(exchangeSegment, exchangeInstrumentId.toString()))
            chartIQViewModel.setInstruments(instruments)
            chartIQViewModel.setExchangeSegment(exchangeSegment.toString())
            chartIQViewModel.setExchangeInstrumentId(exchangeInstrumentId.toString())
        }
    }

    /**
     * Mirrors placeBuyOrder except for the "SELL" order type and the !! on exchangeSegment when
     * building the segment string.
     */
    fun placeSellOrder() {

        try {
            val bundle = Bundle()
            bundle.putLong("exchangeInstrumentID", instrumentData.exchangeInstrumentID!!)
            bundle.putInt("exchangeSegment", instrumentData.exchangeSegment!!)
            bundle.putString("OrderType", "SELL")
            bundle.putString(
                "exchangeSegmentString",
                SettingsCache.getSegmentOrEmpty(instrumentData.exchangeSegment!!.toString()).toString()
            )
            bundle.putString(
                "navigationScreenName",
                OrderFragment::class.java.name
            )

            if (chartIQViewModel.isUserLoggedIn()) {
                val allowed = SettingsCache.instance.isSegmentAllowed(
                    SettingsCache.getSegmentOrEmpty(instrumentData.exchangeSegment!!.toString()).toString()
                )
                if (allowed!!) {
                    val intent =
                        Intent(this, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtras(bundle!!)
                    startActivity(intent)
                    finish()
                } else {
                    showSegmentNotAssignedDialog()
                }
            } else {
                openLogin(bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Keeps only the first instrument of the model; an empty list leaves instrumentData as it was.
     */
    override fun onDetailsModelReceived(detailsModel: DetailsModel) {
        if (!detailsModel!!.instrument.isEmpty()) {
            this.instrumentData = detailsModel!!.instrument[0]
        }
    }

    /**
     * Reused on every readIntentExtras call rather than recreated.
     */
    val instruments = arrayListOf<Instrument>()
    /**
     * Also exposed to the page's script as the "tradingViewMessage" JavaScript interface in
     * onCreate.
     */
    @Inject
    lateinit var chartIQViewModel: ChartIQViewModel

    /**
     * When the container holds an OrderFragment, landscape is requested before the back press is
     * handled, so the chart comes back in landscape.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (currentFragment is OrderFragment) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        super.onBackPressed()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onClick(v: View?) {

        // A null view matches no branch and does nothing.
        when (v?.id) {
            R.id.closeBtn -> {
                onBackPressed()
            }
            R.id.chartView -> {
                // Flips between orientations on each tap: from false a tap sets true and portrait,
                // and the next tap sets false and landscape.
                if (!fullScreen) {
                    fullScreen = true
                    requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    fullScreen = false
                    requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            R.id.chart_iconBuy -> {
                placeBuyOrder()
            }

            R.id.chart_iconSell -> {
                placeSellOrder()
            }
        }

    }

    /**
     * The steps run in order: the view is attached to the view model, landscape is forced, and
     * extras are read before the page loads, so the ids and instrumentData are ready by
     * onPageFinished. An exception anywhere in the try is printed and skips the remaining setup,
     * including loadUrl.
     */
    @SuppressLint("SourceLockedOrientationActivity", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createViewModel().setView(this)

        try {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            readIntentExtras()

            // JavaScript must be on because every update to the chart is sent through
            // evaluateJavascript.
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.allowFileAccessFromFileURLs = true
            webView.settings.domStorageEnabled = true
            // A fixed 100 percent text zoom keeps the page's text size independent of the system
            // font scale.
            webView?.settings?.setTextZoom(100)


            val sharedPreferences: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this)
            // The theme is stored as a string and parsed here. A non-numeric value throws
            // NumberFormatException, which the outer catch takes, so the page is never loaded.
            val theme = Integer.valueOf(
                sharedPreferences.getString(
                    getString(R.string.theme_preference_key),
                    getString(R.string.theme_preference_default_value)
                )!!
            )

            // Both branches build the same baseUrl + "/charts/chartiq/", so the theme value does
            // not change the loaded page.
            val url: String = if (theme == 3) {
                AppConfig.baseUrl + "/charts/chartiq/"

            } else {
                AppConfig.baseUrl + "/charts/chartiq/"

            }
            // Each listener routes through onClick, so the id dispatch there is the single place
            // that decides what the four buttons do.
            chart_iconSell.setOnClickListener {
                onClick(chart_iconSell)
            }
            chartView.setOnClickListener {
                onClick(chartView)
            }
            chart_iconBuy.setOnClickListener {
                onClick(chart_iconBuy)
            }
            closeBtn.setOnClickListener {
                onClick(closeBtn)
            }


            // Lets the page's script call into the view model under the name "tradingViewMessage".
            webView.addJavascriptInterface(chartIQViewModel!!, "tradingViewMessage")
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, pageUrl: String?) {
                    super.onPageFinished(view, pageUrl)

                    // A null URL, or a page whose URL does not begin with the chart URL, returns
                    // here and leaves the buttons hidden.
                    if (pageUrl?.startsWith(url) != true) return

                    chart_iconBuy.visibility = View.VISIBLE
                    chart_iconSell.visibility = View.VISIBLE
                    chartView.visibility = View.VISIBLE
                    closeBtn.visibility = View.VISIBLE

                    try {
                        // Only displayName and description are escaped, since they hold free text
                        // that could contain quotes or newlines; the other values are inserted as
                        // they are. The event is named "ChangeInstrument", with eventName "2".
                        val tickSize = instrumentData.tickSize
                        val instrumentType =
                            instrumentData.instrumentType
                        val tradeSymbol = escapeJs(instrumentData.displayName)
                        val segmentName = SettingsCache.instance.getSegmentName(
                            instrumentData.exchangeSegment.toString()
                        )
                        val instId =
                            instrumentData.exchangeInstrumentID
                        val description =
                            escapeJs(instrumentData.description)
                        // The result callback ignores whatever the script returns.
                        webView.evaluateJavascript(
                            "\n" +
                                    "                        document.getElementById('broadcast').dispatchEvent(new CustomEvent(\"ChangeInstrument\", {\"detail\": {\"eventName\" : \"2\"," +
                                    "\"data\" : { \"TickSize\" : \"" + tickSize + "\",\"InstrumentType\" : \"" + instrumentType + "\",\"TradeSymbol\" : \"" + tradeSymbol + "\", \"ExchangeSegment\" : " +
                                    "\"" + segmentName + "\",\"ExchangeInstrumentID\" : \"" + instId + "\",\"Description\" : \"" + description + "\"}}}));\n" +
                                    "                        "
                        ) { s -> }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            // Remote debugging of the WebView is enabled only when the app was built debuggable.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            webView.loadUrl(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal.
    private fun escapeJs(value: Any?): String =
        value.toString()
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")

    /**
     * The composite was disposed in onStop, and a disposed CompositeDisposable disposes anything
     * added to it straight away, so a new one must be set before subscriptions resume.
     */
    override fun onRestart() {
        super.onRestart()
        AppLogger.instance.log("DetailActivity onRestart on TradingViewActivity")
        chartIQViewModel.registerQuotes()
        chartIQViewModel.dataManager.connectSocket()
        chartIQViewModel.dataManager.startListeningToPushUpdates()
        chartIQViewModel.compositeDisposable = CompositeDisposable()
        chartIQViewModel.checkIfTradingIsSlow()
    }

    /**
     * The socket and push updates stop only when the whole app is in the background; moving to
     * another of its screens keeps them running.
     */
    override fun onStop() {
        super.onStop()
        chartIQViewModel.compositeDisposable.dispose()

        AppLogger.instance.log("DetailActivity onStop on TradingViewActivity")

        if (!isAppInForeground(this)) {
            chartIQViewModel.dataManager.stopListeningToPushUpdates()
            chartIQViewModel.dataManager.disconnectSocket()
        }
    }

    override fun onMarketData(marketData: MarketData) {
        try {
            // Ticks for any other segment or instrument are dropped. With segment 1 and id 2885,
            // only data carrying both of those values goes on to the chart.
            if (exchangeSegment != marketData.exchangeSegment || exchangeInstrumentId != marketData.exchangeInstrumentID) return

            // Takes the last traded time as adjusted by ThemeUtils, then adds 5 hours 30 minutes
            // before reading epoch millis; a Date at 09:15 becomes 14:45 on the same day.
            val lastTraded: Date =
                ThemeUtils.addSecondsToDate(marketData.touchline.lastTradedTime.toString(), marketData.exchangeSegment)
            val gmtCal = Calendar.getInstance()
            gmtCal.time = lastTraded
            gmtCal.add(Calendar.HOUR, 5)
            gmtCal.add(Calendar.MINUTE, 30)
            val timeInEpoc = gmtCal.timeInMillis

            val lastTradedPrice = marketData.touchline.lastTradedPrice
            val open = marketData.touchline.open
            val high = marketData.touchline.high
            val low = marketData.touchline.low
            val totalTradedQuantity = marketData.touchline.totalTradedQuantity
            val segmentName = SettingsCache.instance.getSegmentName(
                marketData.exchangeSegment.toString()
            )
            val id = marketData.exchangeInstrumentID

            // A numeric interval such as "15" sends the last traded price as open, high, low and
            // close, so every tick is a flat point. A value where toIntOrNull gives null, such as
            // "1D", sends the touchline open, high and low with the last traded price as close.
            if (chartIQViewModel.chartInterval.toIntOrNull() != null) {

                    // Dispatches "StreamData" with eventName "3". Time is sent as a bare number,
                    // and every other field is sent as a quoted string.
                    webView.evaluateJavascript(
                        "\n" +
                                "                    document.getElementById('broadcast').dispatchEvent(new CustomEvent(\"StreamData\", {\"detail\": {\"eventName\" : \"3\", \"data\" : {\"Time\" : $timeInEpoc, " +
                                "\"Open\" : \"$lastTradedPrice\", \"High\" : \"$lastTradedPrice\",\"Low\" : \"$lastTradedPrice\", \"Close\" : \"$lastTradedPrice\", " +
                                "\"Volume\" : \"$totalTradedQuantity\",  \"ExchangeSegment\" : \"$segmentName\",  \"ExchangeInstrumentID\" : \"$id\"}}}));\n" +
                                "                    "
                    ) { s -> }

            } else {

                    webView.evaluateJavascript(
                        "\n" +
                                "                    document.getElementById('broadcast').dispatchEvent(new CustomEvent(\"StreamData\", {\"detail\": {\"eventName\" : \"3\", \"data\" : {\"Time\" : $timeInEpoc, " +
                                "\"Open\" : \"$open\", \"High\" : \"$high\",\"Low\" : \"$low\", \"Close\" : \"$lastTradedPrice\", \"Volume\" : \"$totalTradedQuantity\",  \"ExchangeSegment\" : \"$segmentName\",  " +
                                "\"ExchangeInstrumentID\" : \"$id\"}}}));\n" +
                                "                    "
                    ) { s -> }

            }
        } catch (e: Exception) {
            // A failure while building or sending one tick is printed and drops only that tick.
            e.printStackTrace()
        }
    }

}
