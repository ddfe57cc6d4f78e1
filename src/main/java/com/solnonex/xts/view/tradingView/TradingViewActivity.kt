/*
 * Shows a chart for one instrument in a WebView page and lets the user go from it to a buy or sell
 * order. onCreate reads the intent into instrumentId and exchangeSegment, asks the view model to
 * fetch the instrument, and loads the chart page. The instrument reaches the page only when both
 * isPageLoaded (set in onPageFinished) and instrumentLoaded (set in updateInstrumentDetails) are
 * true, so whichever of the two arrives last triggers updateChartInstrument. Ticks for the same
 * instrument are then pushed into the page as StreamData events. The view model is this screen's
 * navigator and is also exposed to page scripts; onStop and onRestart pause and resume its
 * subscriptions and streaming.
 */
package com.solnonex.xts.view.tradingView

import android.annotation.SuppressLint
import android.content.Intent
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
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity

import java.util.Calendar

import org.json.JSONObject

import kotlinx.android.synthetic.main.activity_trading_view.*

import unnamed.ActivityTradingViewBinding
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.BaseActivity
import unnamed.DialogHelper
import io.reactivex.disposables.CompositeDisposable
import unnamed.OrderFragment
import unnamed.SettingsCache
import unnamed.ThemeUtils
import unnamed.TradingViewNavigator
import unnamed.TradingViewViewModel
import unnamed.ifNullOrEmpty
import javax.inject.Inject

class TradingViewActivity : BaseActivity<ActivityTradingViewBinding, TradingViewViewModel>(),
    TradingViewNavigator, View.OnClickListener

