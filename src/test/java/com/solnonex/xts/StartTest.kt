package com.solnonex.xts

import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
