/*
 * Base for data-bound activities. onCreate injects dependencies, sets the content view and binds a
 * view model that the subclass creates once. While resumed, it may hold a local receiver for tip
 * broadcasts and store each one through the view model, using dataManager's connected flag so that
 * one activity holds it at a time. It also applies the theme chosen in preferences and handles
 * back navigation with drawer, back stack and exit dialogs. For listed request codes it restarts
 * MainActivity in a fresh task.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.solnonex.xts.data.models.notification.NotificationItem
import com.solnonex.xts.view.main.MainActivity

import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable

/**
 * T is the generated binding for getLayoutId(), and V is bound to it under getBindingVariable().
 */
abstract class BaseActivity<T : ViewDataBinding, V : BaseViewModel<*>> : AppCompatActivity() {

    /**
     * Null until setupBinding runs in onCreate.
     */
    var binding: T? = null
        private set

    /**
     * Created once. setupBinding keeps an existing instance rather than calling createViewModel
     * again.
     */
    var viewModel: V? = null
        private set

    abstract fun getLayoutId(): Int

    abstract fun getBindingVariable(): Int

    private val compositeDisposable = CompositeDisposable()

    /**
     * True only while this instance has the receiver registered, so onPause unregisters and clears
     * the connected flag only when this instance registered.
     */
    private var tipReceiverRegistered = false

