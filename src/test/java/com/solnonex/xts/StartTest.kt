/*
 * Drives the app's start through an AppRun helper. One test lets the splash hand over to
 * MainActivity and waits for a visible text containing RELIANCE. The other stores a URL with no
 * server behind it and expects a Retry dialog rather than a next activity.
 */
package com.solnonex.xts

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import com.arhamshare.xts.R
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val run = AppRun()

    @After fun tearDown() = run.stop()

    @Test fun startReachesGuestMarketWatchWithServerPrices() {
        val splash = run.launch(SplashActivity::class.java).get()
        run.idleFor(2500)
        assertTrue(run.waitUntil { run.nextStarted(splash) != null })
        val main = run.follow(splash, MainActivity::class.java).get()
        val shown = run.waitUntil { run.visibleTexts(main).any { it.contains("RELIANCE") } }
        println(run.visibleTexts(main))
        assertTrue(shown)
    }

    /** A stored server URL nothing answers on: the splash offers Retry, and Retry tries again. */
    @Test fun unreachableServerShowsRetryDialog() {
        // Starting a server and stopping it at once leaves a URL with nothing listening on it. The
        // splash reads that URL from the SET_URL preferences under NewURL.
        val gone = xts.server.Main.start(0)
        val url = gone.baseUrl() + "/"
        gone.stop()
        // commit() writes synchronously, so the URL is stored before the splash launches.
        run.context.getSharedPreferences("SET_URL", 0).edit().putString("NewURL", url).commit()
        val splash = run.launch(SplashActivity::class.java).get()
        val message = splash.getString(R.string.could_not_connect_to_the_server)
        // Matches only a showing AlertDialog that carries the could-not-connect message, so any
        // other dialog is ignored.
        fun shownDialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message
        }
        assertTrue(run.waitUntil { shownDialog() != null })
        val first = shownDialog()!!
        assertEquals(splash.getString(R.string.retry), first.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A new dialog instance, rather than the first one, shows that the click started another
        // attempt, which also failed.
        assertTrue(run.waitUntil { shownDialog().let { it != null && it !== first } })
        assertNull(run.nextStarted(splash))
    }
}
