/*
 * Runs the app's main screen: a drawer with an expandable menu, a tab fragment in R.id.container,
 * toolbar icons for profile and notifications, and the routing of launch and notification intents
 * to fragments, LoginActivity or SplashActivity. The injected DashboardPresenter does the data
 * work and calls back through the ProfileView methods (showMenus, showProfileData, showResult,
 * showMessage, hideLoading and others), which build the UI, post system notifications or end the
 * session. onCreate links the presenter to this activity, starts its fetches and installs
 * MainTabFragment. Each onResume then passes the current intent to handleLaunchIntent, and
 * onNewIntent replaces that intent first. Drawer entries live in navigationMenus, whose positions
 * are the indices openMenuByIndex and openMenuItem act on. The presenter's logged-in flag decides
 * whether a screen opens at once or the user goes through LoginActivity carrying the target
 * screen's class name.
 */
package com.solnonex.xts.view.main

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.arhamshare.xts.R
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.solnonex.xts.data.models.alert.AlertNotification
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.notification.AdminNotification
import com.solnonex.xts.data.models.notification.NotificationItem
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.others.Menus
import com.solnonex.xts.data.models.position.TradeConversion
import com.solnonex.xts.data.models.tradeBook.TradeList
import com.solnonex.xts.data.models.users.ProfileDataResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.news.NewsFragment
import com.solnonex.xts.view.news.rssNews.RssNewsFragment
import com.solnonex.xts.view.settings.SettingActivity
import com.solnonex.xts.view.splash.SplashActivity
import java.security.KeyStore
import javax.inject.Inject
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import unnamed.AboutUsFragment
import unnamed.AccountInformationFragment
import unnamed.ActivityDelegate
import unnamed.ActivityMainBinding
import unnamed.AlertTabFragment
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.BalanceFragment
import unnamed.BaseActivity
import unnamed.BrokerSubscriptionFragment
import unnamed.DashboardFragment
import unnamed.DashboardPresenter
import unnamed.DateUtils
import unnamed.DefaultSettingFragment
import unnamed.DialogHelper
import unnamed.EditWatchlistFragment
import unnamed.SpreadOrderBookFragment
import unnamed.ExpandableChildModel
import unnamed.ExpandableParentModel
import unnamed.FeedbackFragment
import unnamed.FundTransferTabFragment
import unnamed.FutureSearchCalculatorFragment
import unnamed.GttOrderBookFragment
import unnamed.SellAuthorizationFragment
import unnamed.HoldingFragment
import unnamed.ImpLinksFragment
import unnamed.LadderFragment
import unnamed.LogsFragment
import unnamed.MainTabFragment
import unnamed.MarginCalculatorFragment
import unnamed.NotificationDisplay
import unnamed.NotificationEntity
import unnamed.NotificationFragment
import unnamed.OptionChainFragment
import unnamed.OptionsFragment
import unnamed.OrderBookFragment
import unnamed.OrderStatusTabFragment
import unnamed.ParentAdapter
import unnamed.PayInFragment
import unnamed.PayOffFragment
import unnamed.OrderFragment
import unnamed.PopupListAdapter
import unnamed.PositionDetailsFragment
import unnamed.PositionsFragment
import unnamed.ProfileView
import unnamed.ReferAndEarnFragment
import unnamed.ScannerFragment
import unnamed.SearchFragment
import unnamed.SettingsCache
import unnamed.SettingsFragment
import unnamed.SipOrderBookFragment
import unnamed.SnackbarHelper
import unnamed.ThemeUtils
import unnamed.TradeBookFragment

/**
 * Implements ProfileView so the presenter can push results into the UI, HasSupportFragmentInjector
 * so hosted fragments get their Dagger injector from here, and serves as click listener for the
 * toolbar icons and as item listener for the bottom NavigationView.
 */
