package com.solnonex.xts

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.arhamshare.xts.R
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Orders and portfolio jobs, driven from their screens as a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    private val run = AppRun()
    private val events = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String>>()

    init { run.server.addListener { kind, _, json -> events.add(kind to json.toString()) } }

    @After fun tearDown() = run.stop()



    /** Views under [root] (shown ones only) that satisfy [test], in layout order. */
    private fun views(root: View, test: (View) -> Boolean): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (test(v)) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun textView(a: Activity, text: String): TextView? =
        views(a.window.decorView) { it is TextView && it.text.toString().trim() == text }.firstOrNull() as TextView?

    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    private fun current(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.container)

    private fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** The logged-in user's MainActivity past the sell-authorisation list the app shows after login. */
    private fun start(): MainActivity {
        val main = run.login()
        if (current(main) is unnamed.SellAuthorizationFragment) { main.onBackPressed(); run.idleFor(300) }
        return main
    }

    /** Taps the row showing [text] (its clickable ancestor), then the action [id] it shows. */
    private fun rowAction(main: MainActivity, text: String, id: Int) {
        assertTrue("no row $text: ${run.visibleTexts(main)}", run.waitUntil { textView(main, text) != null })
        // A list refreshed by live data may rebind under the first tap: tap again until the row's actions show.
        for (attempt in 0 until 4) {
            if (views(main.window.decorView) { it.id == id }.isNotEmpty()) break
            textView(main, text)?.let { run.tap(it) }
            run.waitUntil(1500) { run.idleFor(100); views(main.window.decorView) { it.id == id }.isNotEmpty() }
        }
        val action = views(main.window.decorView) { it.id == id }.firstOrNull()
            ?: throw AssertionError("no action after tapping $text: ${run.visibleTexts(main)}")
        action.performClick(); run.idleFor(300)
    }

    /** The last state the server announced for each order id (its "order" events). */
    private fun serverOrders(): Map<String, com.google.gson.JsonObject> {
        val out = LinkedHashMap<String, com.google.gson.JsonObject>()
        for ((kind, json) in events) if (kind == "order") {
            val o = com.google.gson.JsonParser.parseString(json).asJsonObject
            out[o.get("orderID").asString] = o
        }
        return out
    }

    private fun latestDialog(): android.app.Dialog? = ShadowDialog.getLatestDialog()

    private fun dialogTexts(d: android.app.Dialog) = texts(d.window!!.decorView).filter { it.isNotBlank() }

    /** Holdings (drawer) -> the row of [symbol] -> Buy: the place-order screen, once its form is filled in. */
    private fun openBuyFromHoldings(main: MainActivity, symbol: String = "RELIANCE"): View {
        run.drawer(main, "Holdings")
        assertTrue(run.waitUntil { current(main) is unnamed.HoldingFragment && textView(main, symbol) != null })
        rowAction(main, symbol, R.id.childBuy)
        assertTrue(run.waitUntil { current(main) is unnamed.OrderFragment })
        val form = current(main)!!.requireView()
        assertTrue(run.waitUntil { (form.v<android.widget.Spinner>(R.id.spinnerOrderType).adapter?.count ?: 0) > 0 })
        return form
    }

    /** Swipes the place button; answers the transaction password prompt and the preview as asked. */
    private fun swipeAndConfirm(form: View, transactionPassword: String = "Trade@123") {
        val before = latestDialog()
        form.v<com.ebanx.swipebtn.SwipeButton>(R.id.btnPlaceOrder).toggleState()
        run.idleFor(300)
        var d = latestDialog()
        if (d != before && d?.findViewById<EditText>(R.id.inputTransPwd) != null) {
            d.findViewById<EditText>(R.id.inputTransPwd)!!.setText(transactionPassword)
            (d as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            run.idleFor(300)
            d = latestDialog()
        }
        d?.findViewById<View>(R.id.btnConfirmOrder)?.performClick()
    }

    /** True once a summary shown after [before] (the last dialog before the swipe) names the scrip as the form does. */
    private fun summaryNames(before: android.app.Dialog?, scrip: String = "RELIANCE-EQ (NSECM)") = run.waitUntil {
        latestDialog()?.takeIf { it !== before }?.findViewById<TextView>(R.id.scripValue)?.text?.toString() == scrip
    }

    /** Places a BUY from the holdings row; returns the dialog the app shows once the server answers. */
    private fun placeBuy(main: MainActivity, qty: String, price: String? = null, symbol: String = "RELIANCE",
                         transactionPassword: String = "Trade@123"): android.app.Dialog {
        val form = openBuyFromHoldings(main, symbol)
        form.v<EditText>(R.id.txtQuantity).setText(qty)
        if (price != null) form.v<EditText>(R.id.txtPrice).setText(price)
        val n = events.size
        swipeAndConfirm(form, transactionPassword)
        run.waitUntil { latestDialog()?.findViewById<View>(R.id.btnConfirmOrder) == null && latestDialog()?.isShowing == true &&
            (events.size > n || latestDialog()?.findViewById<EditText>(R.id.inputTransPwd) == null) }
        run.waitUntil(3000) { false }
        return latestDialog()!!
    }

    /** Drawer "Order / Trades": the order book tab, once it lists [symbol]. */
    private fun openOrderBook(main: MainActivity, symbol: String = "RELIANCE") {
        run.drawer(main, "Order / Trades")
        assertTrue(run.waitUntil { current(main) is unnamed.OrderStatusTabFragment })
        assertTrue("order book: ${run.visibleTexts(main)}", run.waitUntil { textView(main, symbol) != null })
    }

    /** Job 42: a regular limit BUY placed from the place-order screen reaches the server and its order number is shown. */
    @Test fun placeRegularOrder() {
        val main = start()
        val done = placeBuy(main, "2")
        val order = serverOrders().values.single()
        assertEquals("BUY", order.get("action").asString)
        assertEquals("2", order.get("quantity").asString)
        assertEquals("CNC", order.get("productType").asString)
        assertTrue(dialogTexts(done).toString(), dialogTexts(done).contains(order.get("orderID").asString))
        // The summary names the scrip and its segment (the order's "<id>_<segment>" symbol).
        assertTrue(dialogTexts(done).toString(), dialogTexts(done).contains("RELIANCE-EQ (NSECM)"))
        // The form's order-type list names each type once.
        val types = current(main)!!.requireView().v<android.widget.Spinner>(R.id.spinnerOrderType).adapter.let { a -> (0 until a.count).map { a.getItem(it) } }
        assertEquals(types.distinct(), types)
    }

    /** Jobs 48 and 46: an open order is listed in the order book; cancelling it there cancels it on the server. */
    @Test fun orderBookListsAndCancelsOpenOrder() {
        val main = start()
        placeBuy(main, "1", "2800")
        val id = serverOrders().keys.single()
        assertEquals("Open", serverOrders()[id]!!.get("nowOrderStatus").asString)
        openOrderBook(main)
        rowAction(main, "RELIANCE", R.id.block_cancel)
        latestDialog()!!.findViewById<View>(R.id.btnCancelOrder)!!.performClick()
        assertTrue(run.waitUntil { serverOrders()[id]!!.get("nowOrderStatus").asString == "Cancelled" })
    }

    /** Tab 3 "Position": the positions screen, once it lists [symbol]. */
    private fun openPositions(main: MainActivity, symbol: String = "RELIANCE") {
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout_dashboard)!!.getTabAt(3)!!.select()
        run.idleFor(300)
        assertTrue(run.waitUntil { current(main) is unnamed.PositionsFragment })
        assertTrue("positions: ${run.visibleTexts(main)}", run.waitUntil { textView(main, symbol) != null })
    }

    private fun serverPositions(): List<com.google.gson.JsonObject> =
        events.filter { it.first == "position" }.map { com.google.gson.JsonParser.parseString(it.second).asJsonObject }

    /** Job 45: Modify on the order book row opens the order form; the new quantity reaches the server. */
    @Test fun modifyOpenOrder() {
        val main = start()
        placeBuy(main, "1", "2800")
        val id = serverOrders().keys.single()
        openOrderBook(main)
        rowAction(main, "RELIANCE", R.id.order_block_ic_edit)
        assertTrue(run.waitUntil { current(main) is unnamed.OrderFragment })
        val form = current(main)!!.requireView()
        assertTrue(run.waitUntil { form.v<EditText>(R.id.txtQuantity).text.toString() == "1" })
        form.v<EditText>(R.id.txtQuantity).setText("3")
        val before = latestDialog()
        swipeAndConfirm(form)
        assertTrue(events.toString(), run.waitUntil { serverOrders()[id]!!.get("quantity").asString == "3" })
        assertTrue(summaryNames(before))
    }

    /** Job 49: History on the order book row lists the order's status trail. */
    @Test fun orderHistory() {
        val main = start()
        placeBuy(main, "1", "2800")
        openOrderBook(main)
        rowAction(main, "RELIANCE", R.id.childHistory)
        assertTrue(run.waitUntil { current(main) is unnamed.OrderHistoryFragment })
        assertTrue(run.visibleTexts(main).toString(), run.waitUntil { run.visibleTexts(main).any { it.contains("Open") } })
    }

    /** Job 51: the bought position is listed with its quantity, buy price, LTP and MTM = quantity x (LTP - buy price). */
    @Test fun positionsShowMtm() {
        val main = start()
        placeBuy(main, "2")
        val buyPrice = serverPositions().last().get("buyAveragePrice").asString
        openPositions(main)
        // The row: symbol, net quantity, LTP, average buy price, MTM, product. Positions kept from
        // an earlier load show until the server's answer replaces them, and the MTM follows the LTP
        // once the latest tick is in.
        fun shown() = run.visibleTexts(main).let { it.subList(it.indexOf("RELIANCE"), it.size) }
        fun mtm(row: List<String>) = String.format(java.util.Locale.ENGLISH, "%.2f", 2 * (row[2].toDouble() - row[3].toDouble()))
        assertTrue(run.waitUntil { shown()[1] == "2" && shown()[3].toDouble() == buyPrice.toDouble() && shown()[4] == mtm(shown()) })
        val shown = run.visibleTexts(main)
        val row = shown.subList(shown.indexOf("RELIANCE"), shown.size)
        assertEquals(shown.toString(), "2", row[1])
        assertEquals(buyPrice.toDouble(), row[3].toDouble(), 1e-9)
        assertEquals(mtm(row), row[4])
        assertEquals("CNC", row[5])
        // The loaded positions are kept for the mode the spinner shows.
        val dm = main.mainViewModel.getDataManager()
        val dayWise = main.findViewById<android.widget.Spinner>(R.id.spinnerDayNet)!!.selectedItem == "Day Wise"
        assertTrue((if (dayWise) dm.getPositionData() else dm.getNetPositionData()).groupCount > 0)
    }

    /** Job 52: squaring off the position from its sheet sends a market SELL of its quantity to the server. */
    @Test fun squareOffPosition() {
        val main = start()
        placeBuy(main, "2")
        openPositions(main)
        rowAction(main, "RELIANCE", R.id.childInfo)
        latestDialog()!!.findViewById<View>(R.id.btnSquareOff)!!.performClick()
        run.idleFor(300)
        val dialog = latestDialog()!!
        assertEquals("2", dialog.findViewById<EditText>(R.id.txtQtyToSquareOff)!!.text.toString())
        dialog.findViewById<View>(R.id.btnSquareOff)!!.performClick()
        // A market SELL for the whole open quantity (the server's RMS then asks CLIENT1 for eDIS authorisation of delivery sells).
        assertTrue(run.waitUntil { serverOrders().values.any { it.get("action").asString == "SELL" && it.get("quantity").asString == "2" && it.get("orderType").asString == "Market" } })
    }

    /** Job 56: the Dashboard tab shows the client's funds and portfolio summary. */
    @Test fun dashboardShowsSummary() {
        val main = start()
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout_dashboard)!!.getTabAt(2)!!.select()
        assertTrue(run.waitUntil { current(main) is unnamed.DashboardFragment })
        run.waitUntil(8000) { run.visibleTexts(main).any { it.replace(",", "").contains("500000") } }
        println("dashboard: ${run.visibleTexts(main)}")
        assertTrue(run.visibleTexts(main).any { it.replace(",", "").contains("500000") })
    }

    /** Job 50: the filled order shows in the trade book; a trade filled while the book is open stays listed when a status is picked. */
    @Test fun tradeBook() {
        val main = start()
        placeBuy(main, "2")
        placeBuy(main, "1", "2800")
        openOrderBook(main)
        val tabs = views(main.window.decorView) { it is com.google.android.material.tabs.TabLayout }.last() as com.google.android.material.tabs.TabLayout
        tabs.getTabAt(1)!!.select()
        val host = current(main)!!
        assertTrue(run.waitUntil { host.childFragmentManager.fragments.any { it is unnamed.TradeBookFragment && it.view?.isShown == true } })
        val tradeBook = host.childFragmentManager.fragments.first { it is unnamed.TradeBookFragment }.requireView()
        assertTrue(texts(tradeBook).toString(), run.waitUntil { texts(tradeBook).contains("RELIANCE") })
        // The price falls to the open limit BUY, which fills; its trade is pushed to the open book.
        val list = tradeBook.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewTradeBook)
        run.waitUntil(3000) { false }
        run.server.setPrice("NSECM", 2885, 2790.0)
        assertTrue(run.waitUntil(30000) { list.adapter?.itemCount == 2 })
        val shown = list.adapter
        val filter = tradeBook.v<android.widget.Spinner>(R.id.spinnerTradeFilter)
        filter.setSelection((0 until filter.adapter.count).first { filter.adapter.getItem(it) == "Complete" }, false)
        assertTrue(run.waitUntil { list.adapter !== shown })
        assertEquals(2, list.adapter!!.itemCount)
    }

    /** Rule: a wrong transaction password is refused by the server and the app offers to set it again; no order is placed. */
    @Test fun wrongTransactionPasswordRefused() {
        val main = start()
        val shown = placeBuy(main, "1", transactionPassword = "Wrong@123")
        assertTrue(dialogTexts(shown).toString(), dialogTexts(shown).contains("Transaction password is wrong"))
        assertTrue(serverOrders().isEmpty())
    }

    /** Rule: an order the RMS rejects (CNC needs the full value in funds) shows as rejected in the order book, with the reason. */
    @Test fun rmsRejectionShown() {
        val main = start()
        placeBuy(main, "500")
        val order = serverOrders().values.single()
        assertEquals("Rejected", order.get("nowOrderStatus").asString)
        val reason = order.get("rejectReason").asString
        assertTrue(reason, reason.startsWith("Insufficient funds"))
        openOrderBook(main)
        assertTrue(run.visibleTexts(main).toString(), run.waitUntil { run.visibleTexts(main).contains("Rejected") })
        rowAction(main, "RELIANCE", R.id.childDetails)
        println("details: ${dialogTexts(latestDialog()!!)}")
        assertTrue(dialogTexts(latestDialog()!!).toString(), dialogTexts(latestDialog()!!).any { it.contains("Insufficient funds") })
    }

    /** Rules of the order form: lot multiples, disclosed quantity, tick size, trigger against limit, market protection band. */
    @Test fun orderFormRules() {
        val ctx = android.view.ContextThemeWrapper(run.context, R.style.AppTheme)
        val rules = unnamed.TradeOrderValidator(ctx)
        fun field(text: String) = EditText(ctx).apply { setText(text) }
        // Quantity in whole lots (NIFTY lot 50).
        assertTrue(!rules.validateLotSize(field("75"), "50", "", "1"))
        assertTrue(rules.validateLotSize(field("100"), "50", "", "1"))
        // Disclosed quantity: blank is allowed (sent as 0), never above the quantity, at least 10% of it.
        assertTrue(rules.validateDisclosedQuantityNonNegative(field(""), ""))
        assertTrue(!rules.validateDisclosedQuantityNonNegative(field("-1"), ""))
        assertTrue(!rules.validateDisclosedQuantityNotGreater(field("100"), field("150"), ""))
        assertTrue(!rules.validateMinDisclosedQuantity(field("100"), field("5"), "", "1"))
        assertTrue(rules.validateMinDisclosedQuantity(field("100"), field("10"), "", "1"))
        // Prices on the tick (0.05).
        assertTrue(!rules.validatePriceFields("Limit", "100.03", "", "0.05"))
        assertTrue(rules.validatePriceFields("Limit", "100.05", "", "0.05"))
        assertTrue(!rules.validatePriceFields("SL-L", "100.05", "99.97", "0.05"))
        // Stop-loss limit: a BUY trigger not above the limit, a SELL trigger not below it.
        assertTrue(!rules.validateTriggerVsLimit("SL-L", "BUY", "100", "101"))
        assertTrue(rules.validateTriggerVsLimit("SL-L", "BUY", "100", "99"))
        assertTrue(!rules.validateTriggerVsLimit("SL-L", "SELL", "100", "99"))
        // Market protection: a price or the last price beyond the upper band is refused (true = refused).
        assertTrue(rules.validateMarketProtection("110", 111.0, 0.0, 100.0))
        assertTrue(!rules.validateMarketProtection("110", 105.0, 0.0, 100.0))
        assertTrue(rules.validateMarketProtection("110", 105.0, 0.0, 111.0))
        // Quantity must be filled in and above zero.
        assertTrue(!rules.validateAmountNotEmpty(field(""), ""))
        assertTrue(!rules.validateQuantityPositive(field("0"), ""))
    }

    /** Rule: MTM = realized (matched quantity x (avg sell - avg buy)) + unrealized (open quantity x (LTP - avg buy)). */
    @Test fun mtmComputation() {
        val position = com.google.gson.Gson().fromJson("""{"quantity":"1","openBuyQuantity":"2","openSellQuantity":"1",
            "sumOfTradedQuantityAndPriceBuy":"200.0","sumOfTradedQuantityAndPriceSell":"110.0","multiplier":"1",
            "PriceNumerator":1,"PriceDenominator":1,"close":95.0}""", com.solnonex.xts.data.models.position.PositionList::class.java)
        assertEquals(10.0, unnamed.ThemeUtils.getRealizedPnl(position), 1e-9)
        assertEquals(20.0, unnamed.ThemeUtils.getHoldingsPnl(position, 120.0), 1e-9)
        // Without a live price the previous close is used.
        assertEquals(-5.0, unnamed.ThemeUtils.getHoldingsPnl(position, 0.0), 1e-9)
    }

    /** Job 43: a position's Buy opens the order form; with product CO and a stop-loss trigger the server gets a cover order. */
    @Test fun placeCoverOrder() {
        val main = start()
        placeBuy(main, "2")
        val form = buyFromPosition(main, "CO")
        val trigger = coTrigger(form)
        val before = latestDialog()
        swipeAndConfirm(form)
        assertTrue(run.visibleTexts(main).toString(), run.waitUntil { serverOrders().values.any { it.get("boLegDetails").asString == "StoplossExitLeg" } })
        assertTrue(summaryNames(before))
        val legs = serverOrders().values.filter { it.get("productType").asString == "CO" }.associateBy { it.get("boLegDetails").asString }
        assertEquals("BUY", legs["EntryLeg"]!!.get("action").asString)
        assertEquals("1", legs["EntryLeg"]!!.get("quantity").asString)
        // The stop-loss leg: a SELL stop at the trigger the user typed.
        assertEquals("SELL", legs["StoplossExitLeg"]!!.get("action").asString)
        assertEquals(trigger, legs["StoplossExitLeg"]!!.get("triggerPrice").asDouble, 1e-9)
    }

    /** Job 53: Convert on the position row moves the bought CNC position to MIS on the server; the app says the request was sent. */
    @Test fun convertPosition() {
        val main = start()
        placeBuy(main, "2")
        openPositions(main)
        positionAction(main, R.id.blockIcConvert)
        val dialog = latestDialog()!!
        val to = dialog.findViewById<android.widget.Spinner>(R.id.spinnerProductType)!!
        // A pick from the list (the two-argument form: Robolectric's shadow of setSelection(int) hands the listener no view).
        to.setSelection((0 until to.adapter.count).first { to.adapter.getItem(it) == "MIS" }, false); run.idleFor(300)
        dialog.findViewById<View>(R.id.btnConvert)!!.performClick()
        assertTrue(run.waitUntil { serverPositions().any { it.get("productType").asString == "MIS" } })
        val sent = main.getString(R.string.position_conversion_request_sent)
        assertTrue(run.waitUntil { latestDialog()?.let { it.isShowing && dialogTexts(it).contains(sent) } == true })
    }

    /** The RELIANCE position row's action [id]; a live refresh may fold the row under the taps, so it is tried twice. */
    private fun positionAction(main: MainActivity, id: Int) {
        try { rowAction(main, "RELIANCE", id) } catch (e: AssertionError) { rowAction(main, "RELIANCE", id) }
    }

    /** Positions -> the RELIANCE row's Buy: the order form with [productType] picked and quantity 1. */
    private fun buyFromPosition(main: MainActivity, productType: String): View {
        openPositions(main)
        positionAction(main, R.id.tradeBlockIcEdit)
        assertTrue(run.waitUntil { current(main) is unnamed.OrderFragment })
        val form = current(main)!!.requireView()
        val product = form.v<android.widget.Spinner>(R.id.spinnerProductCode)
        assertTrue(run.waitUntil { (product.adapter?.count ?: 0) > 0 })
        // A pick from the list (the two-argument form: Robolectric's shadow of setSelection(int) hands the listener no view).
        product.setSelection((0 until product.adapter.count).first { product.adapter.getItem(it) == productType }, false)
        run.idleFor(300)
        form.v<EditText>(R.id.txtQuantity).setText("1")
        return form
    }

    /**
     * Types the CO stop-loss trigger: a whole number (the form refuses decimals) mid-way in the range the form shows.
     * The form writes its own trigger on its first live quote, so a price change is pushed and shown first.
     */
    private fun coTrigger(form: View): Double {
        run.server.setPrice("NSECM", 2885, 2850.0)
        val ltp = form.rootView.findViewById<TextView>(R.id.toolbar_LTP)
        assertTrue(ltp.text.toString(), run.waitUntil { ltp.text.toString() == "2850.00" })
        run.idleFor(1000)
        val (low, high) = form.v<TextView>(R.id.txtTriggerPriceRange).text.split(" - ").map { it.toDouble() }
        val trigger = ((low + high) / 2).toInt()
        form.v<EditText>(R.id.txtTriggerPrice).setText(trigger.toString())
        return trigger.toDouble()
    }

    /** Job 47: Cancel on a cover order's row in the order book exits it: the server closes its stop-loss leg at market. */
    @Test fun exitCoverOrder() {
        val main = start()
        placeBuy(main, "2")
        val form = buyFromPosition(main, "CO")
        coTrigger(form)
        swipeAndConfirm(form)
        assertTrue(run.waitUntil { serverOrders().values.any { it.get("boLegDetails").asString == "StoplossExitLeg" } })
        val leg = serverOrders().values.single { it.get("boLegDetails").asString == "StoplossExitLeg" }.get("orderID").asString
        assertEquals("TriggerPending", serverOrders()[leg]!!.get("nowOrderStatus").asString)
        openOrderBook(main)
        rowAction(main, "RELIANCE", R.id.block_cancel)
        assertTrue(run.waitUntil { serverOrders()[leg]!!.get("nowOrderStatus").asString == "Complete" })
        assertEquals("Market", serverOrders()[leg]!!.get("orderType").asString)
    }

    /** Job 59: GTT Book's "+" opens the search; the picked scrip's GTT form places a BUY GTT order that the server then holds. */
    @Test fun placeGttOrder() {
        val main = start()
        val done = placeGtt(main)
        assertTrue(dialogTexts(done).toString(), dialogTexts(done).contains("Order Placed Successfully"))
        val gtt = serverGtts().values.single()
        assertEquals(listOf("RELIANCE", "BUY", "2", "CNC", "Limit", "2850.0", "2850.0", "Active"),
            listOf("tradingSymbol", "action", "quantity", "productType", "orderType", "limitPrice", "triggerPrice", "status").map { gtt.get(it).asString })
    }

    /** Job 59: Modify on the GTT book's row opens the GTT form with the order; the new quantity and trigger reach the server. */
    @Test fun modifyGttOrder() {
        val main = start()
        placeGtt(main)
        val id = serverGtts().keys.single()
        latestDialog()!!.findViewById<View>(R.id.viewOrderStatus)!!.performClick()
        assertTrue(run.waitUntil { current(main) is unnamed.GttOrderBookFragment })
        rowAction(main, "RELIANCE", R.id.order_block_ic_edit)
        assertTrue(run.waitUntil { current(main) is unnamed.OrderModifyFragment })
        val form = current(main)!!.requireView()
        assertTrue(run.waitUntil { form.v<EditText>(R.id.txtQuantity).text.toString() == "2" })
        form.v<EditText>(R.id.txtQuantity).setText("4")
        // A whole-number trigger: the form refuses decimals in it.
        form.v<EditText>(R.id.txtTriggerPrice).setText("2840")
        swipeAndConfirm(form)
        assertTrue(events.toString(), run.waitUntil { serverGtts()[id]!!.get("quantity").asString == "4" })
        assertEquals("2840.0", serverGtts()[id]!!.get("triggerPrice").asString)
    }

    /** The last state the server announced for each GTT order id (its "gttOrder" events). */
    private fun serverGtts(): Map<String, com.google.gson.JsonObject> {
        val out = LinkedHashMap<String, com.google.gson.JsonObject>()
        for ((kind, json) in events) if (kind == "gttOrder") {
            val o = com.google.gson.JsonParser.parseString(json).asJsonObject
            out[o.get("orderID").asString] = o
        }
        return out
    }

    /**
     * Drawer "GTT Book" -> "+" -> search "RE" -> RELIANCE: the GTT form, where a BUY of 2 at 2850
     * with trigger 2850 is placed; returns the dialog the app shows once the server answers.
     */
    private fun placeGtt(main: MainActivity): android.app.Dialog {
        run.drawer(main, "GTT Book")
        assertTrue(run.waitUntil { current(main) is unnamed.GttOrderBookFragment })
        main.findViewById<View>(R.id.buttonGTTOrder)!!.performClick()
        assertTrue(run.waitUntil { current(main) is unnamed.AddScripContractFragment })
        val field = main.findViewById<EditText>(R.id.autoCompleteSearchInstrument)!!
        field.requestFocus()
        // Robolectric's Activity.getCurrentFocus reads its own field, not the window's focus.
        org.robolectric.Shadows.shadowOf(main).setCurrentFocus(field)
        field.setText("RE")
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        assertTrue(run.waitUntil { (0 until list.childCount).any { texts(list.getChildAt(it)).contains("RELIANCE") } })
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("RELIANCE") }.performClick()
        assertTrue(run.waitUntil { current(main) is unnamed.OrderModifyFragment })
        val form = current(main)!!.requireView()
        assertTrue(run.visibleTexts(main).toString(),
            run.waitUntil { (form.v<android.widget.Spinner>(R.id.spinnerProductCode).adapter?.count ?: 0) > 0 })
        form.v<View>(R.id.buttonBuy).performClick()
        form.v<EditText>(R.id.txtQuantity).setText("2")
        form.v<EditText>(R.id.txtPrice).setText("2850")
        form.v<EditText>(R.id.txtTriggerPrice).setText("2850")
        swipeAndConfirm(form)
        assertTrue(run.visibleTexts(main).toString(), run.waitUntil { latestDialog()?.findViewById<View>(R.id.viewOrderStatus) != null })
        return latestDialog()!!
    }
}
