package com.solnonex.xts

import android.view.View
import android.widget.TextView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.auth.ValidateMemberPassword
import com.solnonex.xts.data.models.auth.ValidateMemberUser
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.splash.SplashActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import unnamed.AppPreferences
import unnamed.DataManager
import unnamed.ErrorParser
import unnamed.NotificationEntity
import unnamed.ScripInfo
import xts.server.Main
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The layers every job rests on, as the running app builds them (the data manager and view models
 * its Dagger graph injects into the screens): REST, error parsing, preferences, Room, the push
 * streams and data binding.
 */
@RunWith(RobolectricTestRunner::class)
class PlatformTest {
    private val run = AppRun()

    @After fun tearDown() = run.stop()

    /** SplashActivity after its guest start (guest token stored, Enums loaded). */
    private fun guestSplash(): SplashActivity {
        val splash = run.launch(SplashActivity::class.java).get()
        run.idleFor(2500)
        assertTrue(run.waitUntil { run.nextStarted(splash) != null })
        return splash
    }

    private fun dataManager(splash: SplashActivity): DataManager = splash.splashViewModel.getDataManager()

    @Test fun restReachesStoredServerAndErrorsAndPreferencesRoundTrip() {
        val dm = dataManager(guestSplash())
        // The server's port is known to the app only through the stored SET_URL/NewURL setting.
        val user = dm.validateUser(ValidateMemberUser("client1", "MobileAndroid")).blockingFirst()
        assertEquals(2, user.result!!.imageIndex)

        val error = try {
            dm.validatePassword(ValidateMemberPassword("MobileAndroid", 2, "Wrong@123", "CLIENT1", "MobileAndroid"))
                .blockingFirst()
            null
        } catch (e: HttpException) { e }
        val parsed = ErrorParser(error!!).getErrorResponse()!!
        assertEquals("e-request-0001", parsed.Code)
        assertEquals("Invalid credentials", ErrorParser(error).getErrorMessage())

        // A quotes answer without quotes is an empty result, not an error.
        assertTrue(dm.fetchQuotes(MarketDataQuotes("", dm.getAccessToken(), arrayListOf(), 1502, "MobileAndroid")).blockingFirst().listQuotes.isEmpty())

        dm.saveAccessToken("tok-5f1c-ABC")
        val raw = run.context.getSharedPreferences("Xts_pref", 0).getString("PREF_KEY_ACCESS_TOKEN", null)
        assertTrue(raw != null)
        assertNotEquals("tok-5f1c-ABC", raw)
        assertEquals("tok-5f1c-ABC", AppPreferences(run.context, "Xts_pref").getAccessToken())

        // A server URL stored after the first start takes effect at the next start: with the
        // first server gone, the guest start and the REST calls reach the second one.
        run.server.stop()
        val other = Main.start(0)
        try {
            run.context.getSharedPreferences("SET_URL", 0).edit().putString("NewURL", other.baseUrl() + "/").commit()
            val again = dataManager(guestSplash())
            assertEquals(2, again.validateUser(ValidateMemberUser("CLIENT1", "MobileAndroid")).blockingFirst().result!!.imageIndex)
        } finally {
            other.stop()
        }
    }

    @Test fun roomStoresNotificationsAndWatchlistScrips() {
        val splash = guestSplash()
        val main = run.follow(splash, MainActivity::class.java).get()
        val dm = main.mainViewModel.getDataManager()
        main.mainViewModel.insertNotification("Order placed", "RELIANCE BUY 1", "Order")
        assertTrue(run.waitUntil {
            dm.observeNotifications().subscribeOn(Schedulers.io()).blockingFirst()
                .any { it.title == "Order placed" && it.data == "RELIANCE BUY 1" && it.type == "Order" }
        })

        // A scrip row keeps its group id in openPrice (the DAO's queries select on it).
        dm.saveScrip(ScripInfo(0, 7, 0, 1, 2885, "RELIANCE", 1)).subscribeOn(Schedulers.io()).blockingFirst()
        dm.saveScrip(ScripInfo(0, 8, 0, 1, 11536, "TCS", 1)).subscribeOn(Schedulers.io()).blockingFirst()
        val group7 = dm.observeGroupById(7).subscribeOn(Schedulers.io()).blockingFirst()
        assertEquals(listOf("RELIANCE"), group7.map { it.scripName })
        assertEquals(2885L, group7[0].lastPrice)
    }

