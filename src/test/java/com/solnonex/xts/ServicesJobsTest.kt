/*
 * Robolectric tests drive the app's service screens (funds, alerts, notifications, news,
 * calculators, links and settings), each through its own AppRun and usually opened by name from
 * the drawer. A test taps views, then checks what shows: visible texts, toasts, snackbars,
 * dialogs, or intents that Robolectric recorded as started. The private helpers read screen state
 * by walking view trees, laying out lists so their rows exist, and collecting nested fragments.
 * Started intents are drained from Robolectric's queue, so each check reads only the start its own
 * tap produced. Expected texts and amounts are the answers of the server replacement that AppRun
 * starts, and a WebView shadow records POSTs for the pay-in test.
 */
package com.solnonex.xts

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.settings.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.ExpandableParentModel
import unnamed.ImpLinksFragment
import unnamed.NavigationAdapter
import unnamed.ScannerFragment

/** Funds, alerts, notifications, news, information and settings jobs, driven from their screens. */
@RunWith(RobolectricTestRunner::class)
class ServicesJobsTest {
    /**
     * A fresh AppRun for each test, since JUnit builds a new instance for every test method;
     * tearDown stops it after each one, whether it passed or failed.
     */
    private val run = AppRun()

    /**
     * Runs after every test, including failed ones, so a failing test still stops its AppRun.
     */
    @After fun tearDown() = run.stop()

    /**
     * Waits until the drawer menu has entries (menuCount above zero), so later run.drawer calls
     * can find their items; the assertion fails the test if the menu never fills.
     */
    private fun guestMain(): MainActivity {
        val main = run.guestMain()
        assertTrue(run.waitUntil { run.menuCount(main) > 0 })
        return main
    }

    /**
     * The same drawer wait as guestMain, after run.login. It then drains the started-activity
     * queue, so that started() in a test sees only intents caused by that test's own taps.
     */
    private fun loggedIn(): MainActivity {
        val main = run.login()
        assertTrue(run.waitUntil { run.menuCount(main) > 0 })
        forgetStarted(main)
        return main
    }