{
    private lateinit var detailsModel: DetailsModel
    // String form of the numeric id, compared as a string against each tick's id; a missing intent
    // extra makes it "0". A CHARTSOURCE value outside the listed branches leaves it unset, so
    // building instruments throws into onCreate's catch.
    private lateinit var instrumentId: String
    private var exchangeSegment: Int = 0
    private var marketData: MarketData? = null
    // Stays null until updateInstrumentDetails runs, and while null updateChartInstrument sends
    // nothing.
    private var instrumentData: InstrumentByIdResponse? = null
    // Tracks which button layout is showing; the chart view click flips it together with the
    // requested orientation.
    private var isPortraitMode:Boolean = false
    // Set in onPageFinished and checked in updateInstrumentDetails, so the instrument is sent
    // whichever side finishes first.
    private var isPageLoaded = false
    private var instrumentLoaded = false
    // The same instance serves as view model, navigator target and page script interface.
    @Inject
    lateinit var tradingViewViewModel: TradingViewViewModel
    // Default page; onCreate replaces it before loading when the theme preference equals 3, and
    // onPageFinished matches finished URLs against it.
    private var chartUrl = "${AppConfig.baseUrl}/charts/tradingview/index_black.html"


    // Rebuilt in readIntentExtras to hold exactly one Instrument for the fetch.
    val instruments = ArrayList<Instrument>()



    // Needs readIntentExtras to have copied instrumentId and exchangeSegment into the view model,
    // or the !! reads throw. A logged-in user with an allowed segment is sent to MainActivity with
    // the order bundle; a disallowed segment shows the error dialog; a logged-out user goes to
    // login with the same bundle.
    fun openBuyOrder() {
        val detailPageBuyOrderBundle = Bundle()
        detailPageBuyOrderBundle.putLong("exchangeInstrumentID", tradingViewViewModel.instrumentId!!.toLong())
        detailPageBuyOrderBundle.putInt("exchangeSegment", tradingViewViewModel.exchangeSegment!!.toInt())
        detailPageBuyOrderBundle.putString("OrderType", "BUY")
        detailPageBuyOrderBundle.putString("exchangeSegmentString", SettingsCache.getSegmentOrEmpty(tradingViewViewModel.exchangeSegment.toString()).toString())
        detailPageBuyOrderBundle.putString("navigationScreenName", OrderFragment::class.java.name)

        tradingViewViewModel.apply {
            if (tradingViewViewModel.isUserLoggedIn()) {
                if (SettingsCache.isSegmentAllowed(SettingsCache.getSegmentOrEmpty(tradingViewViewModel.exchangeSegment.toString()).toString())!!) {
                    val orderScreenIntent = Intent(this@TradingViewActivity, MainActivity::class.java)
                    // NEW_TASK with CLEAR_TASK removes every activity already in the task, so
                    // MainActivity becomes the root and finish ends this screen.
                    orderScreenIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    orderScreenIntent.putExtras(detailPageBuyOrderBundle)
                    startActivity(orderScreenIntent)
                    finish()
                } else {
                    showErrorDialog()
                }
            } else {
                openLoginActivity(detailPageBuyOrderBundle)
            }
        }

    }

    // Same path as openBuyOrder, differing only in the "SELL" order type.
    fun openSellOrder() {
        val detailPageBuyOrderBundle = Bundle()
        detailPageBuyOrderBundle.putLong("exchangeInstrumentID", tradingViewViewModel.instrumentId!!.toLong())
        detailPageBuyOrderBundle.putInt("exchangeSegment", tradingViewViewModel.exchangeSegment!!.toInt())
        detailPageBuyOrderBundle.putString("OrderType", "SELL")
        detailPageBuyOrderBundle.putString("exchangeSegmentString", SettingsCache.getSegmentOrEmpty(tradingViewViewModel.exchangeSegment!!.toString()).toString())
        detailPageBuyOrderBundle.putString("navigationScreenName", OrderFragment::class.java.name)


        tradingViewViewModel.apply {
            if (isUserLoggedIn()) {
                if (SettingsCache.isSegmentAllowed(SettingsCache.getSegmentOrEmpty(tradingViewViewModel.exchangeSegment!!.toString()).toString())!!) {
                    val orderScreenIntent = Intent(this@TradingViewActivity, MainActivity::class.java)
                    orderScreenIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    orderScreenIntent.putExtras(detailPageBuyOrderBundle)
                    startActivity(orderScreenIntent)
                    finish()
                } else {
                    showErrorDialog()
                }
            } else {
                openLoginActivity(detailPageBuyOrderBundle)
            }
        }
    }

    // Forwards the order bundle as extras and starts login with request code 10.
    fun openLoginActivity(detailPageBuyOrderBundle: Bundle) {
        val loginScreenIntent = Intent(this@TradingViewActivity, LoginActivity::class.java)
        loginScreenIntent.putExtras(detailPageBuyOrderBundle)
        startActivityForResult(loginScreenIntent, 10)
    }

    // ErrorDialogListener ignores the result, so the OK button only dismisses the dialog.
    fun showErrorDialog() {
        DialogHelper.showCustomTitleDialog(
            this@TradingViewActivity,
            0,
            resources.getString(R.string.wentWrong),
            resources.getString(R.string.this_exchange_segment_not_assign_to_you),
            resources.getString(R.string.btnOk),
            false,
            ErrorDialogListener())
    }

    // Returns the injected instance rather than building one, so setNavigator and the page
    // interface both reach the same view model.
    override fun createViewModel(): TradingViewViewModel {
        return tradingViewViewModel
    }

    override fun getBindingVariable(): Int = 105

    override fun getLayoutId(): Int = R.layout.activity_trading_view

    fun getChartUrl(): String {
        return chartUrl;
    }

    // Does nothing when the intent has no extras, leaving the view model's ids unset. For example,
    // CHARTSOURCE 600 with exchangeInstrumentID 2885 and exchangeSegment 1 gives instrumentId
    // "2885", instruments [Instrument(1, "2885")] and view model segment "1".
    fun readIntentExtras() {
        if (intent.extras != null) {
            // 100 carries a DetailsModel; the other sources pass the instrument id and segment directly
            when (intent.getIntExtra("CHARTSOURCE", 100)) {
                100 -> {
                    // Takes the first instrument of the model; an empty list or a null id or
                    // segment throws.
                    detailsModel = intent.getParcelableExtra("ChartDetails")!!
                    instrumentId = detailsModel.instrument[0].exchangeInstrumentID!!.toString()
                    exchangeSegment = detailsModel.instrument[0].exchangeSegment!!
                }

                200, 300, 400, 500, 700 -> {
                    marketData = intent.getParcelableExtra("MarketDataQuotesResponse")
                    instrumentId = intent.getLongExtra("exchangeInstrumentID", 0).toString()
                    exchangeSegment = intent.getIntExtra("exchangeSegment", 0)
                }

                600 -> {
                    instrumentId = intent.getLongExtra("exchangeInstrumentID",0).toString()
                    exchangeSegment = intent.getIntExtra("exchangeSegment", 0)
                }

                900 -> {
                    // Marks the view model view-only before the check further down hides the order
                    // buttons.
                    tradingViewViewModel.isViewOnly = true
                    instrumentId = intent.getLongExtra("exchangeInstrumentID",0).toString()
                    exchangeSegment = intent.getIntExtra("exchangeSegment", 0)


                }
            }


            // Clearing first keeps the list at a single element if this method runs again.
            instruments.clear()
            instruments.add(Instrument(exchangeSegment, instrumentId))



                // Normal mode waits for updateInstrumentDetails to set instrumentLoaded. View-only
                // mode hides all four order buttons and sets instrumentLoaded before the fetch, so
                // onPageFinished calls updateChartInstrument at once; that call sends nothing
                // until instrumentData is set.
                if(!tradingViewViewModel.isViewOnly) {
                    tradingViewViewModel.fetchInstruments(instruments)
                }else {
                    val horizontalSell: IconTextView = findViewById(R.id.chartIconSellHorizontal)
                    horizontalSell.visibility = View.GONE
                    val horizontalBuy: IconTextView = findViewById(R.id.chartIconBuyHorizontal)
                    horizontalBuy.visibility = View.GONE
                    val verticalSell: IconTextView = findViewById(R.id.chart_iconSell)
                    verticalSell.visibility = View.GONE
                    val verticalBut: IconTextView = findViewById(R.id.chart_iconBuy)
                    verticalBut.visibility = View.GONE

                    instrumentLoaded = true
                    tradingViewViewModel.fetchInstruments(instruments)
                }



            // These copies are what openBuyOrder and openSellOrder read.
            tradingViewViewModel.exchangeSegment = exchangeSegment.toString()
            tradingViewViewModel.instrumentId = instrumentId

        }
    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        // With an order form on top, back returns the screen to landscape before the fragment is
        // popped.
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if(fragment is OrderFragment){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        super.onBackPressed()
    }

    @SuppressLint("SourceLockedOrientationActivity", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigator is set before readIntentExtras starts the fetch that calls back into this
        // activity.
        createViewModel().setNavigator(this)

        // Any exception from here on is only printed, which can leave the page unloaded or the
        // buttons without listeners.
        try{
            // Starts in the portrait state that the chart view click toggles away from.
            isPortraitMode = true
            verticalButtonLayout.visibility = View.VISIBLE
            horizontalButtonLayout.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            // Must run before the page loads so the ids exist when onPageFinished and the stream
            // handler compare against them.
            readIntentExtras()


            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.allowFileAccessFromFileURLs = true
            webView.settings.domStorageEnabled = true
            webView?.settings?.textZoom = 100

            val themeValue = PreferenceManager.getDefaultSharedPreferences(this).getString(
                getString(R.string.theme_preference_key),
                getString(R.string.theme_preference_default_value)
            )
            // Integer.valueOf throws on a non-numeric preference, and the catch then skips
            // everything below, including loadUrl.
            if (Integer.valueOf(themeValue!!) == 3) {
                chartUrl = "${AppConfig.baseUrl}/charts/tradingview/index.html"
            }

            closeBtn.setOnClickListener(this)
            chartView.setOnClickListener(this)
            chart_iconSell.setOnClickListener(this)
            chart_iconBuy.setOnClickListener(this)

            closeBtnHorizontal.setOnClickListener(this)
            chartViewHorizontal.setOnClickListener(this)
            chartIconSellHorizontal.setOnClickListener(this)
            chartIconBuyHorizontal.setOnClickListener(this)

            // Page scripts call into the view model under the name "tradingViewMessage".
            webView.addJavascriptInterface(tradingViewViewModel, "tradingViewMessage")

            webView.webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String) {
                    super.onPageFinished(view, url)
                    // Page loads other than the chart URL are ignored, so only the chart page can
                    // set isPageLoaded.
                    if (!url.contains(getChartUrl())) return
                    isPageLoaded = true
                    if(instrumentLoaded) updateChartInstrument()
                }
            }
            // Remote debugging of page contents is turned on only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

            // Loaded last so the client and script interface are in place before the page can
            // finish.
            webView.loadUrl(chartUrl)

        }catch (e: Exception) { e.printStackTrace() }
    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onClick(v: View?) {
        when (v?.id) {
            // Either chart view flips between portrait with the vertical buttons and landscape
            // with the horizontal buttons.
            R.id.chartView , R.id.chartViewHorizontal -> {
                if (!isPortraitMode) {
                    isPortraitMode = true
                    verticalButtonLayout.visibility = View.VISIBLE
                    horizontalButtonLayout.visibility = View.GONE
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                else{
                    isPortraitMode = false
                    verticalButtonLayout.visibility = View.GONE
                    horizontalButtonLayout.visibility = View.VISIBLE
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                }

            }
            R.id.closeBtn, R.id.closeBtnHorizontal -> {
                onBackPressed()
            }
            R.id.chart_iconBuy, R.id.chartIconBuyHorizontal-> {
                 openBuyOrder()
            }
            R.id.chart_iconSell , R.id.chartIconSellHorizontal -> {
                openSellOrder()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        AppLogger.instance.log("DetailActivity onRestart on TradingViewActivity")
        // Undoes onStop. A new CompositeDisposable replaces the one disposed there, before
        // reloadData runs.
        tradingViewViewModel.refreshSession()
        // Always resumes, even though onStop pauses only when isAppInForeground returns false.
        tradingViewViewModel.dataManager.onAppResumed()
        tradingViewViewModel.dataManager.resumeStreaming()
        tradingViewViewModel.disposableContainer = CompositeDisposable()
        tradingViewViewModel.reloadData()
    }

    // The disposable container is disposed on every stop; streaming is paused only when
    // isAppInForeground(this) returns false.
    override fun onStop() {
        super.onStop()
        tradingViewViewModel.disposableContainer.dispose()
        AppLogger.instance.log("DetailActivity onStop on TradingViewActivity")
        if(!isAppInForeground(this)){
            tradingViewViewModel.dataManager.onAppPaused()
            tradingViewViewModel.dataManager.pauseStreaming()

        }

    }



    // Only the first instrument of the response is kept, and it is sent if the page has already
    // finished loading.
    override fun updateInstrumentDetails(detailsModel: DetailsModel) {
        instrumentData = detailsModel.instrument[0]
        instrumentLoaded = true
        if(isPageLoaded)updateChartInstrument()
    }

    override fun handleError(message: String, code: String) {
        when(code){
            "e-ohlc-0001"->{
            }

        }
    }

    override fun showMessage(message: String) {
    }

    // In view-only mode the fetched tick size and instrument type are replaced by 0.05 and 0, and
    // DecimalDisplace is always "2". Numeric fields are put inside quotes directly, while text
    // fields pass through jsString, so a display name containing a quote still yields valid
    // script.
    fun updateChartInstrument(){
        if (instrumentData != null) {
            val tickSize = if (!tradingViewViewModel.isViewOnly) instrumentData!!.tickSize else 0.05
            val instrumentType = if (!tradingViewViewModel.isViewOnly) instrumentData!!.instrumentType else 0
            val displayName = instrumentData!!.displayName
            val segmentName = SettingsCache.getSegmentName(exchangeSegment.toString())
            val instrumentId = instrumentId
            val description = instrumentData!!.description

                webView.evaluateJavascript(
                    """
                        document.getElementById('broadcast').dispatchEvent(new CustomEvent("ChangeInstrument", {"detail": {"eventName" : "2","data" : { "TickSize" : "$tickSize","InstrumentType" : "$instrumentType","TradeSymbol" : ${jsString(displayName)}, "ExchangeSegment" : ${jsString(segmentName)},"ExchangeInstrumentID" : ${jsString(instrumentId)},"Description" : ${jsString(description)}, "DecimalDisplace" : "2"}}}));
                        """, ChangeInstrumentCallback)
        }
    }

    // JSONObject.quote escapes quotes, backslashes and control characters and wraps the result in
    // double quotes; a null value becomes the quoted text "null".
    private fun jsString(value: Any?): String {
        return JSONObject.quote(value.toString())
    }

    // Ticks for any other segment or instrument are dropped; for example, with segment 1 and id
    // "2885", a tick for segment 2 returns at once. Exceptions are only printed, so one bad tick
    // stops just that update.
    override fun onMarketDataUpdate(marketData: MarketData) {
        try {
            if (exchangeSegment != marketData.exchangeSegment) return
            if (instrumentId != marketData.exchangeInstrumentID.toString()) return

            // The traded time is converted into a Date by ThemeUtils.addSecondsToDate for this
            // segment, and the calendar then yields it as epoch milliseconds for the event's Time.
            var date = ThemeUtils.addSecondsToDate(marketData.touchline.lastTradedTime.toString(), marketData.exchangeSegment)

            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            val milliSec: Long = calendar.timeInMillis
            val currentLtp = marketData.touchline.lastTradedPrice
            val currentOpen = marketData.touchline.open
            val currentHigh = marketData.touchline.high
            val currentLow = marketData.touchline.low
            val volume = marketData.touchline.totalTradedQuantity
            val segmentName = SettingsCache.getSegmentName(exchangeSegment.toString())
            val instrumentId = instrumentId


            // When ifNullOrEmpty returns null for chartResolution, the tick's open, high, low and
            // close are sent. Otherwise the last traded price fills all four price fields, so the
            // page receives a single-price bar.
            if (ifNullOrEmpty(tradingViewViewModel.chartResolution) == null) {

                webView.evaluateJavascript(
                    """
                    document.getElementById('broadcast').dispatchEvent(new CustomEvent("StreamData", {"detail": {"eventName" : "3", "data" : {"Time" : $milliSec, "Open" : "$currentOpen", "High" : "$currentHigh","Low" : "$currentLow", "Close" : "$currentLtp", "Volume" : "$volume",  "ExchangeSegment" : ${jsString(segmentName)},  "ExchangeInstrumentID" : ${jsString(instrumentId)}}}}));
                    """, StreamNullCallback)
            }else {

                webView.evaluateJavascript(
                    """
                    document.getElementById('broadcast').dispatchEvent(new CustomEvent("StreamData", {"detail": {"eventName" : "3", "data" : {"Time" : $milliSec, "Open" : "$currentLtp", "High" : "$currentLtp","Low" : "$currentLtp", "Close" : "$currentLtp", "Volume" : "$volume",  "ExchangeSegment" : ${jsString(segmentName)},  "ExchangeInstrumentID" : ${jsString(instrumentId)}}}}));
                    """, StreamCallback)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