    /**
     * Broadcasts without extras are ignored. For "Tip Notification", every tip field must be
     * present and exchangeSegment must be numeric, otherwise the !! or toInt throws. Any other
     * type, including a missing one, is stored as "General Notification" with the raw title and
     * body.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val notificationType: String?
            val notificationTitle: String?
            val notificationBody: String?
            var notificationItem: NotificationItem
            var notificationEntity: String
            var exchangeSegment: String?
            var instrumentId: String?
            var text: String?
            var segment: Int
            val extras: Bundle? = intent.extras
            if (extras != null) {
                notificationType = extras.getString("Notification Type")
                notificationTitle = extras.getString("NOTIFICATION_TITLE")
                notificationBody = extras.getString("NOTIFICATION_BODY")

                if (notificationType == "Tip Notification") {
                    exchangeSegment = extras.getString("exchangeSegment")
                    instrumentId = extras.getString("exchangeInstrumentID")
                    text = extras.getString("Action")
                    // For example, "1" becomes segment 1, while a non-numeric value throws
                    // NumberFormatException.
                    segment = exchangeSegment!!.toInt()
                    notificationItem = NotificationItem(notificationTitle!!,notificationBody!!,text!!,segment,instrumentId!!,notificationType!!)
                    notificationEntity = Gson().toJson(notificationItem)
                    // For tips, the stored body is the JSON of the whole NotificationItem rather
                    // than the raw body text.
                    viewModel?.insertNotification(notificationTitle,notificationEntity,notificationType)
                }else{
                    viewModel?.insertNotification(notificationTitle!!,notificationBody!!,"General Notification")
                }

            }

        }

    }


    abstract fun createViewModel(): V

    open fun onViewReady() {
    }

    /**
     * executePendingBindings applies the view model to the views immediately instead of waiting
     * for the next frame.
     */
    fun setupBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        if (viewModel == null) {
            viewModel = createViewModel()
        }
        binding!!.setVariable(getBindingVariable(), viewModel)
        binding!!.executePendingBindings()
    }

    fun injectDependencies() = AndroidInjection.inject(this)

    /**
     * Acts only when some view has focus, and then flips the soft keyboard between shown and
     * hidden.
     */
    fun toggleKeyboard() {
        val view: View? = this.currentFocus
        if (view != null) {
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        }
    }

    /**
     * Needs a focused view for its window token. With no focus it does nothing.
     */
    fun hideKeyboard(){
        val view: View? = this.currentFocus
        if(view!= null){
            val imm  = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken,0)
        }
    }

    /**
     * Replaces whatever is in containerViewId. When added to the back stack, the entry is named
     * after the fragment's class.
     */
    fun startLoginActivityForResultFragment(containerViewId:Int,
                    fragment: Fragment,
                    fragmentTag: String,
                    addToBackStack: Boolean) {
        val transaction = supportFragmentManager
            .beginTransaction()
            .replace(containerViewId, fragment, fragmentTag)

        if (addToBackStack)
            transaction
                .addToBackStack(fragment.javaClass.name)

        transaction.commit()
    }

    /**
     * Back handling order: an open drawer is closed first. Otherwise the back stack is popped. The
     * dialog appears only at the root. Throws if R.id.container holds no fragment, and does
     * nothing if that fragment is not added.
     */
    fun showExitDialog(mainViewModel: DashboardPresenter) {

        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)

        } else {
            val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.container)
            if (fragment!!.isAdded) {
                // With 2 entries (2 - 1 == 1), the dashboard tabs are shown again before popping
                // back to 1 entry. With 3 or more entries, it only pops. With 0 or 1 entry, the
                // dialog is shown.
                if (supportFragmentManager.backStackEntryCount - 1 == 1) {
                    val tabLayout : TabLayout = findViewById(R.id.tab_layout_dashboard)
                    tabLayout.visibility = View.VISIBLE
                    supportFragmentManager.popBackStack()
                } else if (supportFragmentManager.backStackEntryCount - 1 > 0) {

                    supportFragmentManager.popBackStack()
                } else {
                    // At the root: confirm logout for a logged-in user, otherwise
                    // confirm leaving the app. Neither dialog closes on an outside tap.
                    var alertDialog: AlertDialog? = null
                    var builder: AlertDialog.Builder
                    if (mainViewModel.isUserLoggedIn()) {
                        val inflater = LayoutInflater.from(this)
                        val customTitleView =
                            inflater.inflate(R.layout.custom_alert_dailog_title, null)
                         builder = AlertDialog.Builder(this)
                        builder.setCustomTitle(customTitleView)
                        builder.setIcon(R.drawable.logo)
                        builder.setCancelable(false)
                        builder.setMessage(resources.getString(R.string.do_you_really_want_to_logout))
                        builder.setPositiveButton(
                            resources.getString(R.string.yes), LogoutDialogListener(mainViewModel)
                        )
                        builder.setNegativeButton(
                            resources.getString(R.string.no), CancelDialogListener.instance
                        )
                    } else {
                        val inflater = LayoutInflater.from(this)
                        val customTitleView =
                            inflater.inflate(R.layout.custom_alert_dailog_title, null)
                        builder = AlertDialog.Builder(this)
                        builder.setCustomTitle(customTitleView)
                        builder.setCancelable(false)
                        builder.setMessage(resources.getString(R.string.exitAppMessage))
                        builder.setPositiveButton(
                            resources.getString(R.string.APP_NETWORK_EXIT_DIALOG_BTN),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    finish()
                                }
                            })
                        builder.setNegativeButton(
                            resources.getString(R.string.btnCancel),
                            CancelExitDialogListener.instance
                        )

                    }

                    alertDialog = builder.create()
                    alertDialog.show()

                    // The message view and buttons exist only after show(), so the text sizes are
                    // applied after it.
                    val messageView: TextView? = alertDialog!!.findViewById(android.R.id.message)

                    val btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    val btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                    messageView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
                    btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
                    btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
                }

            }
        }

    }

    /**
     * Returns false when the process list is unavailable. Otherwise it returns true if any running
     * process has this package's name with foreground importance.
     */
    fun isAppInForeground(context: Context): Boolean {
        val appProcesses = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses ?: return false
        val packageName = context.packageName
        return appProcesses.any { it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && it.processName == packageName }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes 10 to 13 need RESULT_OK; the other codes restart on any result
        if(resultCode == Activity.RESULT_OK && ( requestCode == 10
                    || requestCode == 11
                    || requestCode == 12
                    || requestCode == 13)
                    || requestCode == 15
                    || requestCode == 16
                    || requestCode == 17
                    || requestCode == 18
                    || requestCode == 21
                    || requestCode == 22
                    || requestCode == 23
                    || requestCode == 20
                    || requestCode == 26
                    || requestCode == 28
                    || requestCode == 29
                    || requestCode == 30
                    || requestCode == 34
                    || requestCode == 31
                    || requestCode == 32
                    || requestCode == 27
                    || requestCode == 33
                    || requestCode == 35
                    || requestCode == 37
        ) {
            // When data is non-null it must carry extras, or data.extras!! throws.
            val intent = Intent(this,MainActivity::class.java)
            if (data != null) {
                intent.putExtras(data.extras!!)
            }
            // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task and removes the
            // existing activities. finish() then ends this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and setupBinding, so injected members are set
        // before createViewModel is called.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setupBinding()

        NetworkLiveData(applicationContext)

        ThemeUtils.resetPreferences(this
        )
    }

    override fun onResume() {
        super.onResume()
        // Only the resumed activity holds the tip receiver while dataManager reports connected,
        // and it hands it over in onPause. Throws if the view model or dataManager is null.
        if(!viewModel?.dataManager?.isConnected()!!){

            viewModel?.dataManager?.setConnected(true)

            // Only broadcasts sent with the action "tipNotificationUpdate" through
            // LocalBroadcastManager reach this receiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("tipNotificationUpdate"))
            tipReceiverRegistered = true

        }
    }

    override fun onPause() {
        // Unregistering happens before super.onPause, and the connected flag is reset only by the
        // instance that registered.
        if (tipReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
            viewModel?.dataManager?.setConnected(false)
            tipReceiverRegistered = false
        }
        super.onPause()
    }

    /**
     * The preference is read as a string and parsed to Int: "0" dark, "1" red, "2" orange, "3"
     * blue. Any other number calls no super.setTheme, so the requested resid is ignored. A
     * non-numeric value throws.
     */
    @SuppressLint("PrivateResource")
    override fun setTheme(resid: Int) {
        // Sets the fade transition on every setTheme call.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        when(prefs.getString(getString(R.string.theme_preference_key), getString(R.string.theme_preference_default_value))!!.toInt()){
            0->{
                super.setTheme(R.style.DarkTheme)
            }
            1->{
                super.setTheme(R.style.RedTheme)
            }
            2->{
                super.setTheme(R.style.OrangeTheme)
            }
            3->{
                super.setTheme(R.style.BlueTheme)
            }
        }

    }

}