    /**
     * The fragment now in the main container, or null when there is none; tests poll it to learn
     * which screen a tap switched to.
     */
    private fun shown(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Takes and removes the oldest activity start that Robolectric recorded on this activity, so
     * two calls read two different starts; it throws when the queue is empty.
     */
    private fun started(main: MainActivity): Intent = org.robolectric.Shadows.shadowOf(main).nextStartedActivity ?: throw AssertionError("nothing started")

    /** Forgets the activities started so far (the login's own MainActivity start included). */
    private fun forgetStarted(main: MainActivity) { while (org.robolectric.Shadows.shadowOf(main).nextStartedActivity != null) Unit }

    /**
     * Passes once any visible text contains the given part; a substring is enough, an exact match
     * is not needed. On failure the message lists every visible text.
     */
    private fun sees(main: MainActivity, text: String) =
        assertTrue("'$text' not in ${run.visibleTexts(main)}", run.waitUntil { run.visibleTexts(main).any { it.contains(text) } })


    /** Lays the list out at a phone-like size and returns its rows' texts. */
    private fun rows(list: RecyclerView): List<List<String>> {
        // RecyclerView only creates row views during layout, and a detached test view is not laid
        // out on its own. Exact specs fix the size at 1080 by 4000 pixels, so rows below that
        // height are not created and not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun texts(view: View): List<String> {
        // Texts are gathered depth-first in child order, so a row's first entry is its first text
        // in layout order; tests rely on this for symbols and segment names.
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A view that is not VISIBLE ends the walk for its whole subtree, so a visible child
            // under a GONE or INVISIBLE parent is left out as well.
            if (v.visibility != View.VISIBLE) return
            if (v is android.widget.TextView && v.text.isNotBlank()) out.add(v.text.toString().trim())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Every fragment the activity holds, nested ones included. */
    private fun fragments(main: MainActivity): List<Fragment> {
        val out = ArrayList<Fragment>()
        // Only added fragments are descended into, because asking an unattached fragment for its
        // childFragmentManager throws. Parents come before their children, so the first and last
        // calls in tests pick fragments by this order.
        fun walk(fm: androidx.fragment.app.FragmentManager) { for (f in fm.fragments) { out.add(f); if (f.isAdded) walk(f.childFragmentManager) } }
        walk(main.supportFragmentManager)
        return out
    }

    /** The shown lists under this view. */
    private fun lists(view: View): List<RecyclerView> {
        val out = ArrayList<RecyclerView>()
        // isShown also checks every ancestor, so lists on hidden screens or on pager pages that
        // are not in view drop out. The walk continues inside a found list, so lists nested in it
        // are collected too.
        fun walk(v: View) { if (v is RecyclerView && v.isShown) out.add(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(view)
        return out
    }

    /** The message of the snackbar shown on this activity, if any. */
    private fun snackbar(activity: android.app.Activity): String? {
        // Each snackbar layout found overwrites msg, so with several present the last one in tree
        // order wins; null means no snackbar is attached to the window.
        var msg: String? = null
        fun walk(v: View) {
            if (v is com.google.android.material.snackbar.SnackbarContentLayout) msg = v.messageView.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return msg
    }

    /** The text of the last toast (plain or custom-view). */
    private fun toast(): String? {
        // getTextOfLatestToast is null for a toast built from a custom view; in that case the
        // view's texts are joined with spaces. A toast stays recorded until ShadowToast.reset, so
        // an older toast can still answer here.
        val t = org.robolectric.shadows.ShadowToast.getLatestToast() ?: return null
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast() ?: t.view?.let { texts(it).joinToString(" ") }
    }

    // ---- AppRun.login (shared helper) ----

    @Test fun loginReachesMainAsClient() {
        val main = loggedIn()
        // "Back Office" is left out of the drawer for guests only.
        run.drawer(main, "Back Office")
    }

    // ---- 69 Mutual funds ----

    @Test fun mutualFundsOpensCamsSite() {
        val main = guestMain()
        run.drawer(main, "Mutual Funds")
        // The drawer entry leaves the app: a VIEW intent for an outside site, with no screen of
        // its own.
        val intent = started(main)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://mycams.camsonline.com", intent.dataString)
    }

    // ---- 87 WhatsApp / Facebook ----

    @Test fun whatsappAndFacebookFallBackToStoreWhenAppsMissing() {
        val main = guestMain()
        main.findViewById<View>(R.id.imgWhatsapp)!!.performClick()
        // Neither package is known to the package manager here, so each icon starts the store page
        // for its app instead.
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", started(main).dataString)
        main.findViewById<View>(R.id.imgFacebook)!!.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.facebook.orca", started(main).dataString)
        // With the apps installed: a chat with the broker's WhatsApp number, the broker's Messenger page.
        val packages = org.robolectric.Shadows.shadowOf(main.packageManager)
        // Registering both packages with the shadow package manager makes them look installed, so
        // the same clicks now take the branch that opens each app's own link.
        for (name in listOf("com.whatsapp", "com.facebook.orca")) packages.installPackage(android.content.pm.PackageInfo().apply { packageName = name })
        main.findViewById<View>(R.id.imgWhatsapp)!!.performClick()
        assertEquals("https://api.whatsapp.com/send?phone=+91 9876500000", started(main).dataString)
        main.findViewById<View>(R.id.imgFacebook)!!.performClick()
        assertEquals("https://m.me/100000000000001", started(main).dataString)
    }

    // ---- 84 Important links ----

    @Test fun importantLinksOpenInBrowser() {
        val main = guestMain()
        run.drawer(main, "Important Links")
        assertTrue(run.waitUntil { shown(main) is ImpLinksFragment })
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewImpLinks)!!
        // measure(0, 0) passes UNSPECIFIED specs; the layout call then creates row views, so
        // position 0 has a view holder, which is null before any layout.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertTrue(list.adapter!!.itemCount > 0)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        val intent = started(main)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Only the scheme prefix is checked, so any http or https link passes.
        assertTrue(intent.dataString!!.startsWith("http"))
    }

    // ---- 77 Scanners ----

    @Test fun scannerTypeOpensItsInstrumentList() {
        val main = loggedIn()
        run.drawer(main, "Scanners")
        // This is checked at once, without polling, so the drawer tap must swap in the fragment
        // right away.
        assertTrue(shown(main) is ScannerFragment)
        val grid = main.findViewById<RecyclerView>(R.id.recyclerViewList)!!
        // More than five scanner types must be laid out before the first one is checked.
        assertTrue(run.waitUntil { rows(grid).size > 5 })
        assertTrue("${rows(grid)}", rows(grid).first().contains("Top Gainers/Losers"))
        // The tap goes to the card view inside the row, not to the row itself.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.scannerCard)!!.performClick()
        assertTrue(run.waitUntil { shown(main) is unnamed.ScannerTabsFragment })
        sees(main, "Top Gainers/Losers")
        // Two pages (gainers, losers): each lists instruments (symbol first) with their price change.
        assertTrue(run.waitUntil { lists(main.window.decorView).size == 2 && lists(main.window.decorView).all { rows(it).isNotEmpty() } })
        // Quotes keep moving after the scan, so only each page's leader is checked.
        val (gainers, losers) = lists(main.window.decorView).map { l -> rows(l).map { r -> r.last() } }
        // The first text of every row on both pages must be letters only, as in RELIANCE; a symbol
        // with digits, spaces or dashes fails.
        assertTrue(lists(main.window.decorView).all { l -> rows(l).all { r -> r.first().all { it.isLetter() } } })
        // The last text of each row is its price change, and a fall is written with a leading
        // "(-". So the gainers' leader must not start that way and the losers' leader must.
        assertTrue("$gainers", !gainers.first().startsWith("(-"))
        assertTrue("$losers", losers.first().startsWith("(-"))
    }

    // ---- 68 Back office ----

    @Test fun backOfficeOpensBrokerSiteWithSession() {
        val main = loggedIn()
        run.drawer(main, "Back Office")
        // peekNextStartedActivity looks without removing, so this poll waits for the start and
        // started() below still receives it.
        assertTrue(run.waitUntil { org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null })
        val intent = started(main)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The URL carries the logged-in user ID and a session token. The token varies, so only the
        // prefix up to it and the fixed trailing parameter are compared.
        assertTrue(intent.dataString!!, intent.dataString!!.startsWith(run.server.baseUrl() + "/backoffice?userID=CLIENT1&token="))
        assertTrue(intent.dataString!!, intent.dataString!!.endsWith("&source=xts"))
        // The page the browser gets there is the client's own back office.
        assertTrue(java.net.URL(intent.dataString).readText().contains("Asha Rao (CLIENT1)"))
    }

    // ---- 75 News ----

    @Test fun newsListsServerStories() {
        val main = guestMain()
        run.drawer(main, "News")
        assertTrue(run.waitUntil { shown(main) is com.solnonex.xts.view.news.rssNews.RssNewsFragment })
        val list = main.findViewById<RecyclerView>(R.id.newsRecyclerView)!!
        // Polls until the rows are bound with stories fetched from the server replacement.
        assertTrue(run.waitUntil { rows(list).flatten().any { it.contains("Reliance to expand retail footprint") } })
        // The newest story carries its publish time, from the server's clock a little before now.
        val row = rows(list).first()
        // The row's last two texts are its time and its date; joined by a space they fit the
        // pattern, with "hh" a 12-hour clock and "a" the AM/PM marker. Parsing uses the default
        // locale and time zone.
        val shown = java.text.SimpleDateFormat("hh.mm a dd MMM yyyy", java.util.Locale.getDefault()).parse(row[row.size - 2] + " " + row.last())!!
        // Passes only if the shown time is not in the future and at most three hours old. The
        // format stops at minutes, so the parsed value is rounded down to its minute and cannot
        // pass now.
        assertTrue("$row", System.currentTimeMillis() - shown.time in 0..3 * 3600_000L)
    }

    // ---- 76 Exchange messages ----

    @Test fun exchangeMessagesListTheSegmentsMessages() {
        val main = loggedIn()
        // Taken before the screen opens, so the minute window below covers every moment at which
        // the server could have answered.
        val before = System.currentTimeMillis()
        run.drawer(main, "Exchange Message")
        assertTrue(run.waitUntil { shown(main) is unnamed.SpreadOrderBookFragment })
        sees(main, "Trading in NSE capital market segment is normal.")
        sees(main, "Members are requested to note the revised price bands effective today.")
        // The server stamps each message with the time it answers (exchange seconds since 1980):
        // each row shows that date and time.
        val format = java.text.SimpleDateFormat("dd/MM/yyyy hh.mm a")
        // Formats every whole minute from before to now as the rows show it. For example, a start
        // at 10:00:40 and a check at 10:01:05 yield both the 10.00 and the 10.01 minute, and a row
        // matching either passes. The default time zone is used.
        val times = (before / 60000..System.currentTimeMillis() / 60000).map { format.format(java.util.Date(it * 60000)) }
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewSpreadOrderBook)!!
        // Exactly two messages are expected, and each row must hold one text equal to one of those
        // minute strings.
        assertTrue("${rows(list)} $times", rows(list).size == 2 && rows(list).all { r -> r.any { it in times } })
    }

    // ---- 83 Span / margin calculator ----

    @Test fun marginCalculatorLoadsSpanPage() {
        val main = guestMain()
        run.drawer(main, "Span Calculators")
        val web = main.findViewById<android.webkit.WebView>(R.id.spanCalculatorWebView)!!
        // No page is rendered in the test, so the WebView is checked through the shadow's record
        // of its last loadUrl, which must point at the server replacement.
        assertTrue(org.robolectric.Shadows.shadowOf(web).lastLoadedUrl!!.endsWith("/spanCalculator"))
        assertTrue(org.robolectric.Shadows.shadowOf(web).lastLoadedUrl!!.startsWith(run.server.baseUrl()))
    }

    // ---- 85 About us ----

    @Test fun aboutUsShowsBrokerTextAndOpensDisclaimer() {
        val main = guestMain()
        run.drawer(main, "About Us")
        sees(main, "A full-service broker offering equity")
        // Starts recorded so far are cleared, so started() below reads the disclaimer tap's own
        // intent.
        forgetStarted(main)
        main.findViewById<View>(R.id.disclaimerLayout)!!.performClick()
        val intent = started(main)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Only the file name at the end is compared, so the host and path in front of it may vary.
        assertTrue(intent.dataString!!, intent.dataString!!.endsWith("DISCLAIMER_DOC.pdf"))
    }

    // ---- 86 Write to us ----

    @Test fun writeToUsDialsSupportAndRejectsEmptyMessage() {
        val main = guestMain()
        run.drawer(main, "Write to Us")
        assertTrue(run.waitUntil { shown(main) is unnamed.FeedbackFragment })
        // Send is tapped with the message box left empty.
        main.findViewById<View>(R.id.btnSendFeedback)!!.performClick()
        // Lets queued UI work run before the latest dialog is read.
        run.idleFor(300)
        assertTrue(texts(ShadowDialog.getLatestDialog()!!.window!!.decorView).any { it == main.getString(R.string.message_is_empty) })
        // Dismissed so that getLatestDialog next returns the calling dialog; the queue is drained
        // so started() reads only the dial intents.
        ShadowDialog.getLatestDialog()!!.dismiss()
        forgetStarted(main)
        assertTrue("the screen's own bar shows", main.findViewById<View>(R.id.toolbarBasic)!!.isShown)
        main.findViewById<View>(R.id.iconCallingOrange)!!.performClick()
        run.idleFor(300)
        // Both taps go to the same dialog, which must still be the latest one after the first tap;
        // each starts ACTION_DIAL with its own number.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.img_support)!!.performClick()
        val dial = started(main)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+91 2240000001", dial.dataString)
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.img_trade)!!.performClick()
        assertEquals("tel:+91 2240000002", started(main).dataString)
    }

    // ---- 74 Push notification ----

    /** A message from the push service, as Firebase hands it to the app's service. */
    private fun tipArrives(title: String, body: String, action: String?) {
        // Robolectric builds the service and runs its onCreate; onMessageReceived is then called
        // directly on the test thread, so no push service takes part.
        val service = org.robolectric.Robolectric.buildService(com.solnonex.xts.view.tipNotifications.TipNotificationService::class.java).create().get()
        val extras = android.os.Bundle()
        // The nested "notification" bundle holds the title and body, and the other keys are flat
        // data entries; the instrument fields are the same for every tip sent here.
        extras.putBundle("notification", android.os.Bundle().apply { putString("title", title); putString("body", body) })
        // With a null action no action key is set, as for the inbox test's plain message.
        if (action != null) extras.putString("action", action)
        extras.putString("exchangeSegment", "1")
        extras.putString("exchangeInstrumentID", "2885")
        service.onMessageReceived(com.google.firebase.messaging.RemoteMessage(extras))
    }

    @Test fun pushTipBecomesNotificationOpeningPlaceOrder() {
        tipArrives("Buy RELIANCE", "Target 3000", action = "BUY")
        // Lets posted work run before the notification manager is read.
        run.idleFor(100)
        val nm = run.context.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val posted = org.robolectric.Shadows.shadowOf(nm).allNotifications
        // Exactly one notification must be posted for the one message.
        assertEquals(1, posted.size)
        val n = posted[0]
        assertEquals("Buy RELIANCE", org.robolectric.Shadows.shadowOf(n).contentTitle.toString())
        // savedIntent is the Intent the PendingIntent was built from, so its target, action and
        // extras can be compared without sending it.
        val tap = org.robolectric.Shadows.shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("PLACEORDER", tap.action)
        // The instrument ID from the message data is carried over into the tap intent's extras.
        assertEquals("2885", tap.getStringExtra("exchangeInstrumentID"))
    }

    // ---- 80 Brokerage subscription ----

    @Test fun brokerageSubscriptionListsPlansAndSubscribes() {
        val main = loggedIn()
        run.drawer(main, "Brokerage Subscription")
        // The plan list must have loaded from the server, showing the "Basic" plan, before
        // subscribing.
        sees(main, "Basic")
        main.findViewById<View>(R.id.btnSubscription)!!.performClick()
        // toast() keeps returning the latest toast, so the poll waits until the subscription's
        // toast takes the place of any earlier one.
        assertTrue(run.waitUntil { toast() == "Subscription request placed" })
    }

    // ---- 79 Refer and earn ----

    @Test fun referAndEarnSendsReferral() {
        val main = loggedIn()
        run.drawer(main, "Refer n Earn")
        // All three fields are valid: a name of at least five characters, a 10-digit mobile and an
        // email.
        main.findViewById<android.widget.EditText>(R.id.editNameReferEarn)!!.setText("Ravi Kumar")
        main.findViewById<android.widget.EditText>(R.id.editMobileNumReferEarn)!!.setText("9876543210")
        main.findViewById<android.widget.EditText>(R.id.editEmailReferEarn)!!.setText("ravi@example.com")
        main.findViewById<View>(R.id.btnReferAndEarn)!!.performClick()
        // Time passes while waiting, so a snackbar shown before this one can make way for it.
        assertTrue("" + snackbar(main), run.waitUntil { run.idleFor(100); snackbar(main) == "Referral submitted" })
    }

    @Test fun referAndEarnChecksNameAndContact() {
        val main = loggedIn()
        run.drawer(main, "Refer n Earn")
        val name = main.findViewById<android.widget.EditText>(R.id.editNameReferEarn)!!
        // "Ravi" has four characters, one short of five, so the error is set on the name's layout
        // and nothing further is checked.
        name.setText("Ravi")
        main.findViewById<View>(R.id.btnReferAndEarn)!!.performClick()
        assertEquals(main.getString(R.string.length_must_be_at_least_5_characters_long),
            main.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.editTextNameNumReferEarn)!!.error.toString())
        // Ten characters pass the name check; with mobile and email both empty, a toast asks for
        // one of them.
        name.setText("Ravi Kumar")
        main.findViewById<View>(R.id.btnReferAndEarn)!!.performClick()
        assertEquals(main.getString(R.string.please_enter_mobile_or_email), toast())
        // A 5-digit mobile fails the 10-digit rule even though a valid email is given, so a typed
        // mobile is checked whatever the email holds.
        main.findViewById<android.widget.EditText>(R.id.editMobileNumReferEarn)!!.setText("98765")
        main.findViewById<android.widget.EditText>(R.id.editEmailReferEarn)!!.setText("ravi@example.com")
        main.findViewById<View>(R.id.btnReferAndEarn)!!.performClick()
        assertEquals(main.getString(R.string.please_enter_10_digit_mobile),
            main.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.editTextMobileNumReferEarn)!!.error.toString())
    }


