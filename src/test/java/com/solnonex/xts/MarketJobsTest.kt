package com.solnonex.xts

import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.arhamshare.xts.R
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AddScripContractFragment
import unnamed.IndicesManageFragment
import unnamed.InstrumentDetailFragment
import unnamed.LadderFragment
import unnamed.MarketTabFragment
import unnamed.NavigationAdapter
import unnamed.OptionChainFragment
import unnamed.PayOffFragment
import unnamed.SectorPerformanceFragment
import android.preference.PreferenceManager
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.view.chartDefault.ChartDefaultActivity
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.chartSci.IxveVioActivity
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.tradingView.TradingViewActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast
import unnamed.AddWatchListFragment
import unnamed.WatchListFragment
import com.google.gson.JsonObject
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import unnamed.ManageWatchListFragment

@RunWith(RobolectricTestRunner::class)
class MarketJobsTest {
    private val run = AppRun()

    @After fun tearDown() = run.stop()


    private lateinit var mainController: ActivityController<MainActivity>

    private fun start(): MainActivity {
        val splash = run.launch(SplashActivity::class.java).get()
        run.idleFor(2500)
        assertTrue(run.waitUntil { run.nextStarted(splash) != null })
        mainController = run.follow(splash, MainActivity::class.java)
        val main = mainController.get()
        assertTrue(run.waitUntil { run.visibleTexts(main).contains("RELIANCE") })
        return main
    }

    private fun current(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.container)

    private fun findText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Job 22: the guest market watch shows the server's prices; a tick changes the shown price, change and percent. */
    @Test fun marketWatchShowsLivePrices() {
        val main = start()
        // The push socket connects on its own threads: the price is set again until it is shown.
        var n = 0
        assertTrue(run.waitUntil {
            if (n++ % 25 == 0) run.server.setPrice("NSECM", 2885, 3001.25)
            run.visibleTexts(main).contains("3001.25")
        })
        // Change and percent against the previous close 2912.40: 88.85 and 3.05 %.
        val row = run.visibleTexts(main).dropWhile { it != "RELIANCE" }.take(5)
        assertEquals(listOf("RELIANCE", "3001.25", "88.85", "3.05"), row.take(4))
    }

