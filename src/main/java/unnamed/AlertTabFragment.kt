/*
 * Hosts three alert pages in a tabbed pager and routes alert details from an activity-scoped view
 * model to the matching page. When the view is created, it builds its own view model, subscribes
 * to the shared alert details, adjusts the activity's toolbar widgets, and then builds the pager
 * and tabs. Alerts with marketAlertType 3 switch to the second page and fill the security page.
 * Any other type switches to the first page and fills the index page. Tab selections move the
 * pager, and for the first and third tabs they call methods directly on those page instances.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.alert.AlertDetails
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class AlertTabFragment : BaseViewModelFragment<AlertTabBinding, AlertTabViewModel>() {
    /**
     * Set by createViewModel. The alert observer checks isInitialized on it and ignores alerts
     * until it is set.
     */
    lateinit var alertTabViewModel: AlertTabViewModel
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var model: AlertDetailViewModel
    /**
     * Assigned in setupTabs. The alert observer skips alerts while this is still uninitialized.
     */
    lateinit var viewPager: ViewPager
    /**
     * These three instances are the ones added to the pager adapter in setupViewPager, so the
     * observer and tab listener act on the pages the pager shows.
     */
    var indexAlertFragment:IndexAlertFragment = IndexAlertFragment()
    var securityAlertFragment:SecurityAlertFragment =  SecurityAlertFragment()
    var alertListFragment:AlertListFragment = AlertListFragment()

    companion object {

    }

    override fun onStart() {
        super.onStart()
        // Each time the fragment starts, the main toolbar is shown and the basic toolbar is
        // hidden.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility=View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility=View.GONE
    }

    override fun onResume() {
        super.onResume()
        AppLogger.instance.log("onResume AlertTabFragment = ")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigns alertTabViewModel before the alert observer is registered.
        createViewModel().setView(this)
        // Scoped to the activity, so alert details posted from elsewhere in the activity arrive
        // here. The observer follows this fragment's view lifecycle; isAdded filters any late
        // delivery.
        model = ViewModelProviders.of(activity!!).get(AlertDetailViewModel::class.java)
        model.getAlertDetailsLiveData().observe(viewLifecycleOwner, object : Observer<AlertDetails> {
            override fun onChanged(alertDetails: AlertDetails) {
                if (isAdded) {
                    if (this@AlertTabFragment::alertTabViewModel.isInitialized) {
                        if(this@AlertTabFragment::viewPager.isInitialized) {
                            // Type 3 selects page index 1 and fills the security page. Any other
                            // value, for example 1, selects page index 0 and fills the index page.
                            if (alertDetails.marketAlertType == 3) {
                                viewPager?.currentItem = 1
                                securityAlertFragment.populateAlertDetails(alertDetails)

                            } else {
                                viewPager?.currentItem = 0
                                indexAlertFragment.populateAlert(alertDetails)
                            }
                        }
                    }
                }
            }
        })
        // Hides the market status icon and the market spinner, sets the alert title, and shows the
        // main toolbar with its search icon while hiding the notification layout and the custom
        // toolbar. The casts below require the host activity to be MainActivity.
        activity?.findViewById<IconTextView>(R.id.icon_MarketStatus)?.visibility = View.GONE
        ToolbarHelper.instance.setTitle(resources.getString(R.string.alert),activity)
        activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility=View.GONE
        (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility =
            View.VISIBLE
        (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility = View.GONE
        val icon_search = (activity as MainActivity).findViewById<IconTextView>(R.id.icon_search)
        icon_search.visibility = View.VISIBLE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
        setupTabs(view)
    }

    fun setupTabs(view: View) {

        // Must run before the observer acts, because the observer drops alerts while viewPager is
        // unset.
        viewPager = view.findViewById<View>(R.id.viewPagerAlertTab) as ViewPager
        setupViewPager(viewPager)


        val tabLayout = view.findViewById<View>(R.id.tabLayoutAlertTab) as TabLayout

        // Adds tabs at positions 0 to 2. setupWithViewPager below then replaces them with tabs
        // built from the pager adapter's pages.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.indexAlert)),0)
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.securityAlert)),1)
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.alertList)),2)

        tabLayout.setupWithViewPager(viewPager)

        // The tab layout is flipped upside down and each tab flipped back,
        // so the selection indicator is drawn above the tab labels.
        tabLayout.rotationX = 180f

        // Treats the TabLayout's first child as the strip holding one LinearLayout per tab. Each
        // of those is flipped back so its label reads upright under the flipped layout.
        val tabStrip = tabLayout.getChildAt(0) as LinearLayout

        val viewsRTL: MutableList<LinearLayout> = ArrayList()

        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i) as LinearLayout
            viewsRTL.add(tabView)
        }
        for (view in viewsRTL) {
            view.rotationX = 180f
        }

        // setOnTabSelectedListener clears the listener that setupWithViewPager attached, so this
        // handler has to move the pager itself.
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
                // Position 1 only logs. Positions 0 and 2 call setupViews and onResume directly on
                // the page instances.
                when(tab.position){
                    0->{
                        AppLogger.instance.log(getString(R.string.indexAlert))
                        indexAlertFragment.setupViews()
                    }
                    1->{
                        AppLogger.instance.log(getString(R.string.securityAlert))
                    }
                    2->{
                        AppLogger.instance.log(getString(R.string.alertList))
                        alertListFragment.onResume()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }


    override fun getLayoutRes(): Int = R.layout.fragment_alert_tab

    override fun createViewModel(): AlertTabViewModel {
        // Built with the injected factory and scoped to this fragment, unlike the activity-scoped
        // AlertDetailViewModel.
        alertTabViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AlertTabViewModel::class.java)
        return alertTabViewModel
    }

    override fun getBindingVariable(): Int = 5
    fun setupViewPager(viewPager: ViewPager) {
        // Passes the activity's fragment manager rather than this fragment's child fragment
        // manager.
        val adapter = AlertPagerAdapter(activity!!.supportFragmentManager)

        // The order of these calls fixes the page indices: index alerts at 0, security alerts at
        // 1, and the list at 2. The observer and the tab listener rely on these indices.
        adapter.addFragment(indexAlertFragment, getString(R.string.indexAlert))
        adapter.addFragment(securityAlertFragment, getString(R.string.securityAlert))
        adapter.addFragment(alertListFragment, getString(R.string.alertList))

        viewPager.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
