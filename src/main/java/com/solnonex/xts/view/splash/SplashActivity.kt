/*
 * Launch screen that decides where the app goes at start: to the main screen for a tapped
 * notification, to the login screen, or to the main screen once a guest session is ready. onCreate
 * runs its steps in a fixed order: notification handling, task-root check, presenter setup, saved
 * server URL, intent extras, daily reset, then theme and startup. Navigation to the main screen
 * happens only in showProgress, and only after three presenter flags (guest logged in, session
 * active, data loaded) are all true. The 2-second timer, the version-check result and any other
 * showProgress caller can each be the one that completes that gate. Failures reported to
 * showFailure lead to plain, retry or exit dialogs.
 */
package com.solnonex.xts.view.splash

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.WindowManager
import com.arhamshare.xts.R
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import kotlinx.android.synthetic.main.activity_splash.*
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.AppUpdateCallback
import unnamed.AppVersionTask
import unnamed.BaseActivity
import unnamed.DeviceInfo2
import unnamed.DialogHelper
import unnamed.GuestLoginPresenter
import unnamed.GuestLoginView
import unnamed.SplashBinding
import pl.droidsonroids.gif.GifDrawable as SplashGifDrawable
import unnamed.ThemeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Random
import javax.inject.Inject
import kotlin.system.exitProcess

class SplashActivity : BaseActivity<SplashBinding, GuestLoginPresenter>(),GuestLoginView,AppUpdateCallback {

    /**
     * Counts how many times the network dialog has been shown; once it reaches maxRetries, the
     * dialog offers only Exit.
     */
    private var retryCount: Int = 0
    private val maxRetries: Int = 2
    /**
     * Holds the splash animation chosen in applyThemeAndStart so it can be set to play once.
     */
    private var gifDrawable: SplashGifDrawable? = null
    /**
     * Set only in processIntentExtras, and only when the launch intent has extras, so showProgress
     * can rely on its extras being non-null when it forwards them.
     */
    private var launchIntent : Intent?=null
    /**
     * Read from the "serverURLReset" extra; when true, onCreate stops after presenter setup and
     * skips every later startup step.
     */
    private var serverUrlReset: Boolean = false
    /**
     * Points to the "SET_URL" preferences file, which holds the "NewURL" override read at start
     * and the "SET_URL" flag cleared on unknown failures.
     */
    private lateinit var urlPreferences : SharedPreferences
    @Inject
    lateinit var splashViewModel: GuestLoginPresenter

    /**
     * Returns the injected presenter. Injection must have happened before onCreate calls this,
     * because reading an unassigned lateinit property throws.
     */
    override fun createViewModel(): GuestLoginPresenter {
        return splashViewModel
    }

    /**
     * Resolves the splash drawable to its file path and compares the text after the last dot with
     * "gif", ignoring case. For example, a path ending in "splash_screen.gif" gives true, and one
     * ending in ".png" gives false.
     */
    private fun isGifSplash() : Boolean{
        val typedValue = TypedValue()
        resources.getValue(R.drawable.splash_screen, typedValue, true)
        val split: List<String> = typedValue.string.split(".")
        return split[split.size-1].equals("gif", true)
    }