    /** Taps the first row of the list whose texts contain [text]. */
    private fun tapRow(list: RecyclerView, text: String, viewId: Int = 0): Boolean {
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (texts(row).any { it.contains(text) }) {
                (if (viewId != 0) row.findViewById<View>(viewId)!! else row).performClick()
                return true
            }
        }
        return false
    }

    /** The list laid out tall enough for every row (the test window is smaller than a phone's). */
    private fun tall(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
    }

    /** Taps the search field (it takes the focus) and types [text]. */
    private fun search(main: MainActivity, text: String) {
        val field = main.findViewById<EditText>(R.id.autoCompleteSearchInstrument)!!
        field.requestFocus()
        // Robolectric's Activity.getCurrentFocus reads its own field, not the window's focus.
        shadowOf(main).setCurrentFocus(field)
        field.setText(text)
    }

    /** Expands the market-watch row of [symbol] and taps one of its actions. */
    private fun rowAction(main: MainActivity, symbol: String, actionId: Int) {
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewWatchlist)!!
        assertTrue(tapRow(list, symbol))
        assertTrue(run.waitUntil { main.findViewById<View>(actionId)?.isShown == true })
        main.findViewById<View>(actionId)!!.performClick()
        run.idleFor(100)
    }

    private fun tab(main: MainActivity, index: Int) {
        main.findViewById<TabLayout>(R.id.tab_layout_dashboard)!!.getTabAt(index)!!.select()
        run.idleFor(100)
    }

    /** Job 28 (and 36 for a guest): drawer "Option Chain" opens the search; the result asks for a login. */
    @Test fun optionChainSearchResultAsksGuestToLogin() {
        val main = start()
        run.drawer(main, "Option Chain")
        assertTrue(run.waitUntil { current(main) is AddScripContractFragment })
        search(main, "NI")
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertTrue(run.waitUntil { list.childCount > 0 })
        assertTrue(tapRow(list, "NIFTY"))
        val intent = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, intent.intent.component!!.className)
        assertEquals(34, intent.requestCode)
        assertEquals(OptionChainFragment::class.java.name, intent.intent.getStringExtra("navigationScreenName"))
    }

    /** The watchlist's "+" -> search "WI" -> tap WIPRO: the app confirms the add. */
    private fun addWiproFromSearch(main: MainActivity) {
        main.findViewById<View>(R.id.iconAddScripWatchlist)!!.performClick()
        assertTrue(run.waitUntil { current(main) is AddScripContractFragment })
        search(main, "WI")
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertTrue(run.waitUntil { list.childCount > 0 })
        assertTrue(tapRow(list, "WIPRO"))
        assertTrue(run.waitUntil { run.visibleTexts(main).contains(main.getString(R.string.symbol_added_successfully)) })
    }

    /** The market watch shows [symbol] once scrolled to its last row, where an added scrip goes. */
    private fun watchShows(main: MainActivity, symbol: String): Boolean = run.waitUntil {
        main.findViewById<RecyclerView>(R.id.recyclerViewWatchlist)?.let { it.adapter?.let { a -> if (a.itemCount > 0) it.scrollToPosition(a.itemCount - 1) } }
        run.visibleTexts(main).contains(symbol)
    }

    /** Job 24: the watchlist's "+" opens the search; a tapped result joins the guest's watchlist. */
    @Test fun searchAndAddScripToWatchlist() {
        val main = start()
        addWiproFromSearch(main)
        main.onBackPressed()
        assertTrue(watchShows(main, "WIPRO"))
    }

    /** Job 29: a market-watch row's Quote opens the instrument's details and depth. */
    @Test fun rowQuoteOpensInstrumentDetails() {
        val main = start()
        rowAction(main, "RELIANCE", R.id.childQuote)
        assertTrue(run.waitUntil { current(main) is InstrumentDetailFragment })
        assertTrue(run.waitUntil { run.visibleTexts(main).containsAll(listOf("Reliance Industries Ltd", "RELIANCE-EQ", "Key Fundamentals")) })
    }

    /** Job 40: with the default chart setting a row's Chart starts the default chart activity. */
    @Test fun rowChartStartsDefaultChart() {
        val main = start()
        rowAction(main, "RELIANCE", R.id.childChart)
        val chart = run.follow(main, ChartDefaultActivity::class.java).get()
        assertTrue(run.waitUntil { run.visibleTexts(chart).contains("Time Open High Low Close Volume") })
        assertEquals("RELIANCE", run.visibleTexts(chart).first())
    }

    /** Job 37: with the ChartIQ chart setting a row's Chart loads the server's ChartIQ page. */
    @Test fun rowChartStartsChartIQ() {
        PreferenceManager.getDefaultSharedPreferences(run.context).edit().putString("chart_preference", "1").commit()
        val main = start()
        rowAction(main, "RELIANCE", R.id.childChart)
        val chart = run.follow(main, ChartIQActivity::class.java).get()
        val web = findWebView(chart.window.decorView)!!
        assertTrue(run.waitUntil { shadowOf(web).lastLoadedUrl != null })
        assertEquals(run.server.baseUrl() + "/charts/chartiq/", shadowOf(web).lastLoadedUrl)
    }

    /** Job 39: with the native chart setting a row's Chart starts the native chart activity, which loads the bars. */
    @Test fun rowChartStartsNativeChart() {
        PreferenceManager.getDefaultSharedPreferences(run.context).edit().putString("chart_preference", "2").commit()
        val main = start()
        rowAction(main, "RELIANCE", R.id.childChart)
        val intent = run.nextStarted(main)!!
        assertEquals(IxveVioActivity::class.java.name, intent.component!!.className)
        assertEquals(2885L, intent.getParcelableExtra<InstrumentByIdResponse>("InstrumentByIdResponse")!!.exchangeInstrumentID)
        val chart = run.follow(main, IxveVioActivity::class.java).get()
        assertTrue(chart.window.decorView.isShown)
        // The chart reads the server's bars (each under "value") into its price series.
        val series = IxveVioActivity::class.java.getDeclaredField("priceSeries").apply { isAccessible = true }
        assertTrue(run.waitUntil { (series.get(chart) as List<*>).isNotEmpty() })
    }

    /** Job 41 (guest): a row's Ladder asks a guest to log in, handing on the ladder screen. */
    @Test fun rowLadderAsksGuestToLogin() {
        val main = start()
        rowAction(main, "RELIANCE", R.id.childLadder)
        val intent = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, intent.intent.component!!.className)
        assertEquals(20, intent.requestCode)
        assertEquals(LadderFragment::class.java.name, intent.intent.getStringExtra("navigationScreenName"))
        assertEquals(2885L, intent.intent.getLongExtra("exchangeInstrumentID", 0))
    }

    /** Jobs 30, 35: the Market tab shows the overview's index cards and the exchange status sheet. */
    @Test fun marketOverviewAndExchangeStatus() {
        val main = start()
        tab(main, 0)
        assertTrue(run.waitUntil { current(main) is MarketTabFragment })
        assertTrue(run.waitUntil { main.findViewById<TextView>(R.id.valueNiftyPrice)?.text?.isNotBlank() == true })
        assertTrue(run.visibleTexts(main).containsAll(listOf("Overview", "Indices", "NIFTY 50", "SENSEX")))
        // The status is asked for when the screen pauses: the user leaves the app and comes back.
        mainController.pause().resume()
        assertTrue(run.waitUntil { main.findViewById<View>(R.id.icon_MarketStatus)!!.isShown })
        main.findViewById<View>(R.id.icon_MarketStatus)!!.performClick()
        val sheet = ShadowDialog.getLatestDialog()!!
        assertTrue(run.waitUntil { texts(sheet.window!!.decorView).containsAll(listOf("NSECM", "NSEFO", "BSECM")) })
    }

    /** Job 38: the overview's NIFTY card opens TradingView on the server's chart page. */
    @Test fun overviewNiftyOpensTradingView() {
        val main = start()
        tab(main, 0)
        assertTrue(run.waitUntil { main.findViewById<TextView>(R.id.valueNiftyPrice)?.text?.isNotBlank() == true })
        main.findViewById<View>(R.id.nifty)!!.performClick()
        val chart = run.follow(main, TradingViewActivity::class.java).get()
        val web = findWebView(chart.window.decorView)!!
        assertTrue(run.waitUntil { shadowOf(web).lastLoadedUrl != null })
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(run.server.baseUrl() + "/charts/tradingview/index"))
    }

    /** Job 31: drawer "Indices" opens the Market tab on its indices page. */
    @Test fun drawerIndicesShowsIndices() {
        val main = start()
        run.drawer(main, "Indices")
        assertTrue(run.waitUntil { current(main) is MarketTabFragment })
        run.idleFor(600)
        assertTrue(run.waitUntil { run.visibleTexts(main).any { it.contains("NIFTY BANK") } })
    }

    /** Jobs 32, 34: the overview's Manage and Sector Performance open their screens; four indices picked in Manage are saved and shown. */
    @Test fun overviewManageIndicesAndSectors() {
        val main = start()
        tab(main, 0)
        assertTrue(run.waitUntil { main.findViewById<TextView>(R.id.valueNiftyPrice)?.text?.isNotBlank() == true })
        main.findViewById<View>(R.id.iconSectorPerformance)?.performClick()
        assertTrue(run.waitUntil { current(main) is SectorPerformanceFragment })
        // The heat map: the exchange's index tiles with their percent change.
        assertTrue(run.waitUntil { run.visibleTexts(main).let { t -> t.contains("Sector Performance") && t.any { it.endsWith("%") } } })
        main.onBackPressed()
        assertTrue(run.waitUntil { main.findViewById<View>(R.id.iconManage)?.isShown == true })
        main.findViewById<View>(R.id.iconManage)!!.performClick()
        assertTrue(run.waitUntil { current(main) is IndicesManageFragment })
        assertTrue(run.waitUntil { run.visibleTexts(main).containsAll(listOf("NIFTY 50", "NIFTY BANK", "SENSEX")) })
        // Four picked (NIFTY 50 in place of the preselected NIFTY 500) save; the overview then shows them.
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewListIndices)!!
        assertTrue(tapRow(list, "NIFTY 500", R.id.checkboxQuestion1))
        assertTrue(tapRow(list, "NIFTY 50", R.id.checkboxQuestion1))
        main.findViewById<View>(R.id.btn_Indices_Save)!!.performClick()
        assertTrue(run.waitUntil { current(main) is MarketTabFragment })
        // The overview's index strip shows the four picked (each card as its adapter binds it).
        fun strip(): List<String> {
            val overview = current(main)!!.childFragmentManager.fragments.firstOrNull { it is unnamed.MarketOverviewFragment } ?: return emptyList()
            val cards = overview.childFragmentManager.fragments.firstOrNull { it is unnamed.IndicesFragment }?.view
                ?.findViewById<RecyclerView>(R.id.recyclerViewListIndices) ?: return emptyList()
            @Suppress("UNCHECKED_CAST") val adapter = cards.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            return (0 until adapter.itemCount).mapNotNull { p ->
                val holder = adapter.createViewHolder(cards, adapter.getItemViewType(p))
                adapter.bindViewHolder(holder, p)
                texts(holder.itemView).firstOrNull { it.startsWith("NIFTY") || it == "INDIA VIX" || it == "SENSEX" || it == "BANKEX" }
            }
        }
        assertTrue(strip().toString(), run.waitUntil { strip().sorted() == listOf("INDIA VIX", "NIFTY 50", "NIFTY BANK", "NIFTY IT") })
    }

    /** The watchlist screen's settings menu entry at [position] (0 edit, 1 create, 2 manage). */
    private fun watchlistMenu(main: MainActivity, position: Int) {
        main.findViewById<View>(R.id.icon_setting)!!.performClick()
        val popup = ShadowListPopupWindow.getLatestListPopupWindow()!!
        popup.performItemClick(position)
        run.idleFor(100)
    }

    /** Jobs 23, 27, 26 (guest): create a watchlist, make it the default, delete it. */
    @Test fun createDefaultAndDeleteWatchlist() {
        val main = start()
        main.findViewById<View>(R.id.iconWatchlistSettings)!!.performClick()
        assertTrue(run.waitUntil { current(main) is AddWatchListFragment })
        watchlistMenu(main, 1)
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<EditText>(R.id.edit_watchlist_name)!!.setText("swing")
        dialog.findViewById<View>(R.id.btnCreateWL)!!.performClick()
        assertTrue(run.waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.groupInserted) })
        watchlistMenu(main, 2)
        assertTrue(run.waitUntil { current(main) is ManageWatchListFragment })
        val list = main.findViewById<RecyclerView>(R.id.recyclerManageWatchlist)!!
        assertTrue(run.waitUntil { texts(list).contains("SWING") })
        assertTrue(tapRow(list, "SWING", R.id.defaultSelectedLayout))
        assertTrue(run.waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.default_watchlist_set, "SWING") })
        assertTrue(tapRow(list, "SWING", R.id.icon_delete_manage_wl))
        assertTrue(run.waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.watchlist_deleted) })
    }

    /** Watchlist name rules: upper case, symbols cut, at most 15 characters; a blank name and a name in use refused. */
    @Test fun watchlistNameRules() {
        val main = start()
        main.findViewById<View>(R.id.iconWatchlistSettings)!!.performClick()
        assertTrue(run.waitUntil { current(main) is AddWatchListFragment })
        watchlistMenu(main, 1)
        var dialog = ShadowDialog.getLatestDialog()!!
        val name = dialog.findViewById<EditText>(R.id.edit_watchlist_name)!!
        name.setText("intraday#picks")
        assertEquals("INTRADAY", name.text.toString())
        name.setText("averylongwatchlistname")
        assertEquals("AVERYLONGWATCHL", name.text.toString())
        name.setText(" ")
        assertEquals("", name.text.toString())
        dialog.findViewById<View>(R.id.btnCreateWL)!!.performClick()
        assertEquals(main.getString(R.string.text_add_watchlist_name_msg), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        name.setText("swing")
        dialog.findViewById<View>(R.id.btnCreateWL)!!.performClick()
        assertTrue(run.waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.groupInserted) })
        watchlistMenu(main, 1)
        dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<EditText>(R.id.edit_watchlist_name)!!.setText("swing")
        dialog.findViewById<View>(R.id.btnCreateWL)!!.performClick()
        assertTrue(run.waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.groupAlreadyExists) })
    }

    /** Search rules: one letter asks nothing; two ask the server; more letters narrow the results. */
    @Test fun searchNarrowsByText() {
        val main = start()
        main.findViewById<View>(R.id.iconAddScripWatchlist)!!.performClick()
        assertTrue(run.waitUntil { current(main) is AddScripContractFragment })
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        search(main, "N")
        run.idleFor(1500)
        assertEquals(0, list.childCount)
        search(main, "NI")
        fun all() = texts(tall(list))
        assertTrue(run.waitUntil { all().contains("DHANIYA") && all().contains("NIFTY") })
        search(main, "NIF")
        run.idleFor(1500)
        assertTrue(run.waitUntil { !all().contains("DHANIYA") && all().contains("NIFTY") })
    }

    /** What the server holds for CLIENT1: GET [path] in a session of its own (REST login). */
    private fun serverGet(path: String): JsonObject {
        fun call(method: String, p: String, body: String?, token: String?): JsonObject {
            val c = URL(run.server.baseUrl() + "/" + p).openConnection() as HttpURLConnection
            c.requestMethod = method
            token?.let { c.setRequestProperty("authorization", it) }
            if (body != null) {
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.outputStream.use { it.write(body.toByteArray()) }
            }
            return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
        }
        val guest = call("POST", "auth/guest", "{}", null).getAsJsonObject("result").get("token").asString
        val token = call("POST", "auth/loginwithpin", """{"userID":"CLIENT1","password":"Pass@123","pin":"123456"}""", guest)
            .getAsJsonObject("result").get("token").asString
        return call("GET", path, null, token).getAsJsonObject("result")
    }

    private fun serverGroups(): Map<String, Boolean> =
        serverGet("group/groupslive").getAsJsonArray("groupList")
            .associate { it.asJsonObject.get("groupName").asString to it.asJsonObject.get("isDefault").asBoolean }

    /** Logs CLIENT1 in and goes back from the Sell Authorization that follows to the market watch. */
    private fun userMarketWatch(): MainActivity {
        val main = run.login()
        // The app puts Sell Authorization over the watch after login; back shows the watch.
        assertTrue(run.waitUntil { current(main) is unnamed.SellAuthorizationFragment })
        main.onBackPressed()
        assertTrue(run.waitUntil { current(main) is WatchListFragment && run.visibleTexts(main).containsAll(listOf("My Watchlist", "RELIANCE")) })
        return main
    }

    /** Jobs 23, 27, 26 (logged in): create two watchlists, make one the default, delete it; the server and the rows follow. */
    @Test fun userCreatesDefaultsAndDeletesWatchlist() {
        val main = userMarketWatch()
        main.findViewById<View>(R.id.iconWatchlistSettings)!!.performClick()
        assertTrue(run.waitUntil { current(main) is AddWatchListFragment })
        for (name in listOf("SWING", "LONGTERM")) {
            ShadowToast.reset()
            watchlistMenu(main, 1)
            val dialog = ShadowDialog.getLatestDialog()!!
            dialog.findViewById<EditText>(R.id.edit_watchlist_name)!!.setText(name)
            dialog.findViewById<View>(R.id.btnCreateWL)!!.performClick()
            assertTrue(run.waitUntil { serverGroups().containsKey(name) })
            // The reply's message, then the watchlist screen again.
            assertTrue(run.waitUntil { ShadowToast.getTextOfLatestToast() == "Group created" })
            run.idleFor(200)
        }
        watchlistMenu(main, 2)
        assertTrue(run.waitUntil { current(main) is ManageWatchListFragment })
        val list = main.findViewById<RecyclerView>(R.id.recyclerManageWatchlist)!!
        assertTrue(run.waitUntil { texts(list).contains("SWING") })
        assertTrue(tapRow(list, "SWING", R.id.defaultSelectedLayout))
        assertTrue(run.waitUntil { serverGroups()["SWING"] == true })
        assertTrue(tapRow(list, "SWING", R.id.icon_delete_manage_wl))
        assertTrue(run.waitUntil { !serverGroups().containsKey("SWING") })
        // The rows left show the lists left, each under its own name.
        fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.scripTitle)!!.text.toString() }
        assertTrue("${names()}", run.waitUntil { names() == listOf("My Watchlist", "LONGTERM") })
    }

    /**
     * Job 41 (logged in): a market-watch row's Ladder opens the price ladder; a long press on a row's
     * buy side places a BUY at its price, and the summary names the scrip as the order form does.
     */
    @Test fun userOpensPriceLadder() {
        val main = userMarketWatch()
        rowAction(main, "RELIANCE", R.id.childLadder)
        assertTrue(run.waitUntil { current(main) is LadderFragment })
        assertTrue(run.waitUntil { run.visibleTexts(main).containsAll(listOf("RELIANCE-EQ NSECM", "Square Off")) })
        val ladder = main.findViewById<RecyclerView>(R.id.ladderRecyclerView)!!
        assertTrue(run.waitUntil { ladder.childCount > 0 })
        // The first visit's tour shows its steps one by one; a tap on each goes on.
        run.idleFor(500)
        repeat(8) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.view.ViewGroup>(android.R.id.content)?.getChildAt(0)?.performClick()
            run.idleFor(200)
        }
        val before = ShadowDialog.getLatestDialog()
        val row = ladder.getChildAt(0)
        row.findViewById<View>(R.id.ladderLeft)!!.performLongClick()
        // The confirmation, then the transaction password (none is stored yet), answered as a user does.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        repeat(2) {
            run.idleFor(300)
            val prompt = ShadowDialog.getLatestDialog() as android.app.AlertDialog
            edit(prompt.window!!.decorView)?.setText("Trade@123")
            prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val summary = { ShadowDialog.getLatestDialog()?.takeIf { it !== before }?.findViewById<TextView>(R.id.scripValue) }
        assertTrue(run.waitUntil { summary() != null })
        assertEquals("RELIANCE-EQ (NSECM)", summary()!!.text.toString())
        val shown = texts(summary()!!.rootView)
        assertTrue(shown.toString(), shown.containsAll(listOf("BUY", row.findViewById<TextView>(R.id.ladderPrice)!!.text.toString())))
    }

    private fun findWebView(v: View): WebView? {
        if (v is WebView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findWebView(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Job 24 (logged in): the watchlist's "+" opens the search; a tapped result joins the user's watchlist on the server and the watch. */
    @Test fun userSearchesAndAddsScripToWatchlist() {
        val main = userMarketWatch()
        addWiproFromSearch(main)
        assertTrue(serverGet("group/symbolslive?groupName=My%20Watchlist").toString().contains("3787"))
        // Back on the watch, the added scrip shows without a reload.
        main.onBackPressed()
        assertTrue(watchShows(main, "WIPRO"))
    }

    /** Job 25 (logged in): the watchlist editor's delete on a scrip row, then Save: the server's watchlist drops it. */
    @Test fun userRemovesScripFromWatchlist() {
        val main = userMarketWatch()
        main.findViewById<View>(R.id.iconWatchlistSettings)!!.performClick()
        assertTrue(run.waitUntil { current(main) is AddWatchListFragment })
        watchlistMenu(main, 0)
        assertTrue(run.waitUntil { current(main) is unnamed.EditWatchlistFragment })
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The rows show no text of their own: the row of SBIN is found by the editor's data.
        val editor = current(main) as unnamed.EditWatchlistFragment
        fun names() = editor.groupViewModel.dataProvider?.let { p -> (0 until p.groupCount).map { p.getGroupItem(it).instrumentData?.name } }
        assertTrue(run.waitUntil { list.childCount == 4 && names()?.contains("SBIN") == true })
        list.getChildAt(names()!!.indexOf("SBIN")).findViewById<View>(R.id.icon_delete)!!.performClick()
        assertTrue(run.waitUntil { names()?.contains("SBIN") == false && list.childCount == 3 })
        main.findViewById<View>(R.id.btn_save)!!.performClick()
        assertTrue(run.waitUntil { !serverGet("group/symbolslive?groupName=My%20Watchlist").toString().contains("3045") })
        assertTrue(serverGet("group/symbolslive?groupName=My%20Watchlist").toString().contains("2885"))
    }

    /**
     * Job 63 (from 36, logged in): the NIFTY option chain's 22000 CE bought and 22300 CE sold, one lot
     * each, make a bull call spread: the pay-off shows both legs with their sides and the net premium
     * as the max loss; Place Order asks the transaction password, then the server holds one NRML
     * market order per leg, on the side picked.
     */
    @Test fun userBuildsPayOffFromOptionChainAndPlacesLegs() {
        val main = run.login()
        run.drawer(main, "Option Chain")
        assertTrue(run.waitUntil { current(main) is AddScripContractFragment })
        search(main, "NI")
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertTrue(run.waitUntil { list.childCount > 0 })
        // Picked by its index (series SPOT): the chain is that of the index's first word, NIFTY.
        assertTrue(run.waitUntil { tapRow(tall(list), "NIFTY 50") })
        assertTrue(run.waitUntil { current(main) is OptionChainFragment })
        val chain = main.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertTrue(run.waitUntil { texts(tall(chain)).containsAll(listOf("21700.0", "22000.0", "22400.0")) })
        pickLeg(chain, "22000.0", R.id.ceClickArea, buy = true)
        pickLeg(chain, "22300.0", R.id.ceClickArea, buy = false)
        // A PE quantity off the lot size is refused, as on the CE side: the dialog stays with the error.
        (0 until chain.childCount).map { chain.getChildAt(it) }.first { texts(it).contains("22400.0") }.findViewById<View>(R.id.peClickArea)!!.performClick()
        val pe = ShadowDialog.getLatestDialog()!!
        pe.findViewById<EditText>(R.id.countOptionChain)!!.setText("70")
        pe.findViewById<View>(R.id.btnSaveOptionChain)!!.performClick()
        assertTrue(pe.isShowing)
        assertEquals("Please select quantity in lot size", pe.findViewById<TextView>(R.id.errorTextOCDialog)!!.text.toString())
        pe.findViewById<View>(R.id.lblCloseOptionChain)!!.performClick()
        main.findViewById<View>(R.id.btnPayOffCharts)!!.performClick()
        assertTrue(run.waitUntil { current(main) is PayOffFragment })
        val maxLoss = main.findViewById<TextView>(R.id.edt_max_loss)!!
        assertTrue(run.waitUntil { maxLoss.text.isNotEmpty() })
        val payOff = current(main)!!.requireView()
        fun shown(id: Int) = payOff.findViewById<TextView>(id)!!.text.toString()
        assertEquals(listOf("B", "50", "22000.0", "S", "-50", "22300.0"),
            listOf(shown(R.id.txtB), shown(R.id.txtQtyAvailable), shown(R.id.txtScripValue), shown(R.id.txtS), shown(R.id.txtQtyAvailable1), shown(R.id.txtScripValue1)))
        val net = shown(R.id.txtLTPAvailable).toDouble() - shown(R.id.txtLTPAvailable1).toDouble()
        assertEquals(String.format(java.util.Locale.US, "%.2f", -net * 50), maxLoss.text.toString())
        main.findViewById<View>(R.id.btnPlaceOrderPayOff)!!.performClick()
        val password = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        password.findViewById<EditText>(R.id.inputTransPwd)!!.setText("Trade@123")
        password.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(run.waitUntil { ShadowDialog.getLatestDialog().let { it !== password && texts(it.window!!.decorView).contains("Order placed successfully") } })
        val orders = serverGet("orderbook/getorderbook").getAsJsonArray("orderList").map { it.asJsonObject }
        assertEquals(mapOf("NIFTY 31DEC26 22000 CE" to "BUY", "NIFTY 31DEC26 22300 CE" to "SELL"),
            orders.associate { it.get("dTradingSym").asString to it.get("action").asString })
        assertTrue(orders.toString(), orders.all { it.get("quantity").asString == "50" &&
            it.get("orderType").asString == "Market" && it.get("productType").asString == "NRML" })
    }

    /** Taps the CE or PE side of the option-chain row of [strike], sets its dialog's toggle (Sell until tapped) and saves the one-lot quantity it offers. */
    private fun pickLeg(chain: RecyclerView, strike: String, side: Int, buy: Boolean) {
        val row = (0 until chain.childCount).map { chain.getChildAt(it) }.first { texts(it).contains(strike) }
        row.findViewById<View>(side)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()!!
        val toggle = dialog.findViewById<android.widget.ToggleButton>(R.id.btnToggle)!!
        if (buy) toggle.performClick()
        assertEquals(if (buy) "Buy" else "Sell", toggle.text.toString())
        dialog.findViewById<View>(R.id.btnSaveOptionChain)!!.performClick()
    }
}
