package com.solnonex.xts

import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (not one of the tests): starts the server replacement, points the
 * app's server-URL setting at it and launches SplashActivity as Android would, then follows the
 * app to the guest market watch, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStart {
    @Test fun start() {
        val run = AppRun()
        println("server replacement at ${run.server.baseUrl()}/")
        val splash = run.launch(SplashActivity::class.java).get()
        println("SplashActivity shows: ${run.visibleTexts(splash)}")
        run.idleFor(2500)
        run.waitUntil { run.nextStarted(splash) != null }
        val main = run.follow(splash, MainActivity::class.java).get()
        // The watch shows its rows once the guest groups and their quotes have arrived.
        run.waitUntil { (main.findViewById<RecyclerView>(R.id.recyclerViewWatchlist)?.childCount ?: 0) > 0 }
        println("MainActivity (market watch) shows: ${run.visibleTexts(main)}")
        run.stop()
    }
}
