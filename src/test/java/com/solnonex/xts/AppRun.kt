package com.solnonex.xts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ExpandableListView
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import unnamed.ExpandableParentModel
import unnamed.NavigationAdapter
import com.arhamshare.xts.R
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.splash.SplashActivity
import org.robolectric.shadows.ShadowDialog
import unnamed.EnterPinFragment
import unnamed.LoginFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import xts.server.Main
import java.time.Duration
import android.security.KeyPairGeneratorSpec
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

/**
 * Test helper: the server replacement on a free localhost port, stored in the app's own
 * server-URL setting, and the app's activities driven as the program starts them.
 */
class AppRun {
    val server: Main = Main.start(0)
    val context: Context = RuntimeEnvironment.getApplication()

    init {
        DeviceKeyStore.install()
        // A device always has an ANDROID_ID: the app salts its stored preferences with it (the
        // JVM's PBEWithMD5AndDES takes an 8-byte salt).
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f1c0ffe")
        context.getSharedPreferences("SET_URL", 0).edit().putString("NewURL", server.baseUrl() + "/").commit()
        // Material's SnackbarManager outlives a test: a snackbar still showing when the last test
        // ended (its timeout went with that test's looper) would hold every later one in line.
        val snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        val manager = snackbars.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
        for (name in listOf("currentSnackbar", "nextSnackbar")) snackbars.getDeclaredField(name).apply { isAccessible = true }.set(manager, null)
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

    /** SplashActivity -> guest MainActivity, as the program starts. */
    fun guestMain(): MainActivity {
        val splash = launch(SplashActivity::class.java).get()
        idleFor(2500)
        if (!waitUntil { nextStarted(splash) != null }) throw AssertionError("splash started nothing")
        return follow(splash, MainActivity::class.java).get()
    }

    /**
     * Logs a seeded user who has a PIN in through the app's screens: guest MainActivity -> profile
     * icon -> guest popup "Login" -> LoginActivity (user id, Validate, tick own image, password,
     * Login) -> the PIN screen the server's answer routes to -> PIN -> the MainActivity the app
     * starts then.
     */
    fun login(userId: String = "CLIENT1", password: String = "Pass@123", pin: String = "123456"): MainActivity {
        val guest = guestMain()
        guest.findViewById<View>(R.id.icon_profile)!!.performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btnLogin)!!.performClick()
        val login = follow(guest, LoginActivity::class.java).get()
        fun shown() = login.supportFragmentManager.findFragmentById(R.id.containerLogin)
        fun step(what: String, done: () -> Boolean) { if (!waitUntil(done = done)) throw AssertionError("login stuck at $what: ${visibleTexts(login)}") }
        step("login screen") { shown() is LoginFragment }
        login.findViewById<EditText>(R.id.editClientId)!!.setText(userId)
        login.findViewById<Button>(R.id.buttonValidate)!!.performClick()
        step("user id") { login.findViewById<View>(R.id.validateImage)!!.isShown }
        login.findViewById<CheckBox>(R.id.checkboxImageIndex)!!.isChecked = true
        login.findViewById<EditText>(R.id.editPassword)!!.setText(password)
        login.findViewById<Button>(R.id.buttonLogin)!!.performClick()
        step("password") { shown() is EnterPinFragment }
        login.findViewById<EditText>(R.id.editPin)!!.setText(pin)
        login.findViewById<Button>(R.id.btnVerifyPin)!!.performClick()
        step("PIN") { nextStarted(login)?.component?.className == MainActivity::class.java.name }
        val main = follow(login, MainActivity::class.java).get()
        idleFor(500)
        forgetStarted(main)
        return main
    }

    /** Takes every activity start seen so far off Robolectric's (app-wide) started list. */
    fun forgetStarted(activity: Activity) {
        while (shadowOf(activity).nextStartedActivity != null) Unit
    }

    /** The drawer's entry count (0 until the menu has loaded). */
    fun menuCount(main: MainActivity) =
        (main.findViewById<ExpandableListView>(R.id.ev_menu)!!.expandableListAdapter as? NavigationAdapter)?.groupCount ?: 0

    /** Taps the drawer entry (group or child) with this title, as its row's click listener does. */
    fun drawer(main: MainActivity, title: String) {
        val list = main.findViewById<ExpandableListView>(R.id.ev_menu)!!
        val adapter = list.expandableListAdapter as NavigationAdapter
        for (g in 0 until adapter.groupCount) {
            val group = adapter.getGroup(g) as ExpandableParentModel
            if (group.parentName == title) {
                adapter.getGroupView(g, false, null, list).findViewById<View>(R.id.layoutMenu)!!.performClick()
                idleFor(300); return
            }
            val c = group.children.indexOfFirst { it.title == title }
            if (c >= 0) {
                list.expandGroup(g)
                adapter.getChildView(g, c, false, null, list).findViewById<View>(R.id.tv_name)!!.performClick()
                idleFor(300); return
            }
        }
        throw AssertionError("no drawer entry $title")
    }

    /** A finger tap on [view]: down and up at its centre, sent to the list holding it as a touch screen would. */
    fun tap(view: View) {
        var list: View = view
        while (list !is RecyclerView && list.parent is View) list = list.parent as View
        val a = IntArray(2); view.getLocationInWindow(a)
        val b = IntArray(2); list.getLocationInWindow(b)
        val x = a[0] - b[0] + view.width / 2f; val y = a[1] - b[1] + view.height / 2f
        val t = android.os.SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idleFor(300)
    }

    fun stop() = server.stop()
}

/**
 * Host part (Robolectric has no AndroidKeyStore): an in-memory "AndroidKeyStore" provider standing
 * in for the device's key store. It holds only the keys the app's code generates in it (the key pair
 * that encrypts the kept login password, EnterPinFragment.createKeyPair) and deletes.
 */
object DeviceKeyStore {
    val entries = LinkedHashMap<String, KeyPair>()

    fun install() {
        entries.clear()
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "device key store stand-in") {
            init {
                putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
                    override fun newInstance(p: Any?): Any = Store()
                })
                putService(object : Service(this, "KeyPairGenerator", "RSA", Generator::class.java.name, null, null) {
                    override fun newInstance(p: Any?): Any = Generator()
                })
            }
        })
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias = ""
        override fun initialize(keysize: Int, random: SecureRandom?) {}
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            alias = (params as KeyPairGeneratorSpec).keystoreAlias
        }
        override fun generateKeyPair(): KeyPair {
            val g = java.security.KeyPairGenerator.getInstance("RSA", "SunRsaSign")
            g.initialize(1024)
            return g.generateKeyPair().also { entries[alias] = it }
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String?, password: CharArray?): Key? = entries[alias]?.private
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = entries[alias]?.let { pair ->
            object : Certificate("X.509") {
                override fun getPublicKey() = pair.public
                override fun getEncoded() = pair.public.encoded
                override fun verify(key: PublicKey?) {}
                override fun verify(key: PublicKey?, sigProvider: String?) {}
                override fun toString() = "device key store certificate"
            }
        }
        override fun engineGetCreationDate(alias: String?): Date? = if (entries.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String?, key: Key?, password: CharArray?, chain: Array<out Certificate>?) {}
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) {}
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) {}
        override fun engineDeleteEntry(alias: String?) { entries.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(ArrayList(entries.keys))
        override fun engineContainsAlias(alias: String?): Boolean = entries.containsKey(alias)
        override fun engineSize(): Int = entries.size
        override fun engineIsKeyEntry(alias: String?): Boolean = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
    }
}
