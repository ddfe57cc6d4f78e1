package com.solnonex.xts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import xts.server.Main
import java.time.Duration

/**
 * Test helper: the server replacement on a free localhost port, stored in the app's own
 * server-URL setting, and the app's activities driven as the program starts them.
 */
class AppRun {
    val server: Main = Main.start(0)
    val context: Context = RuntimeEnvironment.getApplication()

    init {
        // A device always has an ANDROID_ID: the app salts its stored preferences with it (the
        // JVM's PBEWithMD5AndDES takes an 8-byte salt).
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f1c0ffe")
        context.getSharedPreferences("SET_URL", 0).edit().putString("NewURL", server.baseUrl() + "/").commit()
    }

    /** Runs the main looper and lets background work finish until [done] holds. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The intent the given activity started last, if any. */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).peekNextStartedActivity()

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        val controller = Robolectric.buildActivity(type, intent ?: Intent(context, type))
        return controller.setup()
    }

    /** The texts a user sees on the activity's screen, in layout order. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString().trim())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Starts the activity the given one started last, as Android would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = nextStarted(from) ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        if (intent.component?.className != type.name) throw AssertionError("started ${intent.component?.className}")
        return Robolectric.buildActivity(type, intent).setup()
    }

    fun stop() = server.stop()
}