    @Test fun guestFeedCarriesServerTickToMarketDataStream() {
        val main = run.follow(guestSplash(), MainActivity::class.java).get()
        val ticks = CopyOnWriteArrayList<MarketData>()
        main.mainViewModel.getDataManager().marketData().subscribe { ticks.add(it) }
        assertTrue(run.waitUntil { run.visibleTexts(main).contains("RELIANCE") })
        // The watch subscribes and the feed connects on their own threads: the price is set
        // again until the tick arrives.
        var n = 0
        assertTrue(run.waitUntil {
            if (n++ % 25 == 0) run.server.setPrice("NSECM", 2885, 3001.25)
            ticks.any { it.ExchangeSegment == 1 && it.ExchangeInstrumentID == 2885L && it.Touchline.LastTradedPrice == 3001.25 }
        })

        // After the server drops the feed, the app reconnects and the watch's instruments tick again.
        val connects = CopyOnWriteArrayList<Boolean>()
        main.mainViewModel.getDataManager().guestSocketConnectionStatus().subscribe { connects.add(it) }
        val before = connects.size
        run.server.dropPushClients()
        assertTrue(run.waitUntil(20000) { connects.drop(before).contains(true) })
        n = 0
        assertTrue(run.waitUntil {
            if (n++ % 25 == 0) run.server.setPrice("NSECM", 2885, 3010.75)
            ticks.any { it.ExchangeInstrumentID == 2885L && it.Touchline.LastTradedPrice == 3010.75 }
        })
    }

    @Test fun loggedInSocketCarriesTicksOrderUpdatesAndReconnects() {
        // The app's own login (screens up to the PIN) opens the session socket.
        val main = run.login()
        val dm = main.mainViewModel.getDataManager()
        // The login time the session stored is shown in the drawer (server text parsed by the app).
        assertTrue(run.waitUntil {
            main.findViewById<TextView>(R.id.valueLastUpdatedTime)!!.text.matches(Regex("\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2}:\\d{2}"))
        })
        val connects = CopyOnWriteArrayList<Boolean>()
        val orders = CopyOnWriteArrayList<Order>()
        val ticks = CopyOnWriteArrayList<MarketData>()
        dm.booleanStream().subscribe { connects.add(it) }
        dm.orderStream().subscribe { orders.add(it) }
        dm.marketDataStream().subscribe { ticks.add(it) }

        dm.subscribe(arrayListOf(Instrument(1, "3045")), 1502)
        var n = 0
        assertTrue(run.waitUntil {
            if (n++ % 25 == 0) run.server.setPrice("NSECM", 3045, 801.5)
            ticks.any { it.ExchangeInstrumentID == 3045L && it.Touchline.LastTradedPrice == 801.5 }
        })

        val placed = dm.placeOrder(dm.getAccessToken(), PlaceOrder("CLIENT1", dm.getAccountId(), "BUY", "0", "NSECM",
            "DAY", "0", "Market", "CNC", "1", "2885_NSECM", "2885_NSECM", "Trade@123", false, "demo", "",
            "MobileAndroid", "Regular", "0", "")).blockingFirst().result!!
        assertTrue(run.waitUntil { orders.any { it.orderID == placed.orderID } })

        val before = connects.size
        run.server.dropPushClients()
        assertTrue(run.waitUntil(20000) { connects.drop(before).contains(true) })
    }

    @Test fun splashBindingShowsViewModelLoading() {
        val splash = guestSplash()
        val progress = splash.binding!!.progressBar
        splash.viewModel!!.setLoading(true)
        splash.binding!!.executePendingBindings()
        assertEquals(View.VISIBLE, progress.visibility)
        splash.viewModel!!.setLoading(false)
        splash.binding!!.executePendingBindings()
        assertEquals(View.GONE, progress.visibility)
        // The logo stays.
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.logo)!!.visibility)
    }
}