    // ---- 82 Options calculator ----

    @Test fun optionsCalculatorPricesWithBlackScholes() {
        val main = guestMain()
        run.drawer(main, "Options")
        assertTrue(run.waitUntil { shown(main) is unnamed.OptionsFragment })
        fun field(id: Int) = main.findViewById<android.widget.EditText>(id)!!
        // The inputs are price 100, strike 100, 365 days (one year), volatility 20 percent and
        // rate 10 percent.
        field(R.id.underlyingPriceOption).setText("100")
        field(R.id.strikePriceOption).setText("100")
        field(R.id.daysToExpiryOption).setText("365")
        field(R.id.volatilityOption).setText("20")
        field(R.id.interestRateOption).setText("10")
        main.findViewById<View>(R.id.calculateOptionBtn)!!.performClick()
        // Worked through: d1 = (ln(100/100) + (0.10 + 0.2^2/2) x 1) / (0.2 x 1) = 0.6, and d2 =
        // 0.4. N(0.6) = 0.7257 is the call delta. Call = 100 x 0.7257 - 100 x e^-0.1 x N(0.4) =
        // 72.57 - 90.48 x 0.6554 = 13.27.
        assertEquals("13.27", main.findViewById<android.widget.TextView>(R.id.callPriceValue)!!.text.toString())
        // The put follows by parity: call - price + strike x e^-0.1 = 13.27 - 100 + 90.48 = 3.75.
        assertEquals("3.75", main.findViewById<android.widget.TextView>(R.id.putPriceValue)!!.text.toString())
        assertEquals("0.7257", main.findViewById<android.widget.TextView>(R.id.callDeltaValue)!!.text.toString())
        // A zero input is refused before any price is worked out.
        field(R.id.daysToExpiryOption).setText("0")
        field(R.id.underlyingPriceOption).setText("200")
        main.findViewById<View>(R.id.calculateOptionBtn)!!.performClick()
        assertEquals(main.getString(R.string.value_cannotbe_zero), field(R.id.daysToExpiryOption).error.toString())
        // The price moved to 200, which would give a much higher call price, so an unchanged 13.27
        // shows that nothing was recalculated.
        assertEquals("13.27", main.findViewById<android.widget.TextView>(R.id.callPriceValue)!!.text.toString())
    }

