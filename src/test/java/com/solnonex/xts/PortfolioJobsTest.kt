package com.solnonex.xts

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.ExpandableParentModel
import unnamed.NavigationAdapter

/** Portfolio jobs driven from their screens as CLIENT1: holdings, eDIS, funds, logs, GTT book, SIP book. */
@RunWith(RobolectricTestRunner::class)
class PortfolioJobsTest {
    private val run = AppRun()

    @After fun tearDown() = run.stop()

    private fun shown(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.container)

    /** CLIENT1's MainActivity with the drawer loaded, as login leaves it (the sell-authorisation list may show first). */
    private fun loggedIn(): MainActivity {
        val main = run.login()
        assertTrue(run.waitUntil { run.menuCount(main) > 0 })
        while (org.robolectric.Shadows.shadowOf(main).nextStartedActivity != null) Unit
        return main
    }

    private fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString().trim())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Lays the list out at a phone-like size and returns its rows' texts. */
    private fun rows(list: RecyclerView): List<List<String>> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /** The logged-in MainActivity past the sell-authorisation list the app shows after login. */
    private fun start(): MainActivity {
        val main = loggedIn()
        if (run.waitUntil(3000) { shown(main) is unnamed.SellAuthorizationFragment }) { main.onBackPressed(); run.idleFor(300) }
        return main
    }

    /** A MainActivity started the way the login hands on a target screen ("navigationScreenName"). */
    private fun routedTo(screen: Class<*>, before: (MainActivity) -> Unit = {}): MainActivity {
        before(loggedIn())
        val intent = Intent(run.context, MainActivity::class.java).putExtra("navigationScreenName", screen.name)
        val main = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        run.idleFor(500)
        return main
    }

    private fun textOf(main: MainActivity, id: Int) = shown(main)!!.requireView().findViewById<TextView>(id)!!.text.toString()

    /** Job 54 + rule: Holdings lists the seeded holdings; each row's P&L is (last price - average price) x quantity. */
    @Test fun holdingsListQuantitiesAndProfit() {
        val main = start()
        run.drawer(main, "Holdings")
        assertTrue(run.waitUntil { shown(main) is unnamed.HoldingFragment })
        val list = shown(main)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view_Holding)!!
        assertTrue(run.waitUntil { (list.adapter?.itemCount ?: 0) == 3 })
        assertEquals("Total Holdings: 3", textOf(main, R.id.holdingCount))
        val average = mapOf("RELIANCE" to 2450.5, "TCS" to 3520.0, "SBIN" to 605.25)
        val quantity = mapOf("RELIANCE" to 40, "TCS" to 10, "SBIN" to 100)
        val rows = rows(list)
        assertEquals(listOf("RELIANCE", "TCS", "SBIN"), rows.map { it[0] })
        for (row in rows) {
            val ltp = row[1].replace(",", "").toDouble()
            assertEquals(row.toString(), quantity[row[0]].toString(), row[3])
            val pnl = (ltp - average[row[0]]!!) * quantity[row[0]]!!
            assertEquals(row.toString(), pnl, row[4].replace(",", "").toDouble(), 0.01)
            assertEquals(row.toString(), "(%.2f%%)".format(pnl / (average[row[0]]!! * quantity[row[0]]!!) * 100), row[5])
        }
    }

    /** Job 55: after login the sell-authorisation list; Authorize posts the acknowledgement to the depository page. */
    @Test fun authoriseHoldingsPostsToDepositoryPage() {
        val main = loggedIn()
        assertTrue(run.waitUntil { shown(main) is unnamed.SellAuthorizationFragment })
        assertTrue(run.visibleTexts(main).containsAll(listOf("RELIANCE", "TCS", "SBIN")))
        main.findViewById<View>(R.id.sellAuthChecked)!!.performClick()
        main.findViewById<View>(R.id.buttonAuthorize)!!.performClick()
        assertTrue(run.waitUntil { shown(main) is unnamed.AuthWebViewFragment })
        // The web view posts these values to <base URL>/edis (WebView.postUrl; Robolectric loads no page).
        val ack = shown(main)!!.requireArguments().getParcelable<com.solnonex.xts.data.models.holdings.AcknowledgementResponse>("detailsModel")!!
        assertTrue(ack.toString(), ack.eDISUrl.startsWith(run.server.baseUrl()) && ack.reqId.isNotEmpty())
        assertTrue(ack.transDtls, ack.transDtls.contains("INE002A01018") && ack.transDtls.contains("INE062A01020"))
    }

    /**
     * Job 57: Funds (drawer) shows the client's limits from the server. The drawer shows the (still
     * empty) positions first: an empty list leaves the session alone, so Logs opens without a login.
     */
    @Test fun fundsShowServerBalance() {
        val main = start()
        run.drawer(main, "Funds")
        assertTrue(run.waitUntil { shown(main) is unnamed.BalanceFragment })
        assertTrue(run.waitUntil { textOf(main, R.id.lbl_cashAvailableValue) == "500000.00" })
        assertEquals("0.00", textOf(main, R.id.lbl_marginUtilizeValue))
        assertEquals("500000.00", textOf(main, R.id.lbl_netMarginAvailableValue))
        run.drawer(main, "Logs")
        assertTrue(run.waitUntil { shown(main) is unnamed.LogsFragment })
    }

    /** Sends [body] to the server as the logged-in app would (header "authorization"); returns the reply. */
    private fun call(method: String, path: String, body: String, token: String): String {
        val c = java.net.URL(run.server.baseUrl() + "/" + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method; c.doOutput = true
        c.setRequestProperty("authorization", token); c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        val code = c.responseCode
        val text = (if (code < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        assertTrue("$path -> $code $text", code < 400)
        return text
    }

    /** The app's session token (any screen's view model data manager), to set up server state over HTTP. */
    private fun token(vm: unnamed.BaseViewModel<*>): String = vm.dataManager.getAccessToken()

    private fun shownView(main: MainActivity, test: (View) -> Boolean): View? {
        var found: View? = null
        fun walk(v: View) {
            if (found != null || !v.isShown) return
            if (test(v)) { found = v; return }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(main.window.decorView)
        return found
    }

    private val order = """{"exchangeSegment":"NSECM","exchangeInstrumentID":2885,"orderSide":"BUY","productType":"CNC","orderType":"Market","orderQuantity":2,"timeInForce":"DAY"}"""

    /**
     * Job 64: Logs opens on the order logs (the order's status trail, loaded as the screen opens);
     * tapping Trade Logs in its picker shows the order's fill (trade logs), as the server logged them.
     */
    @Test fun logsListOrderTrailAndTrade() {
        val main = start()
        run.drawer(main, "Logs")
        assertTrue(run.waitUntil { shown(main) is unnamed.LogsFragment })
        val id = com.google.gson.JsonParser.parseString(call("POST", "order", order, token((shown(main) as unnamed.LogsFragment).orderLogsViewModel)))
            .asJsonObject.getAsJsonObject("result").get("orderID").asString
        // Opened again (the order now exists): the order logs load with the screen, the picker untouched.
        main.onBackPressed(); run.idleFor(300)
        run.drawer(main, "Logs")
        assertTrue(run.waitUntil { shown(main) is unnamed.LogsFragment })
        assertTrue(run.visibleTexts(main).toString(), run.waitUntil {
            run.visibleTexts(main).any { it.endsWith("| $id | BUY 2 RELIANCE NSECM CNC Market @ MKT | Complete") } })
        val trail = run.visibleTexts(main).filter { it.contains("| $id |") }.map { it.substringAfterLast("| ") }
        assertEquals(listOf("Complete", "Open", "PendingNew"), trail)
        // A tap on the picker opens its list; a tap on the Trade Logs row picks it.
        val spinner = shown(main)!!.requireView().findViewById<android.widget.Spinner>(R.id.spinner_logs)!!
        assertTrue(spinner.isShown && spinner.width > 0 && spinner.height > 0)
        spinner.performClick(); run.idleFor(300)
        val list = org.robolectric.Shadows.shadowOf(main.application).latestPopupWindow!!.contentView as android.widget.ListView
        val trade = (0 until list.adapter.count).first { list.adapter.getItem(it) == main.getString(R.string.tradeLogs) }
        list.performItemClick(list.getChildAt(trade - list.firstVisiblePosition), trade, list.adapter.getItemId(trade))
        assertTrue(run.visibleTexts(main).toString(), run.waitUntil {
            run.visibleTexts(main).any { it.contains("| $id | BUY 2 RELIANCE NSECM CNC @ ") } })
    }

    /** Job 58: GTT Book lists the client's GTT order; Cancel on its row cancels it on the server. */
    @Test fun gttBookListsAndCancels() {
        val main = start()
        run.drawer(main, "GTT Book")
        assertTrue(run.waitUntil { shown(main) is unnamed.GttOrderBookFragment })
        val vm = (shown(main) as unnamed.GttOrderBookFragment).gttBookViewModel
        call("POST", "order/gttplaceorder", """{"exchangeSegment":"NSECM","exchangeInstrumentID":3045,"orderSide":"BUY","productType":"CNC","orderType":"Limit","quantity":5,"limitPrice":700,"stopPrice":705}""", token(vm))
        main.onBackPressed(); run.idleFor(300)
        run.drawer(main, "GTT Book")
        assertTrue(run.visibleTexts(main).toString(), run.waitUntil { run.visibleTexts(main).containsAll(listOf("SBIN", "EQ", "Active")) })
        run.tap(shownView(main) { it is TextView && it.text.toString() == "SBIN" }!!)
        shownView(main) { it.id == R.id.block_cancel }!!.performClick(); run.idleFor(300)
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<View>(R.id.btnCancelOrder)!!.performClick()
        assertTrue(run.waitUntil { get("orderbook/gttorderbook", token(vm)).let { !it.contains("Active") } })
    }

    /** Job 61: the SIP order book (post-login route) lists the client's SIP; Delete in its details sheet removes it on the server. */
    @Test fun sipBookListsAndDeletes() {
        var t = ""
        val main = routedTo(unnamed.SipOrderBookFragment::class.java) { first ->
            run.drawer(first, "Logs")
            assertTrue(run.waitUntil { shown(first) is unnamed.LogsFragment })
            t = token((shown(first) as unnamed.LogsFragment).orderLogsViewModel)
            call("POST", "order/sip", """{"requestType":"AddUpdate","ExchangeSegment":"NSECM","ExchangeInstrumentID":1594,"SIPType":"Quantity","SIPValue":3,"SIPFrequency":"MONTHLY","StartDate":"Jan 05 2027 10:00:00","EndDate":"Dec 05 2027 10:00:00","SIPRequestType":"BUY"}""", t)
        }
        if (run.waitUntil(3000) { shown(main) is unnamed.SellAuthorizationFragment }) { main.onBackPressed(); run.idleFor(300) }
        assertTrue(run.waitUntil { shown(main) is unnamed.SipOrderBookFragment })
        assertTrue(run.visibleTexts(main).toString(), run.waitUntil { run.visibleTexts(main).containsAll(listOf("INFY", "MONTHLY", "BUY", "3")) })
        shownView(main) { it.id == R.id.detailsButton }!!.performClick(); run.idleFor(300)
        val sheet = ShadowDialog.getLatestDialog()!!
        assertTrue(texts(sheet.window!!.decorView).containsAll(listOf("INFY", "MONTHLY", "CNC", "3")))
        sheet.findViewById<View>(R.id.btnConfirmSipOrder)!!.performClick()
        assertTrue(run.waitUntil { !get("order/sip", t).contains("INFY") })
        assertTrue(run.waitUntil { !run.visibleTexts(main).contains("INFY") })
    }

    private fun get(path: String, token: String): String {
        val c = java.net.URL(run.server.baseUrl() + "/" + path).openConnection() as java.net.HttpURLConnection
        c.setRequestProperty("authorization", token)
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    /** Job 60: the search for a SIP (code 24) -> INFY opens the SIP form; quantity, frequency, start date, Place and Confirm put the SIP on the server. */
    @Test fun sipOrderPlaced() {
        val main = start()
        // The app's SIP route (navigationScreenName SearchFragment + SIP_ORDER) selects tab 3 and drops the 24, as the
        // first commit's MainTabFragment.selectTabAndSetDashboard does: the search is opened with code 24 as its callers open it.
        val search = unnamed.AddScripContractFragment().apply { arguments = android.os.Bundle().apply { putInt("navigationScreenName", 24) } }
        main.supportFragmentManager.beginTransaction().replace(R.id.container, search).addToBackStack(null).commit(); run.idleFor(300)
        val field = main.findViewById<android.widget.EditText>(R.id.autoCompleteSearchInstrument)!!
        field.requestFocus(); org.robolectric.Shadows.shadowOf(main).setCurrentFocus(field); field.setText("IN")
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertTrue(run.waitUntil { rows(list).any { it.contains("INFY") } })
        val r = rows(list).indexOfFirst { it.contains("INFY") && it.any { x -> x.startsWith("NSE") } }
        list.getChildAt(if (r >= 0) r else rows(list).indexOfFirst { it.contains("INFY") }).performClick(); run.idleFor(300)
        assertTrue(run.waitUntil { shown(main) is unnamed.SipOrderFragment })
        val sip = shown(main) as unnamed.SipOrderFragment
        val form = sip.requireView()
        assertTrue(run.waitUntil { form.findViewById<TextView>(R.id.toolbarScripDisplayName)!!.text.contains("INFY") })
        form.findViewById<android.widget.EditText>(R.id.txtSipQuantity)!!.setText("3")
        form.findViewById<android.widget.Spinner>(R.id.spinnerFrequency)!!.setSelection(3)
        form.findViewById<View>(R.id.btnCalenderSD)!!.performClick(); run.idleFor(100)
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, 3) }
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH))
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); run.idleFor(100)
        form.findViewById<View>(R.id.btnSipPlaceOrder)!!.performClick(); run.idleFor(300)
        var d = ShadowDialog.getLatestDialog()!!
        if (d is android.app.AlertDialog) {
            fun edit(v: View): android.widget.EditText? = v as? android.widget.EditText
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
            edit(d.window!!.decorView)!!.setText("Trade@123")
            d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); run.idleFor(300)
            d = ShadowDialog.getLatestDialog()!!
        }
        assertTrue(texts(d.window!!.decorView).toString(), texts(d.window!!.decorView).containsAll(listOf("INFY-EQ NSECM", "MONTHLY", "3")))
        d.findViewById<View>(R.id.btnConfirmSipOrder)!!.performClick()
        val t = token(sip.sipViewModel)
        assertTrue(run.waitUntil { get("order/sip", t).contains("1594") })
        val saved = com.google.gson.JsonParser.parseString(get("order/sip", t)).asJsonObject.getAsJsonObject("result")
            .getAsJsonArray("SIPInstructionInfos").single().asJsonObject
        assertEquals(listOf("NSECM", "Quantity", "3", "MONTHLY", "BUY", "Active"),
            listOf("ExchangeSegment", "SIPType", "SIPValue", "SIPFrequency", "SIPRequestType", "SIPStatus").map { saved.get(it).asString })
    }
}
