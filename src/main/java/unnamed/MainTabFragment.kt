/*
 * Hosts a four-page ViewPager tied to a TabLayout that lives in the activity's layout, and on each
 * tab selection puts the matching screen into the activity's R.id.container under fragmentTag.
 * onAttach stores the host MainActivity, and onViewCreated looks up the activity's toolbar views,
 * reads the "Menu_Tab" argument and then runs setupTabs, which builds the pages, the custom tab
 * views and the tab listener. Callers set the marketMovers or dashboardShown flag through the
 * selectTabAndSet methods before selecting a tab, and the listener reads each flag and then resets
 * it. The dashboard tab, and the positions tab on reselection, are shown only when the view model
 * reports a logged-in user; otherwise LoginActivity is opened instead.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class MainTabFragment : BaseFragment<FragmentMainTabBinding, MainTabViewModel>() {

    @Inject
    lateinit var mainTabViewModel: MainTabViewModel

    /**
     * Looked up in the activity's layout, not in this fragment's view.
     */
    lateinit var tabLayout: TabLayout

    /**
     * Taken from this fragment's own view in onViewCreated, so it is uninitialized before then.
     */
    lateinit var viewPager: ViewPager

    /**
     * Reading this before onViewCreated throws, because viewPager is a lateinit property that is
     * not yet set.
     */
    val currentTab
        get() = viewPager.currentItem

    /**
     * Nullable because the lookup uses a safe cast; it is looked up again on every reselection.
     */
    var toolbarTitle: TextView? = null

    /**
     * Hidden on nearly every tab change, including every unselect; only this class assigns it.
     */
    var marketStatusIcon: TextView? = null
        private set

    /**
     * Hidden only when the market tab is reselected.
     */
    var notificationLayout: ConstraintLayout? = null
        private set

    /**
     * One-shot flag. It is passed to the next market screen as "Market_Movers" and cleared right
     * after, so a later plain selection opens the market without it.
     */
    private var marketMovers = false

    /**
     * When false, the next dashboard selection leaves the container as it is and only updates the
     * title and saved tab; it is set back to true afterwards.
     */
    private var dashboardShown = true

    /**
     * Set by casting the attach context, so attaching to any other host throws ClassCastException.
     */
    private lateinit var activity: MainActivity

    private lateinit var mContext: Context

    /**
     * Pages are added at indexes 0 to 3 (market, watch list, dashboard, positions), and these are
     * the indexes the listener's when branches match on.
     */
    private fun setupTabs() {
        val adapter = MainTabsAdapter(activity.supportFragmentManager)
        adapter.addFragment(MarketTabFragment(), getString(R.string.market))
        adapter.addFragment(WatchListFragment(), getString(R.string.marketWatch))
        adapter.addFragment(DashboardFragment(), getString(R.string.dashboard))
        adapter.addFragment(PositionsFragment(), getString(R.string.position))

        viewPager.adapter = adapter

        tabLayout.setupWithViewPager(viewPager)

        // setupWithViewPager has already made one tab per page with the page's title, and each
        // tab's default view is now replaced with the adapter's custom view for that title.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) as TabLayout.Tab
            val tabName = tab.text.toString()

            tab.customView = adapter.createTabView(i, tabName, context!!)
        }

        // With a requested tab, selection waits until the listener below is attached. Without one,
        // the watch list tab is selected, and its screen and title are set by hand because the
        // custom listener does not exist yet.
        if (selectedTab != null) {
            AppLogger.instance.log("selectedTab = $selectedTab")
        } else {
            tabLayout.getTabAt(1)?.select()

            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()

            fragmentTransaction.replace(
                R.id.container, WatchListFragment(),
                fragmentTag
            )

            fragmentTransaction.commit()
            notifyHost()

            toolbarTitle?.text = resources.getString(R.string.marketWatch)
        }

        // Extending the pager listener means the super calls keep the pager in step with the tab.
        // Each branch then replaces the container's screen, records the tab with setSavedMenuTab
        // and calls notifyHost.
        tabLayout.setOnTabSelectedListener(object :
            TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // TabLayout calls its listeners last-added first: the pager is moved here, before
                // its page is read below.
                super.onTabSelected(tab)
                // Pops every back stack entry except the first. Example: 3 entries gives 2 pops
                // and leaves 1, while 0 or 1 entries pops nothing. The loop bound is read once,
                // and each pop runs synchronously before the replace below.
                if (activity.supportFragmentManager.backStackEntryCount - 1 > 0) {
                    for (i in 0 until activity.supportFragmentManager.backStackEntryCount - 1) {
                        activity.supportFragmentManager.popBackStackImmediate()
                    }
                }
                when (viewPager.currentItem) {
                    // This is the only branch that uses commitNow, so the market screen is in
                    // place before the flag is cleared.
                    0 -> {
                        val bundle = Bundle()
                        bundle.putBoolean("Market_Movers", marketMovers)
                        val marketTabFragment = MarketTabFragment()
                        marketTabFragment.arguments = bundle
                        val fragmentTransaction =
                            activity.supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.container, marketTabFragment, fragmentTag)
                        fragmentTransaction.commitNow()
                        notifyHost()
                        activity.setSavedMenuTab(0)
                        marketMovers = false
                    }
                    1 -> {
                        toolbarTitle?.text = tab!!.text
                        val fragmentTransaction =
                            activity.supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(
                            R.id.container, WatchListFragment(),
                            fragmentTag
                        )
                        fragmentTransaction.commit()
                        notifyHost()
                        activity.setSavedMenuTab(1)
                        marketStatusIcon!!.visibility = View.GONE
                    }
                    2 -> {
                        // If the user is not logged in, the pager still shows page 2 while
                        // LoginActivity opens with "login", and dashboardShown is reset either
                        // way.
                        if (mainTabViewModel.isUserLoggedIn()) {
                            toolbarTitle?.text = tab!!.text
                            if (dashboardShown) {
                                val fragmentTransaction =
                                    activity.supportFragmentManager.beginTransaction()
                                fragmentTransaction.replace(
                                    R.id.container,
                                    DashboardFragment(), fragmentTag
                                )
                                fragmentTransaction.commit()
                            }

                            notifyHost()
                            activity.setSavedMenuTab(2)
                        } else {
                            openLogin("login")
                        }
                        marketStatusIcon!!.visibility = View.GONE
                        dashboardShown = true
                    }
                    3 -> {
                        toolbarTitle?.text = tab!!.text
                        val fragmentTransaction =
                            activity.supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(
                            R.id.container,
                            PositionsFragment(), fragmentTag
                        )
                        fragmentTransaction.commit()
                        notifyHost()
                        activity.setSavedMenuTab(3)
                        marketStatusIcon!!.visibility = View.GONE
                    }
                }
            }

            // Runs for whichever tab is left, so the status icon is hidden before the next tab's
            // branch runs.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                marketStatusIcon!!.visibility = View.GONE
            }

            // Also runs for the initial selection when the requested index is the page the pager
            // is already on, for example 0 on a fresh pager. This differs from onTabSelected:
            // every branch also makes the title visible, the market branch hides the notification
            // layout and uses commit, and the positions branch checks login.
            override fun onTabReselected(tab: TabLayout.Tab) {
                super.onTabReselected(tab)

                toolbarTitle = activity.findViewById<View>(R.id.toolbar_title) as? TextView

                if (activity.supportFragmentManager.backStackEntryCount - 1 > 0) {
                    for (i in 0 until activity.supportFragmentManager.backStackEntryCount - 1) {
                        activity.supportFragmentManager.popBackStackImmediate()
                    }
                }
                when (viewPager.currentItem) {
                    0 -> {
                        val bundle = Bundle()
                        bundle.putBoolean("Market_Movers", marketMovers)
                        val marketTabFragment = MarketTabFragment()
                        marketTabFragment.arguments = bundle
                        val fragmentTransaction =
                            activity.supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.container, marketTabFragment, fragmentTag)
                        fragmentTransaction.commit()
                        notifyHost()
                        activity.setSavedMenuTab(0)
                        marketMovers = false
                        notificationLayout!!.visibility = View.GONE
                        toolbarTitle!!.visibility = View.VISIBLE
                    }
                    1 -> {
                        toolbarTitle?.text = tab.text
                        val fragmentTransaction =
                            activity.supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(
                            R.id.container, WatchListFragment(),
                            fragmentTag
                        )
                        fragmentTransaction.commit()
                        notifyHost()
                        activity.setSavedMenuTab(1)
                        marketStatusIcon!!.visibility = View.GONE
                        toolbarTitle!!.visibility = View.VISIBLE
                    }
                    2 -> {
                        if (mainTabViewModel.isUserLoggedIn()) {
                            toolbarTitle?.text = tab.text
                            if (dashboardShown) {
                                val fragmentTransaction =
                                    activity.supportFragmentManager.beginTransaction()
                                fragmentTransaction.replace(
                                    R.id.container, DashboardFragment(),
                                    fragmentTag
                                )
                                fragmentTransaction.commit()
                            }

                            notifyHost()
                            activity.setSavedMenuTab(2)
                        } else {
                            openLogin("login")
                        }
                        marketStatusIcon!!.visibility = View.GONE
                        toolbarTitle!!.visibility = View.VISIBLE
                    }
                    3 -> {
                        if (mainTabViewModel.isUserLoggedIn()) {
                            toolbarTitle?.text = tab.text
                            val fragmentTransaction =
                                activity.supportFragmentManager.beginTransaction()
                            fragmentTransaction.replace(
                                R.id.container,
                                PositionsFragment(), fragmentTag
                            )
                            fragmentTransaction.commit()
                            notifyHost()
                            activity.setSavedMenuTab(3)
                            marketStatusIcon!!.visibility = View.GONE
                            toolbarTitle!!.visibility = View.VISIBLE
                        } else {
                            // If the user is not logged in, LoginActivity is started for a result
                            // with request code 12, and the positions class name is sent in
                            // "navigationScreenName".
                            val bundle = Bundle()
                            bundle.putString(
                                "navigationScreenName",
                                PositionsFragment::class.java.name
                            )
                            openLoginActivity(
                                bundle,
                                12
                            )
                        }
                    }
                }
                // Reset for every reselected tab, not only the dashboard.
                dashboardShown = true
            }

        })

        // Selected only once the listener is attached, so the container gets this tab's screen.
        selectedTab?.let { tabLayout.getTabAt(it)?.select() }
    }

    /**
     * The TabLayout follows the pager through setupWithViewPager, so the tab listener still runs
     * and replaces the container.
     */
    fun selectTab(index: Int) {
        viewPager.setCurrentItem(index, true)
    }

    /**
     * Started from the stored context rather than for a result. The login screen to show is passed
     * in "selectedLoginFragment".
     */
    fun openLogin(loginFragment: String) {
        val i = Intent(
            mContext, LoginActivity::class.java
        )
        i.putExtra("selectedLoginFragment", loginFragment)
        mContext.startActivity(i)
    }

    private var selectedTab: Int? = null

    private fun readSelectedTab() {
        val bundle = arguments
        // getInt returns 0 when the key is missing, so selectedTab is null only when there are no
        // arguments at all. Arguments without "Menu_Tab" open the market tab.
        selectedTab = bundle?.getInt("Menu_Tab")
    }

    /**
     * The flag is set before select so the listener sees it. If index is already the selected tab,
     * onTabReselected handles it instead.
     */
    fun selectTabAndSetDashboard(index: Int, dashboardTab: Int, shown: Boolean) {
        dashboardShown = shown
        val tab = tabLayout.getTabAt(index)
        tab?.select()
    }

    /**
     * The flag is set before select so the market branch passes it on and then clears it.
     */
    fun selectTabAndSetMarketMovers(index: Int, marketMovers1: Boolean) {
        marketMovers = marketMovers1
        val tab = tabLayout.getTabAt(index)
        tab?.select()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        activity = context as MainActivity
    }

    /**
     * The activity's views and selectedTab must be in place before setupTabs, because the tab
     * listener and the initial selection use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers this fragment as the injected view model's view.
        createViewModel().view = this

        tabLayout = activity.findViewById<View>(R.id.tab_layout_dashboard) as TabLayout

        toolbarTitle = activity.findViewById<View>(R.id.toolbar_title) as? TextView

        marketStatusIcon = activity.findViewById(R.id.icon_MarketStatus)

        notificationLayout = activity.findViewById(R.id.layoutNotification)

        val customSpinner = activity.findViewById<View>(R.id.marketSpinner) as DynamicWidthSpinner

        viewPager = view.findViewById(R.id.mainViewPager)
        readSelectedTab()

        setupTabs()

    }

    /**
     * The result comes back to this fragment under the given request code. Any exception from
     * starting the activity is printed and ignored.
     */
    private fun openLoginActivity(bundle: Bundle, code: Int) {
        try {
            val i = Intent(activity, LoginActivity::class.java)
            i.putExtras(bundle)
            startActivityForResult(i, code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int {
        return 47
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_tab
    }

    /**
     * Returns the injected instance, so injection must be done before onViewCreated calls this.
     */
    override fun createViewModel(): MainTabViewModel {
        return mainTabViewModel
    }

    companion object {
        /** Tag of the tab screen put in the activity's container. */
        const val fragmentTag = "MainTabContent"
    }
}