    // ---- 81 Futures calculator ----

    @Test fun futuresCalculatorOpensForPickedContract() {
        val main = guestMain()
        run.drawer(main, "Futures")
        assertTrue(run.waitUntil { shown(main) is unnamed.FutureSearchCalculatorFragment })
        // Two letters are enough to bring up contracts whose names contain NIFTY.
        main.findViewById<android.widget.EditText>(R.id.futureCalculatorSearch)!!.setText("NI")
        assertTrue(run.waitUntil { lists(main.window.decorView).any { l -> rows(l).flatten().any { it.contains("NIFTY") } } })
        // The list chosen is the one holding a NIFTY row; its child index equals the row index,
        // because rows() maps children in order.
        val list = lists(main.window.decorView).first { l -> rows(l).flatten().any { it.contains("NIFTY") } }
        list.getChildAt(rows(list).indexOfFirst { r -> r.any { it.contains("NIFTY") } }).performClick()
        assertTrue(run.waitUntil { shown(main) is unnamed.FutureCalculatorFragment })
        // The contract's price and expiry, then the fair value: price x (1 + rate x days / 365) - dividend.
        val form = shown(main)!!.requireView()
        fun field(id: Int) = form.findViewById<android.widget.TextView>(id)!!.text.toString()
        assertTrue(run.waitUntil { field(R.id.futurePriceValueNoScrip).isNotEmpty() })
        // Symbol, segment and an expiry of two digits, three capital letters and four digits.
        assertTrue(field(R.id.scripName), field(R.id.scripName).matches(Regex("NIFTY NSEFO \\d{2}[A-Z]{3}\\d{4}")))
        val price = field(R.id.underlyingPriceValueNoScrip).toDouble()
        assertTrue(price > 0)
        // Worked example: price 24000, rate 10, 30 days and dividend 0 give 24000 x (1 + 0.10 x 30
        // / 365) = 24000 x 1.0082192 = 24197.26. The division by 100 happens on a Double first, so
        // the integer day count never causes integer division.
        val fair = price * (1 + field(R.id.interestRatePerValue).toDouble() / 100 * field(R.id.daysToExpiryValueNoScrip).toInt() / 365) -
            field(R.id.dividentInRsValue).toDouble()
        // The expected text is rounded to two places; the US locale keeps a dot as the decimal
        // separator whatever the default locale is.
        assertEquals(String.format(java.util.Locale.US, "%.2f", fair), field(R.id.futurePriceValueNoScrip))
    }

