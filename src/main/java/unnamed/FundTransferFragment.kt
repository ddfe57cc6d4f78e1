/*
 * Hosts the fund transfer screen: a three-page ViewPager with pay-in, pay-out and status pages,
 * linked to a TabLayout. On view creation it registers with its view model, hides the host
 * activity's market status icon, sets the toolbar title and builds the tabs. An int "PAYOUT"
 * argument of 1 opens the pay-out page.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.ui.textView.IconTextView
import javax.inject.Inject

class FundTransferFragment : BaseFragment<FundTransferBinding, FundTransferViewModel>() {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private lateinit var fundTransferTabViewModel: FundTransferViewModel

    override fun getLayoutRes(): Int {
        return R.layout.fragment_fund_transfer
    }

    override fun createViewModel(): FundTransferViewModel {

        fundTransferTabViewModel = ViewModelProviders.of(this, mViewModelFactory).get(FundTransferViewModel::class.java)
        return fundTransferTabViewModel
    }

    override fun getBindingVariable(): Int {
        return 25
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.createViewModel().setView(this)

        val hostActivity = activity
        hostActivity?.findViewById<IconTextView>(R.id.icon_MarketStatus)?.visibility = View.GONE
        ToolbarHelper.instance.setTitle(resources.getString(R.string.titleAddWithDrawFunds), activity)
        setupTabs(view)

    }

    private fun setupTabs(view: View) {
        // The pager gets its adapter before setupWithViewPager below, which rebuilds the tabs from
        // that adapter.
        val viewPager = view.findViewById<View>(R.id.viewPagerFundTransfer) as ViewPager
        setupViewPager(viewPager)

        //setting up tab layout
        val tabLayout = view.findViewById<View>(R.id.tabLayoutFundTransfer) as TabLayout
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.pay_in)), 0)
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.pay_out)), 1)
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.status)), 2)

        // The whole tab layout is flipped upside down, so its indicator sits at the top edge, and
        // each tab view is then flipped back so its label reads normally. The casts throw
        // ClassCastException if the strip or a tab is not a LinearLayout.
        tabLayout.rotationX = 180f
        //inverting text of tabs
        //each tab is a LinearLayout child of the tab strip
        val root1 = tabLayout.getChildAt(0) as LinearLayout
        (0 until root1.childCount).map { root1.getChildAt(it) as LinearLayout }
            .forEach { it.rotationX = 180f }

        tabLayout.setupWithViewPager(viewPager)

        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
                // Positions 0 to 2 log the matching label; any other position only moves the
                // pager.
                when (tab.position) {
                    0 -> {
                        AppLogger.instance.log(getString(R.string.pay_in))
                    }
                    1 -> {
                        AppLogger.instance.log(getString(R.string.pay_out))
                    }
                    2 -> {
                        AppLogger.instance.log(getString(R.string.status))
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // getInt returns 0 for a missing key, so without "PAYOUT" the first page is chosen. With
        // no arguments bundle the pager keeps its current page. The pay-out switch is posted 200
        // ms later on the current thread's looper.
        arguments?.let {
            if (it.getInt("PAYOUT") == 1) {
                Handler().postDelayed({
                    viewPager.currentItem = 1
                }, 200)
            } else {
                viewPager.currentItem = 0
            }
        }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = TitledFragmentPagerAdapter(childFragmentManager)

        // Add order sets page positions 0, 1 and 2, which the tab positions and the PAYOUT switch
        // rely on. The pages belong to childFragmentManager, so they live within this fragment.
        adapter.addFragment(PayInFragment(), getString(R.string.pay_in))
        adapter.addFragment(PayOutFragment(), getString(R.string.pay_out))
        adapter.addFragment(PaymentHistoryFragment(), getString(R.string.status))
        viewPager.adapter = adapter
    }

    companion object

}