class MainActivity : BaseActivity<ActivityMainBinding, DashboardPresenter>(), ProfileView,
        HasSupportFragmentInjector, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Parent rows of the drawer menu, rebuilt from scratch by each showMenus call. A position in
     * this list is the index openMenuByIndex and openMenuItem receive, and it includes the Option
     * Chain row that showMenus inserts after Mutual Funds, so it does not match the presenter's
     * menu list one to one.
     */
    private var navigationMenus: ArrayList<ExpandableParentModel> = arrayListOf()
    /**
     * Assigned in setupNavigationMenu together with evList. Any read before showMenus has run
     * throws UninitializedPropertyAccessException, so the menu handlers below need the menus to
     * have loaded first.
     */
    private lateinit var parentAdapter: ParentAdapter
    /**
     * The drawer's ExpandableListView, looked up once in setupNavigationMenu and then used to read
     * the adapter and to collapse groups after a menu action.
     */
    private lateinit var evList: ExpandableListView
    /**
     * Position of the last expanded group, or -1 before any group has been expanded; the expand
     * listener reads it to collapse the previously open group so only one stays expanded.
     */
    private var selectedGroup = -1
    /**
     * A Kotlin property named isResumed would get the JVM getter isResumed(), which clashes with
     * Activity.isResumed(); the JvmName gives the getter a different JVM name. It becomes true in
     * onResume and false in onPause, and showError and showMessage show nothing while it is false.
     */
    @get:JvmName("isActivityResumed") var isResumed: Boolean = false
    /**
     * Injected presenter. createViewModel hands this same instance to BaseActivity, and onCreate
     * sets its view to this activity before any fetch, so presenter callbacks always have a
     * target.
     */
    @Inject
    lateinit var mainViewModel: DashboardPresenter
    /**
     * Created by initMainTab during onCreate and null before that, which is why every caller
     * reaches it through getMainTabFragment with safe calls.
     */
    private var mainTabFragment: MainTabFragment? = null
    var isTabsVisible = false
    private var isDestroyed = false
    /**
     * Set when a logged-in launch intent carries the logout extra; hideLoading then gives the
     * SplashActivity intent the action login instead of leaving it without an action.
     */
    private var isLogoutRequested = false
    /**
     * Tab that onResume reselects for guests on every resume; starts at 1 and is changed only
     * through setSavedMenuTab.
     */
    private var savedMenuTab = 1
    /**
     * Player for the notification sound. showResult creates a new one per call and releases the
     * old one, and onDestroy stops and releases whichever is left.
     */
    private var notificationPlayer: MediaPlayer? = null

    /**
     * Dagger-Android injector for fragments; supportFragmentInjector returns it, so fragments
     * hosted by this activity are injected from this activity's component.
     */
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun getBindingVariable(): Int {
        return 48
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Returns the injected field rather than building a presenter, so injection must have happened
     * before BaseActivity first calls this.
     */
    override fun createViewModel(): DashboardPresenter {
        return mainViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view must be set first, because several presenter calls below can report back
        // through ProfileView methods such as showMenus or showProfileData.
        createViewModel().view = this
        ActivityDelegate.applySystemNightMode(true)

        // Session timeout is checked before any data is loaded, then the theme preferences are
        // reset.
        mainViewModel.checkSessionTimeout()
        ThemeUtils.resetPreferences(this)
        // Disposables are created before the fetches below subscribe; onDestroy clears them
        // through clearDisposables.
        mainViewModel.createDisposables()

        mainViewModel.loadUserName()

        // Set action bar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.dashboard)

        // Enables the home affordance in the action bar; onResume repeats both calls each time the
        // activity comes back.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // DrawerLayout toggle for Menu
        val toggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
                this,
                findViewById<DrawerLayout>(R.id.drawer_layout),
                findViewById<Toolbar>(R.id.toolbar),
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            // Only the opened callback is overridden; super runs the toggle's own handling first,
            // then the keyboard is hidden so it does not cover the menu.
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // These lines of code will hide the keyboard
                hideKeyboard()
            }
        }

        // This is code for changing color of DrawerLayout toggle
        toggle.drawerArrowDrawable.setColorFilter(
                ThemeUtils.getThemeColor(this, R.attr.textColorToolbar), PorterDuff.Mode.SRC_ATOP)

        // Registering the toggle as drawer listener lets its icon follow the drawer's slide, and
        // syncState makes the icon match the drawer's current open or closed state.
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()

        // The saved tab is passed only when the state bundle holds Menu_Tab; a fresh start passes
        // null and MainTabFragment receives no arguments.
        initMainTab(savedInstanceState?.takeIf { it.containsKey("Menu_Tab") }?.getInt("Menu_Tab"))

        // Both social icons and the two toolbar icons share onClick, which dispatches on the view
        // id.
        findViewById<ImageView>(R.id.imgWhatsapp).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgFacebook).setOnClickListener(this)

        findViewById<IconTextView>(R.id.icon_profile).setOnClickListener(this)
        findViewById<IconTextView>(R.id.icon_notify).setOnClickListener(this)

        // Menu loading is presenter work; its list comes back through showMenus, which builds
        // navigationMenus and the drawer adapter.
        mainViewModel.loadMenusAndSetup()
        (findViewById<View>(R.id.nav_view_bottom) as NavigationView).setNavigationItemSelectedListener(this)

        // Starts the presenter's admin-notification, trade-notification and alert fetches in that
        // order; their results come back through the ProfileView callbacks.
        mainViewModel.fetchAdminNotifications()

        mainViewModel.fetchTradeNotifications()

        mainViewModel.fetchAlerts()

        // Logged-in users fetch the trade count and guests the news count, never both in one
        // onCreate.
        if (mainViewModel.isUserLoggedIn()) {
            mainViewModel.fetchTradeCount()
        } else {
            mainViewModel.fetchNewsCount()
        }
        // fetchMenus runs only for a logged-in user whose liveTradeFetched flag is still false;
        // the flag can be set true at the end of this method.
        if (mainViewModel.isUserLoggedIn()) {
            if (!mainViewModel.liveTradeFetched) mainViewModel.fetchMenus()
        }
        // The login time is stored, then the trade-conversion stream is followed like the admin,
        // trade and alert streams above.
        mainViewModel.saveLastLoginTime(System.currentTimeMillis())
        mainViewModel.fetchTradeConversions()

        // Profile data arrives in showProfileData, which fills the drawer header and registers the
        // push token under the client name.
        mainViewModel.fetchProfile(true)

        // Removes the app's notification posted with id 0, if one is showing, whenever the main
        // screen is created.
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancel(0)

        // Logged-in users load holdings, see block_3 and have the profile flag set; guests
        // register the push token under the name GUEST, while logged-in users register later in
        // updateProfileView with the client name.
        if (mainViewModel.isUserLoggedIn()) {
            mainViewModel.fetchHoldings(false)
            findViewById<ConstraintLayout>(R.id.block_3).visibility = View.VISIBLE
            mainViewModel.getDataManager().setShowProfile(true)
        } else {
            mainViewModel.registerPushToken("GUEST", contentResolver)
        }
        // liveTradeFetched becomes true only when live trade has not been shown yet and the
        // settings allow both live trade and trading; otherwise it keeps its current value.
        if (!mainViewModel.getDataManager().isLiveTradeShown()
                && SettingsCache.isLiveTradeEnabled() && SettingsCache.isTradingAllowed()) {
            mainViewModel.liveTradeFetched = true
        }
    }

    /**
     * Stores the newest intent as the activity's intent, so the onResume that follows hands this
     * intent, not the original launch intent, to handleLaunchIntent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()

        isDestroyed = false
        // Ends the presenter's subscriptions before the player is released, so no further callback
        // arrives to play a sound on a freed player.
        mainViewModel.clearDisposables()
        // Stops and releases the last notification sound, if one was created.
        notificationPlayer?.stop()
        notificationPlayer?.release()
        notificationPlayer = null
    }

    override fun onPause() {
        super.onPause()
        AppLogger.log("DetailActivity onPause on MainActivity")

        hideKeyboard()
        // Rewriting the action keeps this same intent from matching the action-keyed branches of
        // handleLaunchIntent again on the next resume, so a notification tap handled by action is
        // acted on once.
        if (intent != null) {
            intent.action = MainActivity::class.java.name
        }
        // From here until the next onResume, showError and showMessage drop their messages.
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("DetailActivity onResume on MainActivity")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Set before handleLaunchIntent so errors and messages raised while the intent is handled
        // can still be shown.
        isResumed = true
        handleLaunchIntent()

        // Guests get the saved tab reselected on every resume; logged-in users keep whatever tab
        // is current.
        if (!isDestroyed) {
            if (!mainViewModel.isUserLoggedIn()) {
                getMainTabFragment()?.selectTab(savedMenuTab)
            }
        }
        onNavigationLayoutChanged()
    }

    override fun onStart() {
        super.onStart()
        AppLogger.log("DetailActivity onStart on MainActivity")
    }

    override fun onStop() {
        super.onStop()
        AppLogger.log("DetailActivity onStop on MainActivity")
        // The data manager is told of the background and subscriptions are dropped only when
        // isAppInForeground returns false, so moving to another of the app's own activities keeps
        // them running.
        if (!isAppInForeground(this)) {
            mainViewModel.getDataManager().onAppBackground()
            mainViewModel.getDataManager().clearSubscriptions()
        }
    }

    override fun onRestart() {
        super.onRestart()
        AppLogger.log("DetailActivity onRestart on MainActivity")
        // Counterpart of onStop: on coming back the session timeout is checked first, then the
        // data manager is told of the foreground and the subscriptions dropped in onStop are
        // restored.
        mainViewModel.checkSessionTimeout()

        mainViewModel.getDataManager().onAppForeground()
        mainViewModel.getDataManager().restoreSubscriptions()
    }

    fun getMainTabFragment(): MainTabFragment? {
        return mainTabFragment
    }

    /**
     * Badge on the notification icon: a count of 3 shows "3", while 0 or a negative count hides
     * it. Exceptions, such as a missing view, are printed and swallowed.
     */
    override fun showTab(count: Int) {
        try {
            if (count > 0) {
                findViewById<TextView>(R.id.notificationCount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.notificationCount).text = count.toString()
            } else {
                findViewById<TextView>(R.id.notificationCount).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showHoldings(holdingsList: ArrayList<HoldingsList>) {
        // Opens SellAuthorizationFragment with the holdings under the key detailsModel, replacing
        // the container content.
        val orderFragment = SellAuthorizationFragment()
        val bundle = Bundle()
        bundle.putParcelableArrayList("detailsModel", holdingsList)
        orderFragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, orderFragment)
        // The back-stack entry is named after PositionDetailsFragment, so popping the back stack
        // by that name removes this screen.
        transaction.addToBackStack(PositionDetailsFragment::class.java.name)
        transaction.commit()
    }

    override fun onClick(view: View?) {
        try {
            hideKeyboard()
            when (view?.id) {
                // Logged-in users get the account popup with name, id and logout; guests get the
                // popup with login, open-account and help rows.
                R.id.icon_profile -> {
                    if (mainViewModel.isUserLoggedIn()) {
                        showLoginPopup()
                    } else {
                        showGuestPopup()
                    }
                }

                // Popup rows reuse this listener: the three login-related ids open LoginActivity
                // with the matching selectedLoginFragment value.
                R.id.btnLogin -> openLoginFragment("login")
                R.id.popupOpenAccount -> openLoginFragment("openAccount")
                R.id.popupLoginHelp -> openLoginFragment("loginHelp")

                // Both funds rows open SettingActivity when they reach this listener; the guest
                // popup gives these rows their own listeners instead.
                R.id.popupFunds -> openSettings()
                R.id.popupAddWithdrawal -> openSettings()
                R.id.icon_notify -> {
                    // The notification list replaces the container content and is put on the back
                    // stack, so back returns to the screen shown before.
                    val pureExpressFragment = NotificationFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, pureExpressFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
                R.id.imgWhatsapp -> {
                    if (isPackageInstalled("com.whatsapp")) {
                        // Example: a stored number "12345 67890" loses its plus signs and spaces
                        // to become "1234567890", and is then sent as "+91 1234567890" in the
                        // phone parameter of the link.
                        var number: String = SettingsCache.getMobileDetail("WhatsUpNumber").toString()
                        number = number.replace("+", "")
                        number = number.replace(" ", "")
                        number = "+91 $number"
                        val url = "https://api.whatsapp.com/send?phone=$number"
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        startActivity(i)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")))
                    }
                }
                R.id.imgFacebook -> {
                    if (isPackageInstalled("com.facebook.orca")) {
                        AppLogger.log("App is already installed on your phone")
                        // The stored facebookId value is parsed as a URI and opened as is, with no
                        // check of its form.
                        val facebook_id = SettingsCache.getMobileDetail("facebookId").toString()
                        val i2 = Intent(Intent.ACTION_VIEW, Uri.parse(facebook_id))
                        startActivity(i2)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.orca")))
                    }
                }
                else -> {
                    AppLogger.log("else")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openSettings() {
        val settingsIntent = Intent(this, SettingActivity::class.java)
        startActivity(settingsIntent)
    }

    /**
     * The string travels as the selectedLoginFragment extra of a plain startActivity call, so no
     * result comes back to onActivityResult.
     */
    private fun openLoginFragment(log: String) {
        val i = Intent(this, LoginActivity::class.java)
        i.putExtra("selectedLoginFragment", log)
        startActivity(i)
    }

    /**
     * Only closes the drawer; the selected item itself is not acted on, and returning true marks
     * it handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        (findViewById<View>(R.id.drawer_layout) as DrawerLayout).closeDrawer(GravityCompat.START)
        return true
    }

    override fun onBackPressed() {
        AppLogger.log("onBackPressed ")
        val frag = supportFragmentManager.findFragmentById(R.id.container)
        // EditWatchlistFragment gets the first say: when showSaveConfirmation returns true the
        // back press ends there, otherwise showExitDialog runs.
        if (frag is EditWatchlistFragment) {
            AppLogger.log("EditWatchListFragment")
            if (!frag.showSaveConfirmation()) {
                showExitDialog(mainViewModel)
            }
        } else if (frag is OrderFragment) {
            // After showExitDialog the dashboard tab layout and main toolbar, hidden by the order
            // screen, are made visible again.
            showExitDialog(mainViewModel)
            findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        } else if (frag is NewsFragment) {
            // On tab 0 with toolbarBasic visible, back hides that toolbar and returns the tab
            // fragment to tab 0 with selectTabAndSetMarketMovers instead of going to
            // showExitDialog.
            if (getMainTabFragment()?.currentTab == 0 && findViewById<Toolbar>(R.id.toolbarBasic).visibility == View.VISIBLE) {
                findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
                getMainTabFragment()?.selectTabAndSetMarketMovers(0, false)
            } else {
                showExitDialog(mainViewModel)
            }
        } else if (frag is RssNewsFragment) {
            if (getMainTabFragment()?.currentTab == 0 && findViewById<Toolbar>(R.id.toolbarBasic).visibility == View.VISIBLE) {
                findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
                getMainTabFragment()?.selectTabAndSetMarketMovers(0, false)
            } else {
                showExitDialog(mainViewModel)
            }
        } else if (frag is PositionDetailsFragment) {
            // Restores the main toolbar hidden by the detail screen before handing over to
            // showExitDialog.
            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            showExitDialog(mainViewModel)
        } else if (frag is DefaultSettingFragment) {
            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            // Same toolbarBasic rule as the news screens, after the main toolbar has been made
            // visible again.
            if (getMainTabFragment()?.currentTab == 0 && findViewById<Toolbar>(R.id.toolbarBasic).visibility == View.VISIBLE) {
                findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
                getMainTabFragment()?.selectTabAndSetMarketMovers(0, false)
            } else {
                showExitDialog(mainViewModel)
            }
        } else if (frag is PayOffFragment) {
            // The payoff screen also gives back the tab layout and main toolbar and swaps the
            // toolbar containers: the main toolbar layout is hidden, the custom one shown, and
            // toolbarBasic hidden.
            showExitDialog(mainViewModel)
            findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar).visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
        } else if (frag is OptionChainFragment) {
            showExitDialog(mainViewModel)
            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        } else {
            // Every other fragment, including MainTabFragment, goes straight to showExitDialog; no
            // branch of this method calls super.onBackPressed.
            showExitDialog(mainViewModel)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            // A press on the home button is handled as a back press, so it follows the fragment
            // rules in onBackPressed.
            android.R.id.home -> {
                AppLogger.log("MainActivity onOptionsItemSelected ")
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun setupNavigationMenu() {
        try {
            // Called from showMenus after navigationMenus has been rebuilt; exceptions are printed
            // and swallowed, which leaves evList and parentAdapter unset if the lookup fails.
            evList = findViewById<View>(R.id.ev_menu) as ExpandableListView

            // A new adapter is created on each call from the current navigationMenus, so the list
            // must already hold the final rows.
            parentAdapter = ParentAdapter(this, navigationMenus)

            evList.setAdapter(parentAdapter)
            parentAdapter.setSelectedColors(ThemeUtils.getThemeColor(this, R.attr.drawerItemSelectedBg), ThemeUtils.getThemeColor(this, R.attr.drawerItemBg))

            // The height is recomputed before the list expands or collapses the group; returning
            // false lets the list carry out its default toggle afterwards.
            evList.setOnGroupClickListener { parent, _, groupPosition, _ ->
                adjustGroupHeight(parent, groupPosition)
                false
            }
            // This listener will expand one menuGroup item at a time
            // use this if you do not want multiple expanded items at a time
            evList.setOnGroupExpandListener { groupPosition ->
                if (selectedGroup != -1 && selectedGroup != groupPosition
                        && evList.isGroupExpanded(selectedGroup)) {
                    // Example: with group 2 open, expanding group 5 collapses group 2 first, then
                    // 5 becomes selectedGroup.
                    evList.collapseGroup(selectedGroup)
                }
                selectedGroup = groupPosition
            }

            // Sizes the list to its content as built, counting child rows only for groups already
            // expanded.
            adjustMenuHeight(evList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Guest popup: built from guest_popup with no title bar, anchored top left, shifted right by
     * _250sdp and _200sdp wide. Touching outside closes it, and each row's listener also dismisses
     * it after acting.
     */
    @SuppressLint("InflateParams", "RtlHardcoded")
    fun showGuestPopup() {
        val downloadFileDialog = Dialog(this)
        downloadFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        downloadFileDialog.setContentView(R.layout.guest_popup)
        val wmlp = WindowManager.LayoutParams()
        wmlp.copyFrom(downloadFileDialog.window?.attributes)
        wmlp.gravity = Gravity.TOP or Gravity.LEFT // Gravity
        wmlp.x = resources.getDimensionPixelOffset(R.dimen._250sdp)   //x position
        wmlp.width = resources.getDimensionPixelOffset(R.dimen._200sdp)
        downloadFileDialog.setCanceledOnTouchOutside(true)
        downloadFileDialog.show()

        // Position and width are applied to the window after show(), from a copy of the window's
        // attributes taken before.
        downloadFileDialog.window?.attributes = wmlp

        // The add/withdraw row is visible only when the payment option is enabled; the help row
        // and its divider are always shown.
        if (SettingsCache.isPaymentOptionEnabled()) {
            downloadFileDialog.findViewById<ConstraintLayout>(R.id.popupAddWithdrawal).visibility = View.VISIBLE
        } else {
            downloadFileDialog.findViewById<ConstraintLayout>(R.id.popupAddWithdrawal).visibility = View.GONE
        }
        downloadFileDialog.findViewById<View>(R.id.divTop4).visibility = View.VISIBLE
        downloadFileDialog.findViewById<ConstraintLayout>(R.id.popupLoginHelp).visibility = View.VISIBLE
        // Login and open-account rows pass their own views to onClick, so its id dispatch opens
        // LoginActivity with the matching screen.
        downloadFileDialog.findViewById<ConstraintLayout>(R.id.btnLogin).setOnClickListener {
            onClick(downloadFileDialog.findViewById<ConstraintLayout>(R.id.btnLogin))
            downloadFileDialog.dismiss()
        }
        downloadFileDialog.findViewById<ConstraintLayout>(R.id.popupOpenAccount).setOnClickListener { v: View? ->
            onClick(downloadFileDialog.findViewById<ConstraintLayout>(R.id.popupOpenAccount))
            downloadFileDialog.dismiss()
        }

        // Login help opens FeedbackFragment in the container rather than LoginActivity.
        downloadFileDialog.findViewById<ConstraintLayout>(R.id.popupLoginHelp).setOnClickListener { v: View? ->
            val feedbackFragment = FeedbackFragment()
            val transaction = this@MainActivity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, feedbackFragment)
            transaction.addToBackStack(null)
            transaction.commit()
            downloadFileDialog.dismiss()
        }
        // A logged-in user switches the tab fragment with selectTabAndSetDashboard(3, 0, false)
        // and gets BalanceFragment; otherwise LoginActivity starts with BalanceFragment's class
        // name as navigationScreenName and request code 23.
        downloadFileDialog.findViewById<ConstraintLayout>(R.id.popupFunds).setOnClickListener {
            if (mainViewModel.isUserLoggedIn()) {
                getMainTabFragment()?.selectTabAndSetDashboard(3, 0, false)
                val orderFragment = BalanceFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            } else {
                val mainIntent = Bundle()
                mainIntent.putString("navigationScreenName", BalanceFragment::class.java.name)
                startLoginActivityForResult(mainIntent, 23)
            }
            downloadFileDialog.dismiss()
        }
        // Same pattern for add/withdraw: FundTransferTabFragment directly when logged in,
        // otherwise LoginActivity with its class name and request code 31.
        downloadFileDialog.findViewById<ConstraintLayout>(R.id.popupAddWithdrawal).setOnClickListener {
            if (mainViewModel.isUserLoggedIn()) {
                getMainTabFragment()?.selectTabAndSetDashboard(3, 0, false)
                val orderFragment = FundTransferTabFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            } else {
                val mainIntent = Bundle()
                mainIntent.putString("navigationScreenName", FundTransferTabFragment::class.java.name)
                startLoginActivityForResult(mainIntent, 31)
            }
            downloadFileDialog.dismiss()
        }
    }

    /**
     * Account popup for logged-in users: shows the stored user name and id, a list of account
     * actions and a logout row, placed like the guest popup.
     */
    @SuppressLint("InflateParams", "RtlHardcoded")
    fun showLoginPopup() {
        val downloadFileDialog = Dialog(this)
        downloadFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val factory = LayoutInflater.from(this)
        // Inflated by hand with no parent so the name and id fields can be filled before the
        // dialog is shown.
        val viewLayout = factory.inflate(R.layout.login_popup, null)
        downloadFileDialog.setContentView(viewLayout)

        val txtUserName = viewLayout.findViewById<TextView>(R.id.txtUsername)
        txtUserName.text = mainViewModel.getDataManager().getUserName()

        val txtUserId = viewLayout.findViewById<TextView>(R.id.txtUserId)
        txtUserId.text = mainViewModel.getDataManager().getUserId()

        // Tapping the header opens account information in LoginActivity after the dialog is
        // dismissed.
        viewLayout.findViewById<View>(R.id.headerView).setOnClickListener { view ->
            downloadFileDialog.dismiss()
            openLoginFragment("accountInformation")
        }
        // Icons and titles are added in pairs, so position n in both lists describes the same row.
        // Funds is always present and Add/Withdraw only with the payment option, giving 5 rows
        // when it is enabled and 4 when it is not.
        val titleList = ArrayList<String>()
        val iconList = ArrayList<String>()

        iconList.add(getString(R.string.font_accountInfo))
        titleList.add(getString(R.string.accountInformation))

        iconList.add(getString(R.string.font_menu_changePass))
        titleList.add(getString(R.string.changePassword))

        iconList.add(getString(R.string.font_bracket_left))
        titleList.add(getString(R.string.funds))
        if (SettingsCache.isPaymentOptionEnabled()) {
            iconList.add(getString(R.string.font_add_funds))
            titleList.add(getString(R.string.addWithdrawFunds))
        }
        iconList.add(getString(R.string.font_write_to_us))
        titleList.add(getString(R.string.writeToUs))

        val popupAdapter = PopupListAdapter(this, titleList, iconList)
        val listView = viewLayout.findViewById<ListView>(R.id.listViewPopup)
        listView.adapter = popupAdapter

        // The back key does not cancel this dialog; it closes through its rows, logout, or a touch
        // outside.
        downloadFileDialog.setCancelable(false)
        // Rows are told apart by their shown text compared with the same string resources used to
        // build the lists, not by position, so a row whose text matches no branch does nothing.
        viewLayout.findViewById<ListView>(R.id.listViewPopup).onItemClickListener = AdapterView.OnItemClickListener { parent, currentView, position, id ->
            val title = currentView.findViewById<TextView>(R.id.popup_text)
            val titleItem = title.text.toString()
            when (titleItem) {
                getString(R.string.accountInformation) -> {
                    downloadFileDialog.dismiss()
                    openLoginFragment("accountInformation")
                }
                getString(R.string.changePassword) -> {
                    downloadFileDialog.dismiss()
                    openLoginFragment("changePassword")
                }
                // Funds and Add/Withdraw check login again and, for a guest, route through
                // LoginActivity with the same request codes as the guest popup, 23 and 31.
                getString(R.string.funds) -> {
                    downloadFileDialog.dismiss()
                    if (mainViewModel.isUserLoggedIn()) {
                        getMainTabFragment()?.selectTabAndSetDashboard(3, 0, false)
                        val orderFragment = BalanceFragment()
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, orderFragment)
                        transaction.addToBackStack(null)
                        transaction.commit()
                    } else {
                        val mainIntent = Bundle()
                        mainIntent.putString("navigationScreenName", BalanceFragment::class.java.name)
                        startLoginActivityForResult(mainIntent, 23)
                    }
                }
                getString(R.string.addWithdrawFunds) -> {
                    downloadFileDialog.dismiss()
                    if (mainViewModel.isUserLoggedIn()) {
                        getMainTabFragment()?.selectTabAndSetDashboard(3, 0, false)
                        val orderFragment = FundTransferTabFragment()
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, orderFragment)
                        transaction.addToBackStack(null)
                        transaction.commit()
                    } else {
                        val mainIntent = Bundle()
                        mainIntent.putString("navigationScreenName", FundTransferTabFragment::class.java.name)
                        startLoginActivityForResult(mainIntent, 31)
                    }
                }
                // Write to us opens FeedbackFragment and dismisses the dialog only after the
                // transaction is committed.
                getString(R.string.writeToUs) -> {
                    val writeToUs = FeedbackFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, writeToUs)
                    transaction.addToBackStack(null)
                    transaction.commit()
                    downloadFileDialog.dismiss()
                }
            }
        }
        // Same placement as the guest popup: top left, offset by _250sdp, _200sdp wide, set on the
        // window after show().
        val wmlp = WindowManager.LayoutParams()
        wmlp.copyFrom(downloadFileDialog.window?.attributes)
        wmlp.gravity = Gravity.TOP or Gravity.LEFT // Gravity
        wmlp.x = resources.getDimensionPixelOffset(R.dimen._250sdp)   //x position
        wmlp.width = resources.getDimensionPixelOffset(R.dimen._200sdp)
        downloadFileDialog.setCanceledOnTouchOutside(true)
        downloadFileDialog.show()
        downloadFileDialog.window?.setAttributes(wmlp)
        // Logout is handed to the presenter after the dialog is dismissed; the logout cleanup
        // itself runs in hideLoading.
        downloadFileDialog.findViewById<ConstraintLayout>(R.id.popupLogout).setOnClickListener { v: View? ->
            downloadFileDialog.dismiss()
            mainViewModel.logout()
        }
    }

    override fun showMenus(menus: List<Menus>) {
        // The list is replaced rather than cleared, so any adapter built earlier still holds the
        // old list until setupNavigationMenu builds a new one.
        navigationMenus = arrayListOf()
        try {
            for (i in menus.indices) {
                // Each parent takes its title and icon from the menu entry; an entry with a null
                // submenu gets an empty child list.
                val rowModel = ExpandableParentModel("", "", emptyList())
                if (menus[i].submenu != null) {
                    val childItems = arrayListOf<ExpandableChildModel>()
                    for (j in 0 until menus[i].submenu!!.size) {
                        val model = ExpandableChildModel(menus[i].submenu!![j].title, menus[i].submenu!![j].description, menus[i].submenu!![j].icon)

                        // Children are filtered by title: logged-in users do not get Open an
                        // account, guests do not get Back Office, and GTT Book is added only when
                        // GTT is enabled; every other child is kept in its original order.
                        if (mainViewModel.isUserLoggedIn() && menus[i].submenu!![j].title == "Open an account") {
                            childItems.remove(model)
                        } else if (!mainViewModel.isUserLoggedIn() && menus[i].submenu!![j].title == "Back Office") {
                            childItems.remove(model)
                        } else if (menus[i].submenu!![j].title != "GTT Book" || SettingsCache.isGttEnabled()) {
                            // If GTT BOok not enabled than gtt not visible
                            childItems.add(model)
                        }
                    }
                    rowModel.children = childItems
                }
                rowModel.parentName = menus[i].title
                rowModel.icon = menus[i].icon
                navigationMenus.add(rowModel)
                // An Option Chain parent is inserted right after Mutual Funds, so every later
                // parent sits one position higher than in menus. Example: menus [Mutual Funds,
                // Settings] give navigationMenus [Mutual Funds, Option Chain, Settings].
                if (menus[i].title == "Mutual Funds") {
                    navigationMenus.add(ExpandableParentModel("Option Chain", resources.getString(R.string.font_option_chain_icon), emptyList()))
                }
            }
            // The drawer is rebuilt only after the whole list is ready; an exception part way
            // through leaves navigationMenus partly filled and skips the rebuild.
            setupNavigationMenu()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Method to adjust height of ExpandableListView when a group is clicked.
     * Children are counted for groups that stay expanded and for the clicked group about to expand.
     *
     * @param listener view for which height has to be adjusted
     * @param groupPosition Position of the clicked group
     */
    private fun adjustGroupHeight(listener: ExpandableListView, groupPosition: Int) {
        val expandableListAdapter = listener.getExpandableListAdapter()
        var totalHeight = 0
        // Group and child views are measured at the list's current width with unconstrained
        // height, which gives each row's natural height.
        val desiredWidth = View.MeasureSpec.makeMeasureSpec(listener.width,
                View.MeasureSpec.EXACTLY)
        for (i in 0 until expandableListAdapter.groupCount) {
            val groupItem = expandableListAdapter.getGroupView(i, false, null, listener)
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)

            totalHeight += groupItem.measuredHeight
            // A group's children count if it is expanded and not the clicked one, or collapsed and
            // the clicked one, about to open. Example: three 48 px groups, collapsed group 1
            // clicked with two 40 px children: 3 × 48 + 2 × 40 = 224.
            if (listener.isGroupExpanded(i) && i != groupPosition
                    || listener.isGroupExpanded(i).not() && i == groupPosition) {

                for (j in 0 until expandableListAdapter.getChildrenCount(i)) {
                    val listItem = expandableListAdapter.getChildView(i, j, false, null,
                            listener)
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)

                    totalHeight += listItem.measuredHeight
                }
            }
        }
        // The clicked group becomes the adapter's selected index and the selected and normal
        // colours are applied again.
        val adapter = evList.getExpandableListAdapter() as ParentAdapter
        adapter.selectedIndex = groupPosition
        parentAdapter.setSelectedColors(ThemeUtils.getThemeColor(this, R.attr.drawerItemSelectedBg), ThemeUtils.getThemeColor(this, R.attr.drawerItemBg))

        val listParam = listener.getLayoutParams()
        // Dividers sit only between groups, so n groups add n − 1 divider heights: with a 2 px
        // divider the 224 above becomes 228. A total under 10 px falls back to a height of 200.
        val cumulativeDividerHeight = listener.dividerHeight * (expandableListAdapter.groupCount - 1)
        listParam.height = if ((totalHeight + cumulativeDividerHeight) < 10) {
            200
        } else {
            totalHeight + cumulativeDividerHeight
        }

        // The new height takes effect on the next layout pass, which requestLayout asks for.
        listener.setLayoutParams(listParam)
        listener.requestLayout()
    }

    /**
     * Method to adjust height of ExpandableListView for its parent container.
     *
     * @param listener view for which height has to be adjusted
     */
    fun adjustMenuHeight(listener: ExpandableListView) {
        val expandableListAdapter = listener.getExpandableListAdapter() as ParentAdapter
        // Unlike adjustGroupHeight, the total starts from the list's vertical padding and no group
        // is treated as clicked.
        var totalHeight = listener.getPaddingTop() + listener.getPaddingBottom()
        for (i in 0 until expandableListAdapter.getGroupCount()) {
            val groupItem = expandableListAdapter.getGroupView(i, false, null, listener)
            // measure(0, 0) passes an unspecified spec in both directions, so each group row takes
            // its natural size regardless of the list's width.
            groupItem.measure(0, 0)

            totalHeight += groupItem.getMeasuredHeight()
            if (listener.isGroupExpanded(i)) {
                for (j in 0 until expandableListAdapter.getChildrenCount(i)) {
                    val listItem = expandableListAdapter.getChildView(i, j, false, null, listener)

                    // Child views are created here without a parent, so they get placeholder
                    // params before being measured with unspecified specs.
                    listItem!!.layoutParams = ViewGroup.LayoutParams(0, 0) // dummy layout params
                    listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

                    totalHeight += listItem.measuredHeight
                }
            }
        }
        val listParam = listener.getLayoutParams()
        val cumulativeDividerHeight = listener.getDividerHeight() * (expandableListAdapter.getGroupCount() - 1)
        // Same divider rule as adjustGroupHeight, but a total under 10 px falls back to 100
        // instead of 200.
        listParam.height = if ((totalHeight + cumulativeDividerHeight) < 10) {
            100
        } else {
            totalHeight + cumulativeDividerHeight
        }

        listener.setLayoutParams(listParam)
        listener.requestLayout()
    }

    fun initMainTab(tabIndex: Int?) {
        // A new tab fragment is created on every call, replacing the reference held in
        // mainTabFragment.
        mainTabFragment = MainTabFragment()
        if (tabIndex != null) {
            val tabIntent = Bundle()
            tabIntent.putInt("Menu_Tab", tabIndex)
            mainTabFragment?.arguments = tabIntent
        }
        // Handed to startLoginActivityForResultFragment with the container id and the class name;
        // Menu_Tab is attached above only when a tab index was given.
        this.startLoginActivityForResultFragment(R.id.container, mainTabFragment!!, MainTabFragment::class.java.name, true)
    }

    fun setSavedMenuTab(savedMenuTab: Int) {
        // Sets the tab onResume reselects for guests.
        this.savedMenuTab = savedMenuTab
    }

    fun handleLaunchIntent() {
        // Four checks run in order and the first match returns: empty segment settings, a General
        // Notification action, a logged-in user with extras, then any extras for a guest. With
        // empty segment settings, trade and order actions go to LoginActivity with request code
        // 11, news and general actions restart through SplashActivity, and other actions return
        // unhandled.
        if (intent != null && intent.extras != null && SettingsCache.isSegmentsEmpty()) {
            val extras = intent.extras
            if (intent.action.equals("TradeBook", ignoreCase = true)) {
                val bundle = Bundle()
                // getLong returns 0 when NOTIFICATION_ID is absent, and that 0 is what
                // fetchTradeStatus receives.
                val notificationId = extras!!.getLong("NOTIFICATION_ID")
                mainViewModel.fetchTradeStatus(notificationId)
                bundle.putString("navigationScreenName", TradeBookFragment::class.java.name)
                startLoginActivityForResult(bundle, 11)
                return
            } else if (intent.action.equals("OrderBook", ignoreCase = true)) {
                val bundle = Bundle()
                val notificationId = extras!!.getLong("NOTIFICATION_ID")
                mainViewModel.fetchTradeStatus(notificationId)
                bundle.putString("navigationScreenName", OrderBookFragment::class.java.name)
                startLoginActivityForResult(bundle, 11)
                return
            } else if (intent.action.equals("News", ignoreCase = true)) {
                // Data is cleared and the splash flow restarts with the same action and extras;
                // finish removes this activity so it does not stay under the new one.
                mainViewModel.getDataManager().clearData()
                val intent1 = Intent(applicationContext, SplashActivity::class.java)
                intent1.action = "News"
                intent1.putExtras(extras!!)
                startActivity(intent1)
                finish()
                return
            } else if (intent.action.equals("General", ignoreCase = true)) {
                mainViewModel.getDataManager().clearData()
                val intent1 = Intent(applicationContext, SplashActivity::class.java)
                intent1.action = "General"
                intent1.putExtras(extras!!)
                startActivity(intent1)
                finish()
                return
            }
            return
        }

        // General Notification opens the notification list in every case; the checks below only
        // decide whether a row is stored first.
        if (intent != null && intent.extras != null && intent.action == "General Notification") {
            val notificationTitle = intent.extras?.getString("NOTIFICATION_TITLE")
            val notificationBody = intent.extras?.getString("NOTIFICATION_BODY")
            val isBackground = intent.extras?.getBoolean("Background Notification")

            // With neither NOTIFICATION_TITLE nor NOTIFICATION_BODY set, the title and body extras
            // and the action are stored instead, and all three must be present because of the
            // non-null assertions.
            if (notificationTitle.isNullOrEmpty() && notificationBody.isNullOrEmpty()) {
                val title = intent.extras!!.getString("title")
                val body = intent.extras!!.getString("body")
                val action = intent.action
                mainViewModel.insertNotification(title!!, body!!, action!!)
            } else {
                // With its own title or body, the notification is stored only when Background
                // Notification is true; otherwise nothing is inserted.
                if (isBackground != null && isBackground == true) {
                    mainViewModel.insertNotification(notificationTitle!!,
                            notificationBody!!, "General Notification")
                }
            }

            // always open Notification fragment
            val pureExpressFragment = NotificationFragment()
            val transaction = this@MainActivity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, pureExpressFragment)
            transaction.addToBackStack(null)
            transaction.commit()
            return
        }

        // The logged-in branch below always ends by setting intent to null and returning, so a
        // guest branch never runs on the same intent for a logged-in user.
        if (intent != null && intent.extras != null) {
            if (mainViewModel.isUserLoggedIn()) {
                val extras = intent.extras
                // Before any routing the tab fragment is switched with selectTabAndSetDashboard(1,
                // 0, true).
                getMainTabFragment()?.selectTabAndSetDashboard(1, 0, true)

                // The logout extra triggers a presenter logout, and the flag set here makes
                // hideLoading hand SplashActivity the login action.
                if (extras!!.getBoolean("logout")) {
                    isLogoutRequested = true
                    mainViewModel.logout()
                }
                // exchangeSegment and exchangeInstrumentID must be numeric strings, since toInt
                // and toLong throw otherwise. Example: "2" and "1234" become the Int 2 and the
                // Long 1234, stored next to the segment name from getSegmentOrNull.
                if (intent.action == "PLACEORDER") {
                    val notid = extras.getInt("NOTIFICATION_ID")
                    NotificationDisplay().cancelNotification(notid, this)
                    val intent1 = Bundle()
                    val exchangeSegment = extras.getString("exchangeSegment")
                    val exchangeInstrumentID = extras.getString("exchangeInstrumentID")
                    val orderSide = extras.getString("Action")
                    val segment = SettingsCache.getSegmentOrNull(exchangeSegment!!)
                    intent1.putString("exchangeSegmentString", segment)
                    intent1.putInt("exchangeSegment", exchangeSegment.toInt()) // put actual int value here
                    intent1.putString("Action", orderSide)
                    intent1.putLong("exchangeInstrumentID", exchangeInstrumentID!!.toLong())
                    intent1.putString("navigationScreenName", OrderFragment::class.java.name)

                    // A background tip is stored with type Tip Notification and a body holding the
                    // JSON of a NotificationItem built from the title, body, side, segment and
                    // instrument.
                    val isBackground = intent.extras?.getBoolean("Background Notification")
                    if (isBackground != null && isBackground == true) {
                        val notificationTitle = intent.extras?.getString("NOTIFICATION_TITLE")
                        val notificationBody = intent.extras?.getString("NOTIFICATION_BODY")
                        val notificationItem = NotificationItem(notificationTitle!!, notificationBody!!, orderSide!!,
                                exchangeSegment.toInt(), exchangeInstrumentID, "Tip Notification")
                        mainViewModel.insertNotification(notificationTitle,
                                Gson().toJson(notificationItem), "Tip Notification")
                    }
                    //  Is Segment Allowed for Trading Order
                    if (segment != null && SettingsCache.isSegmentAllowed(segment)!!) {
                        val orderFragment = OrderFragment()
                        orderFragment.arguments = intent1
                        val orderFragmentName = OrderFragment::class.java.name
                        startLoginActivityForResultFragment(R.id.container, orderFragment,
                                orderFragmentName, true)
                    } else {
                        showSegmentNotAssignedDialog()
                    }
                }

                // Dispatch on navigationScreenName. DefaultSetting, Order, Ladder, GTT and
                // OptionChain screens receive the whole extras as arguments; the others start with
                // no arguments.
                if (extras.getString("navigationScreenName") == DefaultSettingFragment::class.java.name) {
                    val secondFragment = DefaultSettingFragment()
                    secondFragment.arguments = extras
                    val secondFragmentName = DefaultSettingFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == OrderFragment::class.java.name) {
                    //  Is Segment Allowed for Trading Order
                    if (SettingsCache.isSegmentAllowed(extras.getString("exchangeSegmentString")!!)!!) {
                        val secondFragment = OrderFragment()
                        secondFragment.arguments = extras
                        val secondFragmentName = OrderFragment::class.java.name
                        startLoginActivityForResultFragment(R.id.container, secondFragment,
                                secondFragmentName, true)
                    } else {
                        showSegmentNotAssignedDialog()
                    }
                } else if (extras.getString("navigationScreenName") == TradeBookFragment::class.java.name) {
                    // The trade-book target opens OrderStatusTabFragment, not TradeBookFragment,
                    // with TradeBook set to 1 and the trade id from the extras.
                    val intent1 = Bundle()
                    val intentId = extras.getLong("NOTIFICATION_ID")
                    intent1.putInt("TradeBook", 1)
                    intent1.putString("TradeID", extras.getString("TradeID"))
                    mainViewModel.fetchTradeStatus(intentId)
                    val secondFragment = OrderStatusTabFragment()
                    secondFragment.arguments = intent1
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, secondFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else if (extras.getString("navigationScreenName") == NewsFragment::class.java.name) {
                    openNewsFragment()
                } else if (extras.getString("navigationScreenName") == OrderBookFragment::class.java.name) {
                    // The order id is passed only when the action is OrderBook, as showResult sets
                    // for order notifications; otherwise the fragment opens without arguments.
                    val secondFragment = OrderStatusTabFragment()
                    if (intent.action.equals("OrderBook", ignoreCase = true)) {
                        val intent1 = Bundle()
                        val intentId = extras.getLong("NOTIFICATION_ID")
                        intent1.putString("ORDERID", extras.getString("ORDERID"))
                        mainViewModel.fetchTradeStatus(intentId)
                        secondFragment.arguments = intent1
                    }
                    val secondFragmentName = OrderStatusTabFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == PositionsFragment::class.java.name) {
                    // Positions are shown by switching the tab fragment with
                    // selectTabAndSetDashboard(3, 0, true) instead of opening a fragment here.
                    getMainTabFragment()?.selectTabAndSetDashboard(3, 0, true)
                } else if (extras.getString("navigationScreenName") == AccountInformationFragment::class.java.name) {
                    openLoginFragment("accountInformation")
                } else if (extras.getString("navigationScreenName") == ReferAndEarnFragment::class.java.name) {
                    val secondFragment = ReferAndEarnFragment()
                    val secondFragmentName = ReferAndEarnFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == FundTransferTabFragment::class.java.name) {
                    val secondFragment = FundTransferTabFragment()
                    val secondFragmentName = FundTransferTabFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == HoldingFragment::class.java.name) {
                    val secondFragment = HoldingFragment()
                    val secondFragmentName = HoldingFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == LogsFragment::class.java.name) {
                    val secondFragment = LogsFragment()
                    val secondFragmentName = LogsFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == SpreadOrderBookFragment::class.java.name) {
                    val secondFragment = SpreadOrderBookFragment()
                    val secondFragmentName = SpreadOrderBookFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == BalanceFragment::class.java.name) {
                    val secondFragment = BalanceFragment()
                    val secondFragmentName = BalanceFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == ScannerFragment::class.java.name) {
                    val secondFragment = ScannerFragment()
                    val secondFragmentName = ScannerFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == SipOrderBookFragment::class.java.name) {
                    val secondFragment = SipOrderBookFragment()
                    val secondFragmentName = SipOrderBookFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == PayOffFragment::class.java.name) {
                    val secondFragment = PayOffFragment()
                    val secondFragmentName = PayOffFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == PayInFragment::class.java.name) {
                    val secondFragment = PayInFragment()
                    val secondFragmentName = PayInFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == AlertTabFragment::class.java.name) {
                    val secondFragment = AlertTabFragment()
                    val secondFragmentName = AlertTabFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == ImpLinksFragment::class.java.name) {
                    val secondFragment = ImpLinksFragment()
                    val secondFragmentName = ImpLinksFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == LadderFragment::class.java.name) {
                    val secondFragment = LadderFragment()
                    secondFragment.arguments = extras
                    val secondFragmentName = LadderFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == GttOrderBookFragment::class.java.name) {
                    val secondFragment = GttOrderBookFragment()
                    secondFragment.arguments = extras
                    val secondFragmentName = GttOrderBookFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == NotificationFragment::class.java.name) {
                    val pureExpressFragment = NotificationFragment()
                    val transaction = this@MainActivity.supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, pureExpressFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else if (extras.getString("navigationScreenName") == OptionChainFragment::class.java.name) {
                    val secondFragment = OptionChainFragment()
                    secondFragment.arguments = extras
                    val secondFragmentName = OptionChainFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                } else if (extras.getString("navigationScreenName") == SearchFragment::class.java.name) {
                    // SIP_ORDER is checked before PRICE_LADDER, so an intent carrying both takes
                    // the SIP value; with neither, the second argument is 10.
                    if (extras.getString("SIP_ORDER") == "SIP_ORDER") {
                        getMainTabFragment()?.selectTabAndSetDashboard(3, 24, true)
                    } else if (extras.getString("PRICE_LADDER") == "PRICE_LADDER") {
                        getMainTabFragment()?.selectTabAndSetDashboard(3, 20, true)
                    } else {
                        getMainTabFragment()?.selectTabAndSetDashboard(3, 10, true)
                    }
                } else if (extras.getString("navigationScreenName") == BrokerSubscriptionFragment::class.java.name) {
                    val secondFragment = BrokerSubscriptionFragment()
                    val secondFragmentName = BrokerSubscriptionFragment::class.java.name
                    startLoginActivityForResultFragment(R.id.container, secondFragment,
                            secondFragmentName, true)
                }
                // Clear the handled intent
                intent = null
                return
            }
        }

        // Reached only by guests with extras, because the logged-in branch above always returns.
        // Actions that need an account go through LoginActivity with the target screen and a
        // request code; News opens directly.
        if (intent != null && intent.extras != null) {
            val extras = intent.extras
            if (intent.action == "login") {
                val intent1 = Bundle()
                intent1.putString("navigationScreenName", DashboardFragment::class.java.name)
                // The login action asks LoginActivity to go on to DashboardFragment, with request
                // code 16.
                startLoginActivityForResult(intent1, 16)
            } else if (intent.action == "PLACEORDER") {
                val notid = extras!!.getInt("NOTIFICATION_ID")
                NotificationDisplay().cancelNotification(notid, this)
                val intent1 = Bundle()
                val exchangeSegment = extras.getString("exchangeSegment")
                val exchangeInstrumentID = extras.getString("exchangeInstrumentID")
                val orderSide = extras.getString("Action")

                // Unlike the logged-in branch, no segment permission is checked here; the order
                // target is handed to LoginActivity with request code 10.
                intent1.putString("exchangeSegmentString", SettingsCache.getSegmentOrNull(exchangeSegment!!))
                intent1.putInt("exchangeSegment", exchangeSegment.toInt()) // put actual int value here
                intent1.putString("Action", orderSide)
                intent1.putLong("exchangeInstrumentID", exchangeInstrumentID!!.toLong())
                intent1.putString("navigationScreenName", OrderFragment::class.java.name)
                startLoginActivityForResult(intent1, 10)
            } else if (intent.action.equals("TradeBook", ignoreCase = true)) {
                val intent1 = Bundle()
                val intentId = extras!!.getLong("NOTIFICATION_ID")
                mainViewModel.fetchTradeStatus(intentId)
                intent1.putString("navigationScreenName", TradeBookFragment::class.java.name)
                startLoginActivityForResult(intent1, 11)
            } else if (intent.action.equals("OrderBook", ignoreCase = true)) {
                val intent1 = Bundle()
                val intentId = extras!!.getLong("NOTIFICATION_ID")
                mainViewModel.fetchTradeStatus(intentId)
                intent1.putString("navigationScreenName", OrderBookFragment::class.java.name)
                startLoginActivityForResult(intent1, 11)
            } else if (intent.action.equals("News", ignoreCase = true)) {
                openNewsFragment()
            }
        }
    }

    private fun openNewsFragment() {
        // Reads the current intent's extras, so it must only be called when extras exist; both
        // callers check that first.
        val extras = intent.extras
        getMainTabFragment()?.selectTabAndSetMarketMovers(1, false)
        val bundle = Bundle()
        // NOTIFICATION_ID defaults to 0 when absent, and the News parcelable is passed on as it
        // is, possibly null.
        val intentId = extras!!.getLong("NOTIFICATION_ID")
        mainViewModel.fetchTradeStatus(intentId)
        bundle.putBoolean("isScroll", true)
        bundle.putBoolean("isToolBarChange", true)
        bundle.putParcelable("News", extras.getParcelable("News"))
        val secondFragment = RssNewsFragment()
        secondFragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, secondFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showSegmentNotAssignedDialog() {
        val positiveButtonText = "OK"
        // The dialog only informs: both OK and CANCEL results do nothing.
        DialogHelper.showCustomTitleDialog(this,
                0,
                resources.getString(R.string.wentWrong),
                resources.getString(R.string.this_exchange_segment_not_assign_to_you),
                positiveButtonText, false, object : DialogHelper.DialogCallback {
            override fun onResult(result: DialogHelper.DialogResult, vararg data: Any?) {
                when (result) {
                    DialogHelper.DialogResult.OK, DialogHelper.DialogResult.CANCEL -> {
                        // Do Nothing
                    }
                }
            }
        })
    }

    override fun showProfileData(userProfile: ProfileDataResponse) {
        try {
            // Exceptions while filling the header, such as a missing view or a bad name, are
            // printed and swallowed, which also skips the token registration at the end of
            // updateProfileView.
            updateProfileView(userProfile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the drawer header from the profile: shows the member views, the client name, member
     * id, last update time and initials, then registers the push token under the client name.
     */
    @SuppressLint("SetTextI18n")
    fun updateProfileView(userProfile: ProfileDataResponse) {
        findViewById<TextView>(R.id.txtMemberID)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.txtImageMember)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.txtMemberNameSuffix)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.txtLastUpdatedTime)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.valueLastUpdatedTime)?.visibility = View.VISIBLE

        findViewById<TextView>(R.id.txtMemberName)?.text = userProfile.userProfileData.clientName
        findViewById<TextView>(R.id.txtMemberID)?.text = mainViewModel.getDataManager().getMemberId()
        val dateTime = mainViewModel.getDataManager().getLastUpdatedRaw()
        // The raw last-update value from the data manager is converted by
        // DateUtils.slashToDashDateTime before display.
        findViewById<TextView>(R.id.valueLastUpdatedTime)?.text = DateUtils.slashToDashDateTime(dateTime)
        val name = userProfile.userProfileData.clientName
        // Initials take the first letter of the first two non-empty words, so "Alpha  Beta Gamma"
        // gives "AB"; a name with no space uses its first character only.
        if (name.contains(" ")) {
            val splitName = name.split(" ").filter { it.isNotEmpty() }
            findViewById<TextView>(R.id.txtMemberNameSuffix)?.text =
                    splitName.take(2).joinToString("") { it.substring(0, 1) }
        } else {
            findViewById<TextView>(R.id.txtMemberNameSuffix)?.text = name.substring(0, 1)
        }

        mainViewModel.registerPushToken(userProfile.userProfileData.clientName, contentResolver)
    }

    /**
     * The stored user name, shown in the drawer header until the profile replaces it with the
     * client name.
     */
    override fun showTitle(title: String) {
        findViewById<TextView>(R.id.txtMemberName)?.text = title
    }

    override fun showSubtitle(url: String) {
        // Opens the given address with whichever app handles ACTION_VIEW for it.
        val i2 = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(i2)
    }

    fun openLoginScreen(message: String) {
        // Starts LoginActivity on its login screen and finishes this activity, so back does not
        // return here.
        val loginIntent = Intent(this, LoginActivity::class.java)
        loginIntent.putExtra("selectedLoginFragment", "login")
        startActivity(loginIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is acted on: the activity starts itself again with
        // its current intent and finishes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            startActivity(intent)
            finish()
        }
    }

    fun showErrorDialog(message: String) {
        // Any dialog result leads to the same end: a toast with the message, cleared data, and a
        // fresh SplashActivity.
        val textMsg = resources.getString(R.string.wentWrong)
        val positiveButtonText = resources.getString(R.string.btnOk)
        DialogHelper.showCustomTitleDialog(this,
                0,
                textMsg,
                message,
                positiveButtonText, false, object : DialogHelper.DialogCallback {
            override fun onResult(result: DialogHelper.DialogResult, vararg data: Any?) {
                Toast.makeText(this@MainActivity, message, Toast.LENGTH_LONG).show()
                mainViewModel.getDataManager().clearData()
                val splashIntent = Intent(this@MainActivity, SplashActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the whole task before SplashActivity starts, so
                // no earlier screen remains behind it.
                splashIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(splashIntent)
                finish()
            }
        })
    }

    private fun startLoginActivityForResult(b: Bundle, requestCode: Int) {
        // Every bundle entry is copied into the LoginActivity intent's extras; the result returns
        // to onActivityResult under the given request code.
        val loginIntent = Intent(applicationContext, LoginActivity::class.java)
        loginIntent.putExtras(b)
        startActivityForResult(loginIntent, requestCode)
    }

    override fun hideLoading() {
        try {
            // Logout cleanup in order: cancel all shown notifications, delete keystore entries,
            // toast, clear data, run logoutCleanup, then restart through SplashActivity. Any
            // exception stops the remaining steps and is only printed.
            NotificationDisplay().cancelAllNotifications(this)
            clearKeyStore()
            Toast.makeText(this, resources.getString(R.string.user_logout_successfully), Toast.LENGTH_LONG).show()
            mainViewModel.getDataManager().clearData()
            mainViewModel.getDataManager().logoutCleanup()
            val intent = Intent(applicationContext, SplashActivity::class.java)
            if (isLogoutRequested) {
                intent.action = "login"
            }
            // splashLogout is always false here; only the action depends on isLogoutRequested.
            intent.putExtra("splashLogout", false)

            startActivity(intent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showLoading() {
        // Inactivity dialog; whatever the user answers, the presenter moves to the guest state
        // through logoutToGuest.
        DialogHelper.showCustomTitleDialog(this,
                0,
                resources.getString(R.string.alert),
                resources.getString(R.string.there_is_no_activity_on_application_please_login_to_continue),
                resources.getString(R.string.btnOk), false, object : DialogHelper.DialogCallback {
            override fun onResult(result: DialogHelper.DialogResult, vararg data: Any?) {
                mainViewModel.logoutToGuest()
            }
        })
    }

    override fun showError(message: String) {
        // Errors appear as a snackbar in the coordinator layout, and only while the activity is
        // resumed.
        if (isResumed) {
            SnackbarHelper.show(this, findViewById<CoordinatorLayout>(R.id.coordinatorLayout), message)
        }
    }

    override fun showMessage(message: String, code: String) {
        // Only while resumed. e-session-0008 with the invalid-credentials text restarts through
        // SplashActivity without a dialog; e-token-0001 and e-session-0007 show a dialog and then
        // clear data; any other code gets the logout-retry dialog or a snackbar.
        if (isResumed) {
            if (code == "e-session-0008" && message == resources.getString(R.string.invalid_credentials)) {
                val intent = Intent(applicationContext, SplashActivity::class.java)
                intent.putExtra("splashLogout", false)
                startActivity(intent)
                finish()
            } else if (code != "e-token-0001" && code != "e-session-0007") {
                // The retry dialog appears only for the logout connection code together with a
                // message containing Failed to connect to; other messages become a snackbar.
                if (message.contains("Failed to connect to", ignoreCase = true)
                        && code == "Failed to connect server on logout") {
                    DialogHelper.showTwoButtonDialog(this,
                            0,
                            getString(R.string.app_name),
                            getString(R.string.there_was_a_problem_while_doing_logout),
                            getString(R.string.retry),
                            getString(R.string.APP_NETWORK_EXIT_DIALOG_BTN), false, object : DialogHelper.DialogCallback {
                        override fun onResult(result: DialogHelper.DialogResult, vararg data: Any?) {
                            if (result == DialogHelper.DialogResult.OK) {
                                // OK retries the logout through the presenter; CANCEL ends the
                                // process.
                                mainViewModel.logout()
                            } else if (result == DialogHelper.DialogResult.CANCEL) {
                                System.exit(0)
                                finish()
                            }
                        }
                    })
                } else {
                    SnackbarHelper.show(this, findViewById<CoordinatorLayout>(R.id.coordinatorLayout), message)
                }
            } else {
                // After the dialog closes, data is cleared and SplashActivity starts with
                // splashLogout false, the same end as the plain logout path.
                DialogHelper.showCustomTitleDialog(this,
                        0,
                        resources.getString(R.string.wentWrong),
                        message,
                        resources.getString(R.string.btnOk), false, object : DialogHelper.DialogCallback {
                    override fun onResult(result: DialogHelper.DialogResult, vararg data: Any?) {
                        Toast.makeText(this@MainActivity, resources.getString(R.string.user_logout_successfully), Toast.LENGTH_LONG).show()
                        mainViewModel.getDataManager().clearData()
                        val intent = Intent(applicationContext, SplashActivity::class.java)
                        intent.putExtra("splashLogout", false)
                        startActivity(intent)
                        finish()
                    }
                })
            }
        }
    }

    private fun clearKeyStore() {
        try {
            // Opens the Android keystore and walks all of its aliases; load(null) must run before
            // the store can be read.
            val ks = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)
            // remove saved securely keys
            val aliases = ks.aliases()
            while (aliases.hasMoreElements()) {
                ks.deleteEntry(aliases.nextElement())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isPackageInstalled(packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for a package that cannot be found; that
        // case alone maps to false.
        val pm = packageManager
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

        return true
    }

    override fun onUserInteraction() {
        // Runs on every touch or key event and refreshes the session for a logged-in user only
        // when isSessionRefreshDue returns false.
        if (!mainViewModel.getDataManager().isSessionRefreshDue()) {
            if (mainViewModel.isUserLoggedIn()) {
                mainViewModel.refreshSession()
            }
        }
    }

    fun openMenuByIndex(index: Int) {
        // index is a position in navigationMenus, so it counts the inserted Option Chain row; an
        // index out of range throws. evList must already be set by setupNavigationMenu.
        AppLogger.log("parent " + index + " menu Name = " + navigationMenus[index].parentName)
        // Dispatch on the parent's name; names not listed do nothing here but still close the
        // drawer and reset the list below.
        when (navigationMenus[index].parentName) {
            "Mutual Funds" -> {
                if ("appFlavor" == "partnerOne") {
                    try {
                        startActivity(packageManager.getLaunchIntentForPackage("com.example.partnerone"))
                    } catch (e: Exception) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.partnerone")))
                    }
                } else if ("appFlavor" == "partnerTwo") {
                    try {
                        startActivity(packageManager.getLaunchIntentForPackage("com.example.partnertwo.mf"))
                    } catch (e: Exception) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.partnertwo.mf")))
                    }
                } else if ("appFlavor" == "partnerThree") {
                    try {
                        startActivity(packageManager.getLaunchIntentForPackage("com.example.partnerthree.xts"))
                    } catch (e: Exception) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.partnerthree.mfclient&hl=en_IN")))
                    }
                } else {
                    // Opens the mutual funds site in any app that handles the link.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://mycams.camsonline.com")))
                }
            }
            "Links" -> {
                val orderFragment = ImpLinksFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "Option Chain" -> {
                val secondFragment = SearchFragment()
                val bundle = Bundle()
                // Option Chain opens SearchFragment with navigationScreenName stored as an Int,
                // unlike the class-name strings used elsewhere, so the reader must fetch it with
                // getInt.
                bundle.putInt("navigationScreenName", 34)
                secondFragment.arguments = bundle
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, secondFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "Settings" -> openSettings()
            "Important Links" -> {
                val orderFragment = ImpLinksFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            else -> {
            }
        }
        // After the action the drawer closes, every expanded group is collapsed, and the chosen
        // parent becomes the highlighted row.
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        drawer.closeDrawer(GravityCompat.START)

        //  Collapse opened items within the menu items
        for (groupPosition in 0 until navigationMenus.size) {
            if (evList.isGroupExpanded(groupPosition)) {
                evList.collapseGroup(groupPosition)
            }
        }
        val adapter = evList.getExpandableListAdapter() as ParentAdapter
        adapter.selectedIndex = index
        parentAdapter.notifyDataSetChanged()
    }

    fun openMenuItem(index: Int, childIndex: Int) {
        // The parent is highlighted before the action runs, so it stays highlighted even if the
        // action leaves this screen.
        val adapter = evList.getExpandableListAdapter() as ParentAdapter
        adapter.selectedIndex = index
        parentAdapter.notifyDataSetChanged()

        // Dispatch on the child's title. Titles not listed fall to the else branch, which opens
        // the child's icon field as a URL, as Open an account and e-KYC do explicitly.
        when (navigationMenus[index].children[childIndex].title) {
            "Global Indices", "Indices" -> {
                getMainTabFragment()?.selectTabAndSetMarketMovers(0, true)
            }
            "Open an account" -> {
                val url = navigationMenus[index].children[childIndex].icon
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            "Disclaimer" -> {
                if ("appFlavor" == "partnerTwo") {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.partnertwo.example/disclaimer.php")))
                } else {
                    // The disclaimer document is read from the server at AppConfig's base URL
                    // followed by the file path.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getBaseUrl() + "/DISCLAIMER_DOC.pdf")))
                }
            }
            "Span Calculators" -> {
                val orderFragment = MarginCalculatorFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "Refer n Earn" -> {
                // Items that need an account share one pattern: when logged in the fragment opens
                // at once, some after switching the tab fragment first; a guest starts
                // LoginActivity with the fragment's class name and an item-specific request code.
                if (mainViewModel.isUserLoggedIn()) {
                    val orderFragment = ReferAndEarnFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, orderFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    val mainIntent = Bundle()
                    mainIntent.putString("navigationScreenName", ReferAndEarnFragment::class.java.name)
                    startLoginActivityForResult(mainIntent, 29)
                }
            }
            "News & Events" -> {
                // Switches the tab fragment with selectTabAndSetMarketMovers(1, false), then opens
                // RssNewsFragment with isScroll and isToolBarChange set, the same as the News,
                // Alerts and Bulk / Block Deals items.
                getMainTabFragment()?.selectTabAndSetMarketMovers(1, false)
                val bundle = Bundle()
                bundle.putBoolean("isScroll", true)
                bundle.putBoolean("isToolBarChange", true)
                var secondFragment: Fragment = Fragment()
                if (mainViewModel.isUserLoggedIn()) {
                    secondFragment = RssNewsFragment()
                    secondFragment.arguments = bundle
                } else {
                    secondFragment = RssNewsFragment()
                    secondFragment.arguments = bundle
                }
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, secondFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "GTT Book" -> {
                if (mainViewModel.isUserLoggedIn()) {
                    getMainTabFragment()?.selectTabAndSetDashboard(2, 0, false)
                    val orderFragment = GttOrderBookFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, orderFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    val mainIntent = Bundle()
                    mainIntent.putString("navigationScreenName", GttOrderBookFragment::class.java.name)
                    startLoginActivityForResult(mainIntent, 11)
                }
            }
            "Scanners" -> {
                val orderFragment = ScannerFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "Brokerage Subscription" -> {
                if (mainViewModel.isUserLoggedIn()) {
                    val orderFragment = BrokerSubscriptionFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, orderFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    val mainIntent = Bundle()
                    mainIntent.putString("navigationScreenName", BrokerSubscriptionFragment::class.java.name)
                    startLoginActivityForResult(mainIntent, 33)
                }
            }
            "Add / Withdraw Funds" -> {
                if (mainViewModel.isUserLoggedIn()) {
                    getMainTabFragment()?.selectTabAndSetDashboard(3, 0, false)
                    val orderFragment = FundTransferTabFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, orderFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    val mainIntent = Bundle()
                    mainIntent.putString("navigationScreenName", FundTransferTabFragment::class.java.name)
                    startLoginActivityForResult(mainIntent, 31)
                }
            }
            "Positions" -> {
                if (mainViewModel.isUserLoggedIn()) {
                    getMainTabFragment()?.selectTabAndSetDashboard(2, 0, false)
                    val orderFragment = PositionsFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, orderFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    val mainIntent = Bundle()
                    mainIntent.putString("navigationScreenName", PositionsFragment::class.java.name)
                    startLoginActivityForResult(mainIntent, 12)
                }
            }
            "Back Office" -> {
                // Only asks the presenter for the back office address; nothing is opened here.
                mainViewModel.fetchBackOfficeUrl()
            }
            "Holdings" -> {
                if (mainViewModel.isUserLoggedIn()) {
                    getMainTabFragment()?.selectTabAndSetDashboard(2, 0, false)
                    val orderFragment = HoldingFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, orderFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    val mainIntent = Bundle()
                    mainIntent.putString("navigationScreenName", HoldingFragment::class.java.name)
                    startLoginActivityForResult(mainIntent, 18)
                }
            }
            "2FA" -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getBaseUrl() + "/TWO_FACTOR_AUTHENTICATION.pdf")))
            }
            "BSE" -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bseindia.com")))
            }
            "MCX" -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.mcxindia.com")))
            }
            "NSE" -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.nseindia.com")))
            }
            "RBI" -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rbi.org.in")))
            }
            "AMFI" -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amfiindia.com/")))
            }
            "Logs" -> {
                if (mainViewModel.isUserLoggedIn()) {
                    getMainTabFragment()?.selectTabAndSetDashboard(2, 0, false)
                    val orderFragment = LogsFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, orderFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    val mainIntent = Bundle()
                    mainIntent.putString("navigationScreenName", LogsFragment::class.java.name)
                    startLoginActivityForResult(mainIntent, 21)
                }
            }
            "News" -> {
                getMainTabFragment()?.selectTabAndSetMarketMovers(1, false)
                val bundle = Bundle()
                bundle.putBoolean("isScroll", true)
                bundle.putBoolean("isToolBarChange", true)
                var secondFragment: Fragment = Fragment()
                if (mainViewModel.isUserLoggedIn()) {
                    secondFragment = RssNewsFragment()
                    secondFragment.arguments = bundle
                } else {
                    secondFragment = RssNewsFragment()
                    secondFragment.arguments = bundle
                }
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, secondFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "SEBI" -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sebi.gov.in")))
            }
            "Alert" -> {
                if (mainViewModel.isUserLoggedIn()) {
                    val orderFragment = AlertTabFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, orderFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    val mainIntent = Bundle()
                    mainIntent.putString("navigationScreenName", AlertTabFragment::class.java.name)
                    startLoginActivityForResult(mainIntent, 37)
                }
            }
            "Funds" -> {
                if (mainViewModel.isUserLoggedIn()) {
                    getMainTabFragment()?.selectTabAndSetDashboard(3, 0, false)
                    val orderFragment = BalanceFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, orderFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    val mainIntent = Bundle()
                    mainIntent.putString("navigationScreenName", BalanceFragment::class.java.name)
                    startLoginActivityForResult(mainIntent, 23)
                }
            }
            "NCDEX" -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ncdex.com/index.aspx")))
            }
            "e-KYC" -> {
                val url = navigationMenus[index].children[childIndex].icon
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            "Options" -> {
                val orderFragment = OptionsFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "Order / Trades" -> {
                if (mainViewModel.isUserLoggedIn()) {
                    getMainTabFragment()?.selectTabAndSetDashboard(2, 0, false)
                    val orderFragment = OrderStatusTabFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, orderFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    val mainIntent = Bundle()
                    // A guest's target is OrderBookFragment's class name, while a logged-in user
                    // gets OrderStatusTabFragment; handleLaunchIntent also maps that class name to
                    // OrderStatusTabFragment.
                    mainIntent.putString("navigationScreenName", OrderBookFragment::class.java.name)
                    startLoginActivityForResult(mainIntent, 11)
                }
            }
            "Futures" -> {
                val orderFragment = FutureSearchCalculatorFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "Write to Us" -> {
                val orderFragment = FeedbackFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "About Us" -> {
                val orderFragment = AboutUsFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "Exchange Message" -> {
                if (mainViewModel.isUserLoggedIn()) {
                    getMainTabFragment()?.selectTabAndSetDashboard(2, 0, false)
                    val orderFragment = SpreadOrderBookFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, orderFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    val mainIntent = Bundle()
                    mainIntent.putString("navigationScreenName", SpreadOrderBookFragment::class.java.name)
                    startLoginActivityForResult(mainIntent, 22)
                }
            }
            "F&O Margin Calculator" -> {
                val orderFragment = MarginCalculatorFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "Symphony" -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example")))
            }
            "Alerts" -> {
                getMainTabFragment()?.selectTabAndSetMarketMovers(1, false)
                val bundle = Bundle()
                bundle.putBoolean("isScroll", true)
                bundle.putBoolean("isToolBarChange", true)
                var secondFragment: Fragment = Fragment()
                if (mainViewModel.isUserLoggedIn()) {
                    secondFragment = RssNewsFragment()
                    secondFragment.arguments = bundle
                } else {
                    secondFragment = RssNewsFragment()
                    secondFragment.arguments = bundle
                }
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, secondFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "Notifications" -> {
                val orderFragment = NotificationFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, orderFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            "Bulk / Block Deals" -> {
                getMainTabFragment()?.selectTabAndSetMarketMovers(1, false)

                val bundle = Bundle()
                bundle.putBoolean("isScroll", true)
                bundle.putBoolean("isToolBarChange", true)
                var secondFragment: Fragment = Fragment()
                if (mainViewModel.isUserLoggedIn()) {
                    secondFragment = RssNewsFragment()
                    secondFragment.arguments = bundle
                } else {
                    secondFragment = RssNewsFragment()
                    secondFragment.arguments = bundle
                }
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, secondFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            else -> {
                // Open a URL in browser
                val url = navigationMenus[index].children[childIndex].icon
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
        // The drawer closes after every item, and the toolbar title becomes the parent's name,
        // except under Links where it is left unchanged.
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        drawer.closeDrawer(GravityCompat.START)
        if (navigationMenus[index].parentName != "Links") {
            findViewById<TextView>(R.id.toolbar_title).text = navigationMenus[index].parentName
        }
    }

    override fun showResult(data: Any, notification: NotificationEntity) {
        try {
            // Decides between posting a system notification and updating the notification list on
            // screen, based on the fragment now in the container.
            val isSoundOn = ThemeUtils.isNotificationSoundEnabled(this)
            val fragment = supportFragmentManager.findFragmentById(R.id.container)
            // Built from the default notification ringtone on every call, before any branch;
            // MediaPlayer.create can return null, which the news branch checks before starting.
            val player = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            // Only the most recent player is kept. The previous one is released here.
            notificationPlayer?.release()
            notificationPlayer = player
            // With the notification list off screen, the news screen only plays the sound, if
            // enabled; every other screen gets a system notification, except General Notification,
            // which opens the notification list instead.
            if (fragment !is NotificationFragment) {
                if (fragment is NewsFragment) {
                    if (isSoundOn && player != null) {
                        player.start()
                    }
                } else {
                    // The tap intent targets MainActivity with SINGLE_TOP and CLEAR_TOP, so a
                    // running instance receives it through onNewIntent and handleLaunchIntent
                    // routes it on the next resume.
                    val intent = Intent(this, MainActivity::class.java)
                    // notification.type decides the cast of data: Trade to TradeList,
                    // TradeConversion, Admin Notification, Alert and Order to their models, and
                    // any unlisted type to NewsListItem. A mismatch throws ClassCastException,
                    // caught below.
                    if (notification.type.equals("Trade", ignoreCase = true)) {
                        val tradeList = data as TradeList
                        val bundle = Bundle()
                        intent.action = "TradeBook"
                        bundle.putString("navigationScreenName", TradeBookFragment::class.java.name)
                        bundle.putLong("NOTIFICATION_ID", notification.id)
                        bundle.putString("TradeID", tradeList.tradeID)
                        intent.putExtras(bundle)
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        postTradeNotification(tradeList, notification.id.toInt(), intent)
                    } else if (notification.type.equals("TradeConversion", ignoreCase = true)) {
                        val conversion = data as TradeConversion
                        val bundle = Bundle()
                        bundle.putString("navigationScreenName", NotificationFragment::class.java.name)
                        bundle.putLong("NOTIFICATION_ID", notification.id)
                        intent.putExtras(bundle)
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        postTradeConversionNotification(conversion, notification.id.toInt(), intent)
                    } else if (notification.type.equals("Admin Notification", ignoreCase = true)) {
                        val adminNotification = data as AdminNotification
                        val bundle = Bundle()
                        bundle.putString("navigationScreenName", NotificationFragment::class.java.name)
                        bundle.putLong("NOTIFICATION_ID", notification.id)
                        intent.putExtras(bundle)
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        postAdminNotification(adminNotification, notification.id.toInt(), intent)
                    } else if (notification.type.equals("Alert", ignoreCase = true)) {
                        val alertNotification = data as AlertNotification
                        val bundle = Bundle()
                        bundle.putString("navigationScreenName", NotificationFragment::class.java.name)
                        bundle.putLong("NOTIFICATION_ID", notification.id)
                        intent.putExtras(bundle)
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        postAlertNotification(alertNotification, notification.id.toInt(), intent)
                    } else if (notification.type.equals("Order", ignoreCase = true)) {
                        val order = data as Order
                        val bundle = Bundle()
                        // Order and trade notifications also get an action, OrderBook or
                        // TradeBook, which handleLaunchIntent checks along with the screen name.
                        intent.action = "OrderBook"
                        bundle.putString("navigationScreenName", OrderBookFragment::class.java.name)
                        bundle.putLong("NOTIFICATION_ID", notification.id)
                        bundle.putString("ORDERID", order.orderID)
                        intent.putExtras(bundle)
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        postOrderNotification(order, notification.id.toInt(), intent)
                    } else if (notification.type.equals("General Notification", ignoreCase = true)) {
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, NotificationFragment())
                        transaction.addToBackStack(null)
                        transaction.commit()
                    } else {
                        showNewsNotification(data as NewsListItem, notification)
                    }
                }
                return
            }
            // The notification list is on screen: play the sound if enabled and refresh it
            if (notification.type.equals("Trade", ignoreCase = true)) {
                // Trade sound needs both the trade sound setting and the global sound setting; the
                // list refreshes either way.
                if (mainViewModel.getDataManager().isTradeSoundEnabled() && isSoundOn) {
                    notificationPlayer?.start()
                }
                fragment.refreshNotifications()
                return
            }
            if (notification.type.equals("News", ignoreCase = true)) {
                if (mainViewModel.getDataManager().isNewsSoundEnabled() && isSoundOn) {
                    notificationPlayer?.start()
                }
                fragment.refreshNotifications()
                return
            }
            // Types other than Trade, News and General refresh the list without any sound.
            if (!notification.type.equals("General", ignoreCase = true)) {
                fragment.refreshNotifications()
                return
            }
            if (mainViewModel.getDataManager().isGeneralSoundEnabled() && isSoundOn) {
                notificationPlayer?.start()
            }
            fragment.refreshNotifications()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showNewsNotification(item: NewsListItem, notification: NotificationEntity) {
        val bundle = Bundle()
        // The news item travels as a parcelable under News with action News, which
        // handleLaunchIntent turns into RssNewsFragment through openNewsFragment.
        val intent = Intent(this, MainActivity::class.java)
        intent.action = "News"
        bundle.putString("navigationScreenName", RssNewsFragment::class.java.name)
        bundle.putLong("NOTIFICATION_ID", notification.id)
        bundle.putBoolean("isToolBarChange", true)
        bundle.putParcelable("News", item)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        postNewsNotification(item, notification.id.toInt(), intent)
        // The market status icon is hidden whenever a news notification is posted.
        findViewById<IconTextView>(R.id.icon_MarketStatus).visibility = View.GONE
    }

    fun postTradeNotification(tradeList: TradeList, id: Int, intent: Intent) {
        // Example: symbol ABC, quantity 10, filled 4, type LIMIT gives "ABC <totalQty> 10
        // <tradeQty> 4 <orderType> LIMIT", the bracketed parts being the string resources.
        NotificationDisplay().showNotification(this, "Trade",
                tradeList.dTradingSym + " " + resources.getString(R.string.totalQty) + " " + tradeList.quantity +
                        " " + resources.getString(R.string.tradeQty) + " " + tradeList.filledQuantity + " " +
                        resources.getString(R.string.orderType) + " " + tradeList.orderType,
                id, R.drawable.notification, intent, R.drawable.logo)
    }

    fun postTradeConversionNotification(conversion: TradeConversion, id: Int, intent: Intent) {
        // Only failed conversions are posted, with the error message as text; successful ones show
        // nothing.
        if (!conversion.success) {
            NotificationDisplay().showNotification(this, "TradeConversion", conversion.errorMessage,
                    id, R.drawable.notification, intent, R.drawable.logo)
        }
    }

    fun postAdminNotification(notification: AdminNotification, id: Int, intent: Intent) {
        // The admin message text is posted as is, under the title Admin Notification.
        NotificationDisplay().showNotification(this, "Admin Notification", notification.messageText,
                id, R.drawable.notification, intent, R.drawable.logo)
    }

    fun postAlertNotification(notification: AlertNotification, id: Int, intent: Intent) {
        // Example: name ABC, segment NSECM, price 100.5 and remarks "check" give "ABC NSECM Alert
        // Price : 100.5 " then a new line with "check".
        NotificationDisplay().showNotification(this, "Alert",
                notification.displayName + " " + notification.exchangeSegment + " Alert Price : " +
                        notification.alertPrice + " \n" + notification.remarks,
                id, R.drawable.notification, intent, R.drawable.logo)
    }

    fun postOrderNotification(order: Order, id: Int, intent: Intent) {
        // Same layout as the trade text, but with the filled-quantity label instead of the
        // trade-quantity label.
        NotificationDisplay().showNotification(this, "Order",
                order.dTradingSym + " " + resources.getString(R.string.totalQty) + " " + order.quantity +
                        " " + resources.getString(R.string.filledQty) + " " + order.filledQuantity + " " +
                        resources.getString(R.string.orderType) + " " + order.orderType,
                id, R.drawable.notification, intent, R.drawable.logo)
    }

    fun postNewsNotification(item: NewsListItem, id: Int, intent: Intent) {
        // A description equal to NULL in any case, or empty, becomes an empty string; otherwise it
        // is used as the body next to the item's image link.
        val description = if (!item.description.equals("NULL", ignoreCase = true) && item.description.length > 0)
            item.description else ""
        NotificationDisplay().showImageNotification(this, item.title, description, id,
                R.drawable.notification, intent, item.imageLink)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onNavigationLayoutChanged() {
    }
}