    // ---- 73 Notifications inbox ----

    @Test fun notificationsInboxOpensFromBell() {
        // Only the first activity of a process registers the tip receiver (a static "connected"
        // flag marks it); earlier tests in this JVM have set it, so start as a fresh process.
        Class.forName("unnamed.MarketDataService\$Store").getDeclaredField("connected").apply { isAccessible = true }.setBoolean(null, false)
        // With the flag cleared, this MainActivity starts as the first of a process would.
        val main = guestMain()
        // A tip with no action, as a plain message for the inbox.
        tipArrives("Market update", "Markets close higher", action = null)
        // MainActivity stores the message in the device database on a background thread; the
        // inbox reads that table once when it opens.
        run.waitUntil(2000) { false }
        main.findViewById<View>(R.id.icon_notify)!!.performClick()
        assertTrue(run.waitUntil { shown(main) is unnamed.NotificationFragment })
        // The title and the body must both appear as whole texts within the rows of one shown
        // list.
        assertTrue("${lists(main.window.decorView).map { rows(it) }}", run.waitUntil { lists(main.window.decorView).any { l -> rows(l).flatten().containsAll(listOf("Market update", "Markets close higher")) } })
    }

    // ---- 70, 72 Security alert, alert list ----

    private fun alertTab(main: MainActivity): unnamed.AlertTabFragment {
        // Each call opens the tab afresh from the drawer, so a second call reloads its pages.
        run.drawer(main, "Alert")
        assertTrue(run.waitUntil { shown(main) is unnamed.AlertTabFragment })
        return shown(main) as unnamed.AlertTabFragment
    }