    /**
     * Handles a launch from a notification: when both title and body extras exist, it forwards
     * them to MainActivity and finishes this screen. An action extra also marks the launch as
     * PLACEORDER and copies the instrument and segment extras. finish() does not end onCreate,
     * which keeps running after this returns. Any exception is only printed.
     */
    private fun handleNotificationIntent(){
        try {
            if (intent == null || intent.extras == null) return
            val bundle = Bundle()
            // Read before the title check, so it is set for every launch with extras, not only for
            // notification launches.
            serverUrlReset = intent.extras!!.getBoolean("serverURLReset")
            val title = intent.extras!!.getString("title")
            val body = intent.extras!!.getString("body")
            val action = intent.extras!!.getString("action")

            if (title != null && body != null) {
                bundle.putString("NOTIFICATION_TITLE", title)
                bundle.putString("NOTIFICATION_BODY", body)
                bundle.putBoolean("Background Notification", true)
                intent.action = "General Notification"
                if (action != null) {
                    intent.action = "PLACEORDER"
                    bundle.putString("Action", action)
                    val exchangeSegment = intent.extras!!.getString("exchangeSegment")
                    val exchangeId = intent.extras!!.getString("exchangeInstrumentID")
                    bundle.putString("exchangeInstrumentID", exchangeId)
                    // Requires the exchangeSegment extra whenever an action is present; if it is
                    // missing, this throws and the catch below skips the navigation.
                    bundle.putString("exchangeSegment", exchangeSegment!!)
                }
                val mainIntent = Intent(this.applicationContext, MainActivity::class.java)
                mainIntent.action = intent.action
                mainIntent.putExtras(bundle)
                startActivity(mainIntent)
                finish()
                return
            }
        }catch (ex:java.lang.Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Applies a server URL saved under "NewURL"; a missing or empty value leaves the configured
     * base URL unchanged.
     */
    private fun loadServerUrl(){
        urlPreferences = applicationContext.getSharedPreferences("SET_URL", 0)
        val baseUrl = urlPreferences.getString("NewURL", "")
        if (baseUrl == null || baseUrl.isEmpty()) return
        AppConfig.setBaseUrl(baseUrl)
        AppConfig.setBaseUrl(baseUrl)
    }

    /**
     * Formats today's date as dd/MM/yyyy and compares it with the stored date. On the first run of
     * a new day, it resets the presenter's daily values and hides the server URL option. It then
     * stores today's date, so later launches that day skip the reset.
     */
    @SuppressLint("SimpleDateFormat")
    private fun checkDailyReset(){
        val c = Calendar.getInstance()
        val dateformat = SimpleDateFormat("dd/MM/yyyy")
        val mDate = dateformat.format(c.time)

        if( !(splashViewModel.AppManager().getLatestDate().equals(mDate, true))) {
            splashViewModel.save_resetDailyVariables()
            splashViewModel.AppManager().serverURLVisibility(false)
        }
        splashViewModel.AppManager().setLatestDate(mDate)
    }

    /**
     * When the extras carry a non-empty action, segment and instrument id, the intent is rewritten
     * as a PLACEORDER launch with a random notification id from 0 to 4999. The intent is then kept
     * as launchIntent whether or not it was rewritten. With no intent or no extras, nothing is
     * kept.
     */
    private fun processIntentExtras(){
        if (intent == null)
            return
        if (intent.extras == null)
            return
        val bundle = intent.extras
        val action_ID = bundle!!.getString("action")
        val exchangeSegment = bundle.getString("exchangeSegment")
        val exchangeInstrumentID = bundle.getString("exchangeInstrumentID")
        if(exchangeSegment != null
            && exchangeSegment.isNotEmpty()
            && action_ID != null
            && action_ID.isNotEmpty()
            && exchangeInstrumentID != null
            && exchangeInstrumentID.isNotEmpty()) {
            val notificationId = Random().nextInt(5000)
            // Only the action and extras later reach MainActivity, because showProgress copies
            // those two onto a new intent and not the flags.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.action = "PLACEORDER"
            intent.putExtra("Action", action_ID)
            intent.putExtra("NOTIFICATION_ID", notificationId)
            intent.putExtra("exchangeSegment", exchangeSegment)
            intent.putExtra("exchangeInstrumentID", exchangeInstrumentID)
        }

        launchIntent = intent
        AppLogger.log("intent.action splash = " + launchIntent!!.action)
    }

    private fun requireViewModel(): GuestLoginPresenter {
        return splashViewModel
    }

    private fun readDeviceInfo(){
        val deviceInfo = DeviceInfo2.getAppVersionName(applicationContext).split(" ").toTypedArray()
    }

    /**
     * Opens the store page through the market scheme first, then falls back to the web address
     * when no installed app handles that scheme.
     */
    private fun openPlayStore(){
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.example.tradeapp")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.tradeapp")
                )
            )
        }
    }

    /**
     * Uses the same routing as the delayed check in applyThemeAndStart: a logged-in user whose
     * app-open status is set goes to login. Every other case calls showProgress, which moves on
     * only if its gate is met.
     */
    private fun navigateOnStart() {
        if (splashViewModel.isUserLoggedIn()) {
            if (splashViewModel.AppManager().getAppOpenStatus())
                openLogin()
            else {
                showProgress()
            }
        } else {
            showProgress()
        }
    }

    /**
     * Passes the "login" fragment choice to the login screen and finishes, so pressing back does
     * not return to the splash.
     */
    fun openLogin(){
        val intent = Intent(this@SplashActivity, LoginActivity::class.java)
        intent.putExtra("selectedLoginFragment", "login")
        startActivity(intent)
        finish()
    }

    /**
     * The first two calls (retryCount 0 and 1) show Retry and Exit, where Retry reruns
     * loadSplashData. From the third call on, only an Exit button is shown. Always returns true.
     */
    private fun showNetworkDialog(): Boolean {
        if (retryCount < maxRetries) {
            retryCount++
            val title = getString(R.string.app_name)
            val message = getString(R.string.APP_NEEDS_NETWORK_DIALOG_MSG)
            val btnPos = getString(R.string.APP_NETWORK_RETRIEVE_DIALOG_BTN)
            val btnNeg = getString(R.string.APP_NETWORK_EXIT_DIALOG_BTN)
            DialogHelper.showTwoButtonDialog(this, 0, dialogTitle = title, dialogMsg = message, positiveBtnStr = btnPos, negativeBtnStr = btnNeg,false,callback = object : DialogHelper.DialogCallback {
                override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                    if (action == DialogHelper.DialogResult.OK) loadSplashData()
                    else if (action == DialogHelper.DialogResult.CANCEL) {
                        System.exit(0)
                        finish()
                    }
                }
            })
        } else {
            val title = getString(R.string.app_name)
            val message = getString(R.string.APP_NEEDS_NETWORK_DIALOG_MSG)
            val btnNeg = getString(R.string.APP_NETWORK_EXIT_DIALOG_BTN)

            DialogHelper.showCustomTitleDialog(this, 0, dialogTitle = title, dialogMsg = message, positiveBtnStr = btnNeg, false,callback = object : DialogHelper.DialogCallback {
                override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                    System.exit(0)
                    finish()
                }
            })
        }
        return true
    }

    /**
     * Reads the theme preference as a number, where 3 selects the white splash animation. The
     * "splashLogout" extra defaults to true, so an ordinary launch runs the full start: animation,
     * version check, guest session and a 2-second delayed check. Passing false skips all of that
     * and marks the session active and the data loaded at once.
     */
    private fun applyThemeAndStart() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val key = getString(R.string.theme_preference_key)
        val defaultValue = getString(R.string.theme_preference_default_value)
        // Throws if the stored theme value is not a whole number; onCreate's catch then ends
        // startup without navigating.
        val selectedTheme = prefs.getString(key, defaultValue)!!.toInt()
        val isFirstTime = intent.getBooleanExtra("splashLogout", true)

        if (isFirstTime) {
            readDeviceInfo()
            try {
                if (isGifSplash()) {
                    gifDrawable = when (selectedTheme) {
                        3 -> SplashGifDrawable(resources, R.drawable.splash_screen_white)
                        else -> SplashGifDrawable(resources, R.drawable.splash_screen)
                    }
                    // A loop count of 1 plays the animation once instead of repeating it.
                    gifDrawable!!.setLoopCount(1)
                    gifImageView.setImageDrawable(gifDrawable)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // When serverURLOpenStatus is already set, no version check runs, so data loaded is
            // set here directly. Otherwise onMessage sets it for an up-to-date result or a
            // declined optional update.
            if (!splashViewModel.AppManager().serverURLOpenStatus()) {
                AppVersionTask(this).execute()
            } else {
                splashViewModel.setDataLoaded(true)
            }
            loadSplashData()
            // After 2 seconds the session is marked active. Navigation happens here only if login
            // has not failed and the guest session and data are already ready. Otherwise a later
            // showProgress call must complete the move, now that the session flag is set.
            Handler().postDelayed({
                requireViewModel().setSessionActive(true)
                if (!requireViewModel().isLoginFailed() && requireViewModel().isGuestLoggedIn() && requireViewModel().isDataLoaded()) {
                    if (requireViewModel().isUserLoggedIn()) {
                        if(requireViewModel().AppManager().getAppOpenStatus()) openLogin()
                        else {
                            showProgress()
                        }
                    }
                    else {
                        showProgress()
                    }
                }
            }, 2000)
        } else {
            splashViewModel.setSessionActive(true)
            splashViewModel.setDataLoaded(true)
            loadSplashData()

        }
    }

    /**
     * A logged-in user with app-open status set only gets the guest flag set to true; every other
     * case starts a new guest session through the presenter. A ClassCastException is handled by
     * clearing stored session data and starting a guest session.
     */
    private fun loadSplashData(){
        try{
            when {
                splashViewModel.isUserLoggedIn() ->{
                    if(splashViewModel.AppManager().getAppOpenStatus()) splashViewModel.setGuestLoggedIn(true)
                    else {
                        splashViewModel.createGuestSession()
                    }
                }
                else ->
                    splashViewModel.createGuestSession()
            }
        }catch (e:ClassCastException){
            e.printStackTrace()
            splashViewModel.AppManager().clearSessionData()
            splashViewModel.createGuestSession()
        }
    }

    @SuppressLint("SimpleDateFormat", "VisibleForTests", "MissingPermission", "HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)

        try {
            handleNotificationIntent()
            // A splash opened on top of an existing task finishes at once, so only a launch that
            // starts a task runs the startup steps.
            if (!isTaskRoot) {
                finish()
                return
            }
            ThemeUtils.resetPreferences(this)

            createViewModel().setView(this)
            splashViewModel.setLoading(false)

            // A server URL reset launch stops here, after the view is attached, and runs none of
            // the following steps.
            if (serverUrlReset) return
            // Order matters here: the saved URL is applied before any network work in
            // applyThemeAndStart, and launchIntent is set before showProgress may forward it.
            loadServerUrl()
            processIntentExtras()
            checkDailyReset()
            applyThemeAndStart()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Acts as the gate for leaving the splash. The guest, session-active and data-loaded flags
     * must all be true and a session token must exist; otherwise the call does nothing. The kept
     * launch intent's action and extras are forwarded, so MainActivity receives notification
     * details.
     */
    override fun showProgress() {

        if (splashViewModel.isGuestLoggedIn()
            && splashViewModel.isSessionActive()
            && splashViewModel.isDataLoaded()) {

            if (splashViewModel.AppManager().getSessionToken().isNotEmpty()
            ) {
                splashViewModel.setLoading(false)
                val intent = Intent(applicationContext, MainActivity::class.java)
                if (launchIntent != null) {
                    intent.action = launchIntent!!.action
                    intent.putExtras(launchIntent!!.extras!!)
                }
                startActivity(intent)
                finish()
            }
        }
    }

    override fun showFailure(message: String) {
        // Chooses the dialog by the failure text. An SSL failure and any unrecognised message get
        // a plain dialog, "No Internet Connection" goes through the retry-limited network dialog,
        // and connection failures get Retry or Exit.
        if (message == "SSLException") {
            DialogHelper.showSimpleDialog(this, resources.getString(R.string.wentWrong),"Something went wrong, Please try again...","OK")
        }else if (message == "No Internet Connection") {
            showNetworkDialog()
        }else if (((message.contains("https://")) && (message.contains("http://"))) ||
            (message.contains("Failed to connect to",true)) ||
            message.contains("ECONNRESET",true) || message.contains("Failed to connect server") || message.equals(
                resources.getString(R.string.something_went_wrong_please_try_again),
                true
            )) {
            val title = getString(R.string.wentWrong)
            val msg = getString(R.string.could_not_connect_to_the_server)
            val btnPos = getString(R.string.retry)
            val btnNeg = getString(R.string.APP_NETWORK_EXIT_DIALOG_BTN)

            DialogHelper.showTwoButtonDialog(this, 0, dialogTitle = title, dialogMsg = msg, positiveBtnStr = btnPos, negativeBtnStr = btnNeg,false, callback = object : DialogHelper.DialogCallback {
                override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                    if (action == DialogHelper.DialogResult.OK) loadSplashData()
                    else if (action == DialogHelper.DialogResult.CANCEL) {
                        exitProcess(0)
                    }
                }
            })
        } else {
            // Before showing the raw message, unknown failures clear the "SET_URL" flag in the
            // same preferences file that holds the saved URL.
            urlPreferences = getSharedPreferences("SET_URL", 0)
            val editor = urlPreferences.edit()
            editor.putBoolean("SET_URL", false)
            editor.apply()
            DialogHelper.showSimpleDialog(this, resources.getString(R.string.wentWrong),message,"OK")
        }
    }

    /**
     * Returns 1 when the new major or minor number is higher, 2 when only the patch is higher, and
     * 3 otherwise, including a lower major or minor or a blank new version. With old 1.1.0: new
     * 1.2.0 gives 1, new 1.1.4 gives 2, and new 1.0.9 gives 3. Both strings need at least three
     * numeric dot-separated parts; otherwise indexing or toInt throws.
     */
    private fun compareVersions(versionOld: String, newVersion: String): Int {
        //If installed version is 2.12.1 and new version is 2.13.0 - update
        //If installed version is 2.12.1 and new version is 2.12.1 - dont update
        //If installed version is 2.12.1 and new version is 2.12.2 - update
        var result = 1
        val newVersionArray = newVersion.split("\\.".toRegex()).toTypedArray()
        val oldVersionArray = versionOld.split("\\.".toRegex()).toTypedArray()
        if(newVersion.isNotBlank()) {
            val old_major = oldVersionArray[0].toInt()
            val old_minor = oldVersionArray[1].toInt()
            val old_patch = oldVersionArray[2].toInt()

            val new_major = newVersionArray[0].toInt()
            val new_minor = newVersionArray[1].toInt()
            val new_patch = newVersionArray[2].toInt()

            if (new_major != old_major) result = if (new_major > old_major) 1 else 3 //"New Major Version available (Mandatory)"
            else if (new_minor != old_minor) result = if (new_minor > old_minor) 1 else 3 //"New Feature Version available (Mandatory)"
            else if (new_patch > old_patch) result = 2 //"New Patch Version available (Not Mandatory)"
            else result = 3//"App is up to date"
        }else{
            result = 3//"App is up to date"
        }
        return result

    }

    /**
     * Handles the AppUpdateCallback result by comparing the reported version with the installed
     * version given here. Result 1 shows a single Update button, result 2 offers Update or No
     * thanks, and result 3 continues. Every dialog choice sets serverURLVisibility(true).
     * Declining, like result 3, marks the data loaded and reroutes through navigateOnStart.
     */
    override fun onMessage(appVersion: String) {
        val versionOld = "1.1.0"
        val bool = compareVersions(versionOld,appVersion)
        when (bool) {
            1 -> {
                if (!isFinishing) {

                    val title = getString(R.string.app_name)
                    val msg = resources.getString(R.string.newUpdate)
                    val btnPos = getString(R.string.btnUpdate)

                    DialogHelper.showCustomTitleDialog(
                        this,
                        0,
                        dialogTitle = title,
                        dialogMsg = msg,
                        positiveBtnStr = btnPos,
                        false,
                        callback = object : DialogHelper.DialogCallback {
                            override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                                // Result 1 has no way to continue: its only button closes the
                                // splash and opens the store page.
                                requireViewModel().AppManager().serverURLVisibility(true)
                                finish()
                                openPlayStore()
                            }
                        })
                }
            }
            2 -> {
                if (!isFinishing) {

                    val title = getString(R.string.app_name)
                    val msg = resources.getString(R.string.newUpdate)
                    val btnPos = getString(R.string.btnUpdate)
                    val btnNeg = getString(R.string.noThanks)

                    DialogHelper.showTwoButtonDialog(this, 0, dialogTitle = title, dialogMsg = msg, positiveBtnStr = btnPos, negativeBtnStr = btnNeg,false, callback = object : DialogHelper.DialogCallback {
                        override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                            requireViewModel().AppManager().serverURLVisibility(true)
                            if (action == DialogHelper.DialogResult.OK) {
                                finish()
                                openPlayStore()
                            } else {
                                requireViewModel().setDataLoaded(true)
                                navigateOnStart()
                            }
                        }
                    })
                }
            }
            3 -> {
                splashViewModel.setDataLoaded(true)
                navigateOnStart()
            }
        }
    }

    override fun getBindingVariable(): Int {
        return 98
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }
}