    @Test fun alertsNeedASymbolFirst() {
        val main = loggedIn()
        alertTab(main)
        // The security page lives in the tab's pager and not in the main container, so it is found
        // among all fragments.
        val sec = fragments(main).first { it is unnamed.SecurityAlertFragment }.requireView()
        sec.findViewById<android.widget.EditText>(R.id.txtValue)!!.setText("3000")
        sec.findViewById<View>(R.id.setAlertBtn)!!.performClick()
        // A value alone is refused while no symbol is picked.
        assertEquals(main.getString(R.string.please_select_symbol), toast())
        // Clearing the recorded toast makes the next toast() read only the index page's toast;
        // otherwise the security page's identical toast would pass the check.
        org.robolectric.shadows.ShadowToast.reset()
        val index = fragments(main).first { it is unnamed.IndexAlertFragment }.requireView()
        index.findViewById<android.widget.EditText>(R.id.txtValue)!!.setText("27000")
        index.findViewById<View>(R.id.setAlertBtn)!!.performClick()
        assertEquals(main.getString(R.string.please_select_symbol), toast())
    }

    /** Taps the alert page's symbol, searches "query" and picks the first row holding "name". */
    private fun pickSymbol(main: MainActivity, page: View, query: String, name: String) {
        // Tapping the symbol name opens the instrument search in place of the alert tab.
        page.findViewById<View>(R.id.scripName)!!.performClick()
        assertTrue(run.waitUntil { shown(main) is unnamed.AddScripContractFragment })
        // Lets the search screen settle before the query is typed.
        run.idleFor(500)
        val search = main.findViewById<android.widget.EditText>(R.id.autoCompleteSearchInstrument)!!
        search.setText(query)
        val results = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertTrue("${rows(results)}", run.waitUntil { rows(results).any { r -> r.any { it.contains(name) } } })
        // This index is also the row's child index in results, since rows() maps children in
        // order.
        val i = rows(results).indexOfFirst { r -> r.any { it.contains(name) } }
        // The row's tap hands the instrument back and hides the keyboard, with no view in focus.
        results.getChildAt(i).performClick()
        assertTrue(run.waitUntil { shown(main) is unnamed.AlertTabFragment })
        run.idleFor(500)
        // page is the view captured before the search, so this checks that the same view instance
        // is in view again.
        assertTrue("the alert page shows again", page.isShown)
    }

    @Test fun securityAlertIsSavedAndListed() {
        val main = loggedIn()
        alertTab(main)
        val secFragment = fragments(main).first { it is unnamed.SecurityAlertFragment }
        // The query "RE" must list RELIANCE among the results.
        pickSymbol(main, secFragment.requireView(), "RE", "RELIANCE")

        val sec = secFragment.requireView()
        // The picked symbol shows with its series and segment.
        assertTrue(texts(sec).contains("RELIANCE EQ NSECM"))
        sec.findViewById<android.widget.EditText>(R.id.txtValue)!!.setText("3000")
        // No SMS for this alert.
        sec.findViewById<android.widget.CheckBox>(R.id.smsCheck)!!.isChecked = false
        sec.findViewById<View>(R.id.setAlertBtn)!!.performClick()
        // Gives the save time to reach the server before the tab is reopened.
        run.idleFor(1000)
        // Opened again, the alert list shows the new alert; its delete button removes it.
        val again = alertTab(main)
        // Page 2 is the alert list; the checks below show page 1 is the security page and page 0
        // the index page.
        again.viewPager.currentItem = 2
        run.idleFor(300)
        // The tab has been opened twice, so older alert-list fragments can still be in the walk;
        // last takes the one found latest.
        val listPage = fragments(main).last { it is unnamed.AlertListFragment }.requireView()
        val list = lists(listPage).first()
        // The value appears as a Double's text, "3000.0" for the 3000 entered.
        assertTrue(run.waitUntil { rows(list).any { r -> r.any { it.contains("RELIANCE") } && r.contains("3000.0") } })
        // Its details open on the security page.
        list.getChildAt(0).findViewById<View>(R.id.detailButton)!!.performClick()
        assertTrue(run.waitUntil { again.viewPager.currentItem == 1 })
        val shownSec = fragments(main).last { it is unnamed.SecurityAlertFragment }.requireView()
        run.idleFor(500)
        // The SMS choice saved as off must come back off on the details page.
        assertTrue("SMS stays off", !shownSec.findViewById<android.widget.CheckBox>(R.id.smsCheck)!!.isChecked)
        again.viewPager.currentItem = 2
        run.idleFor(300)
        // Back on the list page; the list view read before the details tap is used again.
        list.getChildAt(0).findViewById<View>(R.id.deleteButton)!!.performClick()
        // The reloaded list is empty: the page hides it and says so.
        assertTrue(run.waitUntil { !list.isShown && listPage.findViewById<View>(R.id.noDataAvailable)!!.isShown })
    }

    // ---- 65-67 Funds ----

    private fun funds(main: MainActivity): unnamed.FundTransferFragment {
        run.drawer(main, "Add / Withdraw Funds")
        assertTrue(run.waitUntil { shown(main) is unnamed.FundTransferFragment })
        return shown(main) as unnamed.FundTransferFragment
    }

    @Test @org.robolectric.annotation.Config(shadows = [PostRecordingWebView::class])
    fun payInPostsSessionToPayInPage() {
        val main = loggedIn()
        // Opening the funds screen shows its pay-in page, whose WebView makes the POST checked
        // below.
        funds(main)
        val web = main.findViewById<android.webkit.WebView>(R.id.payInWebView)!!
        // extract returns the shadow Robolectric attached to this WebView, which the Config
        // annotation makes a PostRecordingWebView.
        val shadow = org.robolectric.shadow.api.Shadow.extract<PostRecordingWebView>(web)
        assertEquals(run.server.baseUrl() + "/payIn", shadow.postedUrl)
        // The body must start with "token=" and run past ten characters, so a token value of at
        // least five characters follows.
        assertTrue(shadow.postedBody!!.startsWith("token=") && shadow.postedBody!!.length > 10)
    }

    /** The view of the funds page of this type, after the user swipes to its tab. */
    private fun page(main: MainActivity, index: Int, type: Class<*>): View {
        val host = shown(main) as unnamed.FundTransferFragment
        // Setting currentItem switches tab as a swipe would; the idle lets the pager create that
        // page's fragment.
        main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPagerFundTransfer)!!.currentItem = index
        run.idleFor(300)
        // requireView throws if the fragment's view has not been created yet, which fails the
        // test.
        return host.childFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    private fun payOutPage(main: MainActivity): View {
        funds(main)
        val pay = page(main, 1, unnamed.PayOutFragment::class.java)
        // A filled client name means the client details have arrived, so the limit and balance are
        // known before any submit.
        assertTrue(run.waitUntil { pay.findViewById<android.widget.TextView>(R.id.clientNameEditText)!!.text.isNotEmpty() })
        return pay
    }

    @Test fun payOutDebitsFundsAndShowsInHistory() {
        val main = loggedIn()
        val pay = payOutPage(main)
        pay.findViewById<android.widget.EditText>(R.id.withdrawalAmountEditText)!!.setText("1000")
        pay.findViewById<View>(R.id.submitBtn)!!.performClick()
        // The result appears in a dialog, not in a toast.
        assertTrue(run.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(texts(ShadowDialog.getLatestDialog()!!.window!!.decorView).contains(main.getString(R.string.payout_request_initiated_successfully)))
        // The page reloads the client details: the withdrawable amount drops by the payout.
        assertTrue(run.waitUntil { texts(pay).any { it.endsWith("449100.00") } })
        val status = page(main, 2, unnamed.PaymentHistoryFragment::class.java)
        status.findViewById<View>(R.id.fromIcon)!!.performClick()
        (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        run.idleFor(100)
        status.findViewById<View>(R.id.toIcon)!!.performClick()
        (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        run.idleFor(100)
        val type = status.findViewById<android.widget.Spinner>(R.id.spinnerPaymentType)!!
        // "Payout" is chosen by its shown text, not by its position in the spinner.
        type.setSelection((0 until type.adapter.count).first { type.adapter.getItem(it).toString() == "Payout" })
        status.findViewById<View>(R.id.submitBtn)!!.performClick()
        val list = status.findViewById<RecyclerView>(R.id.recyclerView)!!
        // One row must hold all three texts, with the amount shown as a Double's text.
        assertTrue(run.waitUntil { rows(list).any { it.containsAll(listOf("Payout", "1000.0", "Success")) } })
    }

    @Test fun payOutRejectsZeroAndAmountsAboveLimit() {
        val main = loggedIn()
        val pay = payOutPage(main)
        val amount = pay.findViewById<android.widget.EditText>(R.id.withdrawalAmountEditText)!!
        val layout = pay.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.withdrawalAmountLayout)!!
        amount.setText("0")
        pay.findViewById<View>(R.id.submitBtn)!!.performClick()
        // Zero counts as an invalid amount.
        assertEquals(main.getString(R.string.please_enter_valid_amount), layout.error.toString())
        amount.setText("99999999")
        pay.findViewById<View>(R.id.submitBtn)!!.performClick()
        // An amount above the withdrawal limit gets its own error on the same layout, in place of
        // the previous one.
        assertEquals(main.getString(R.string.amount_not_more_than_withdrawal_limit), layout.error.toString())
    }

    // ---- 88 Settings ----

    @Test fun settingsGroupOpensSettingActivity() {
        val main = guestMain()
        run.drawer(main, "Settings")
        val settings = run.follow(main, SettingActivity::class.java).get()
        // The action bar's title over the preference list.
        assertTrue(run.visibleTexts(settings).toString(), run.visibleTexts(settings).containsAll(listOf("Settings", "Theme", "Chart", "Default Order Settings")))
        // Chart -> ChartIQ: the market watch row's Chart then opens the ChartIQ screen.
        val list = settings.fragmentManager.findFragmentByTag("com.fnp.materialpreferences.MainFragment")!!.view!!.findViewById<android.widget.ListView>(android.R.id.list)!!
        val chart = (0 until list.childCount).first { texts(list.getChildAt(it)).contains("Chart") }
        // performItemClick runs the list's item click listener with that row's view, position and
        // id, as a tap would.
        list.performItemClick(list.getChildAt(chart), chart, list.getItemIdAtPosition(chart))
        // The choice list shows once its window is laid out; the pick closes it and stores the setting.
        run.idleFor(300)
        // The choices are the rows of the latest dialog's ListView.
        val choices = (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView
        val iq = (0 until choices.childCount).first { texts(choices.getChildAt(it)).contains("ChartIQ") }
        choices.performItemClick(choices.getChildAt(iq), iq, choices.getItemIdAtPosition(iq))
        run.idleFor(300)
        // Back leaves settings with the choice stored, returning to the main screen.
        settings.onBackPressed()
        forgetStarted(main)
        val watch = main.findViewById<RecyclerView>(R.id.recyclerViewWatchlist)!!
        assertTrue(run.waitUntil { rows(watch).any { it.contains("RELIANCE") } })
        watch.getChildAt(rows(watch).indexOfFirst { it.contains("RELIANCE") }).performClick()
        // Tapping the row reveals its child actions, the chart among them.
        assertTrue(run.waitUntil { main.findViewById<View>(R.id.childChart)?.isShown == true })
        main.findViewById<View>(R.id.childChart)!!.performClick()
        // The started component must be the chart activity class.
        assertEquals(com.solnonex.xts.view.chartIQ.ChartIQActivity::class.java.name, started(main).component!!.className)
    }

    /** Default order settings: the NSECM row shows the product type and the order type saved for it. */
    @Test fun defaultOrderSettingsShowSavedChoices() {
        val main = loggedIn()
        // Set straight in the data manager before settings opens, so the screen has saved choices
        // to show.
        val dm = main.mainViewModel.getDataManager()
        dm.nsecmProductType = "MIS"
        dm.nsecmOrderType = "Market"
        run.drawer(main, "Settings")
        val settings = run.follow(main, SettingActivity::class.java).get()
        val list = settings.fragmentManager.findFragmentByTag("com.fnp.materialpreferences.MainFragment")!!.view!!.findViewById<android.widget.ListView>(android.R.id.list)!!
        val item = (0 until list.childCount).first { texts(list.getChildAt(it)).contains("Default Order Settings") }
        list.performItemClick(list.getChildAt(item), item, list.getItemIdAtPosition(item))
        // Default Order Settings starts MainActivity again instead of opening a page inside
        // settings.
        val again = run.follow(settings, MainActivity::class.java).get()
        // The logged-in start asks for the sell authorization over it first; back leaves that.
        assertTrue(run.waitUntil { shown(again) is unnamed.SellAuthorizationFragment })
        again.onBackPressed()
        assertTrue(run.waitUntil { shown(again) is unnamed.DefaultSettingFragment })
        val segments = again.findViewById<RecyclerView>(R.id.recyclerViewDefaultSetting)!!
        // A row's first text is its segment name.
        assertTrue(run.waitUntil { rows(segments).any { it.firstOrNull() == "NSECM" } })
        val row = rows(segments).first { it.firstOrNull() == "NSECM" }
        assertTrue("$row", row.containsAll(listOf("MIS", "Market")))
    }

    // ---- 71 Index alert ----

    @Test fun indexAlertsAreSetForTwoIndices() {
        val main = loggedIn()
        alertTab(main)
        // The index page is the first tab; its symbol search lists the indices (series SPOT). The
        // second search in the same visit is answered from the app's search cache.
        val indexFragment = fragments(main).first { it is unnamed.IndexAlertFragment }
        val page = indexFragment.requireView()
        // Each pair is an index name and an alert value, and both are searched with the same "NI".
        for ((name, value) in listOf("NIFTY BANK" to "47000", "NIFTY IT" to "37000")) {
            pickSymbol(main, page, "NI", name)
            // Indices show with the series SPOT.
            assertTrue(texts(page).toString(), texts(page).contains("$name SPOT NSECM"))
            page.findViewById<android.widget.EditText>(R.id.txtValue)!!.setText(value)
            page.findViewById<View>(R.id.setAlertBtn)!!.performClick()
            // snackbarIn reads only the page's own views, and the idle on each poll lets an
            // earlier snackbar give way.
            assertTrue("" + snackbarIn(page), run.waitUntil { run.idleFor(100); snackbarIn(page) == "Alert saved" })
        }
        // Opened again, the alert list shows what the server now holds.
        val again = alertTab(main)
        again.viewPager.currentItem = 2
        run.idleFor(300)
        val listPage = fragments(main).last { it is unnamed.AlertListFragment }.requireView()
        // Returns the matching row's index, or -1 when no list is shown or no row matches. The
        // space after the name stops a longer name that shares its start from matching.
        fun row(name: String, value: String) = lists(listPage).firstOrNull()?.let { l -> rows(l).indexOfFirst { r -> r.any { it.startsWith("$name ") } && r.contains(value) } } ?: -1
        assertTrue(run.waitUntil { row("NIFTY BANK", "47000.0") >= 0 && row("NIFTY IT", "37000.0") >= 0 })
        // Job 72: the row's details button brings the index page forward with the alert, ready to modify.
        lists(listPage).first().getChildAt(row("NIFTY IT", "37000.0")).findViewById<View>(R.id.detailButton)!!.performClick()
        assertTrue(run.waitUntil { again.viewPager.currentItem == 0 })
        val index = again.indexAlertFragment.requireView()
        // The index page's view sits directly in the pager, so it is a page of this tab and not a
        // view elsewhere.
        assertTrue(index.parent === again.viewPager)
        // The form is filled with the alert's value and shows the modify label in place of the set
        // label.
        assertTrue(texts(index).toString(), texts(index).containsAll(listOf("37000.0", main.getString(R.string.modify_alert))))
    }

    /** The message of the snackbar shown under this view (an alert page's own layout). */
    private fun snackbarIn(view: View): String? {
        // Depth-first, returning the first snackbar found, while snackbar() keeps the last one.
        if (view is com.google.android.material.snackbar.SnackbarContentLayout) return view.messageView.text.toString()
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) snackbarIn(view.getChildAt(i))?.let { return it }
        return null
    }
}

/** Records WebView.postUrl, which Robolectric's WebView shadow leaves out. */
@org.robolectric.annotation.Implements(android.webkit.WebView::class)
class PostRecordingWebView : org.robolectric.shadows.ShadowWebView() {
    /**
     * Each post overwrites both fields, so only the latest post is kept; both stay null until the
     * first one.
     */
    var postedUrl: String? = null
    var postedBody: String? = null

    @org.robolectric.annotation.Implementation
    fun postUrl(url: String, postData: ByteArray) {
        postedUrl = url
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        postedBody = String(postData)
    }
}
