/*
 * Fragment that shows an OrderBookFragment page and a TradeBookFragment page in a ViewPager with a
 * two-tab strip. When its view is created, it builds its view model through the injected factory
 * and switches the host activity's toolbar widgets on or off. It then creates both child fragments
 * and only after that wires the pager, adapter and tabs. Its arguments go to both children and
 * decide whether the pager moves to the trade-book page.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import javax.inject.Inject

class OrderStatusTabFragment : BaseFragment<FragmentOrderStatusBinding, OrderStatusTabViewModel>() {

    /**
     * Both are created in onViewCreated before setupViewPager, which dereferences them with !!;
     * reordering those steps throws.
     */
    var orderBookFragment: OrderBookFragment? = null
    var tradeBookFragment: TradeBookFragment? = null
    var marketStatusView: TextView? = null

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var orderStatusTabViewModel: OrderStatusTabViewModel

    companion object {

    }

    override fun getBindingVariable(): Int {
        return 69
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_order_status
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mViewModelFactory must be injected before this point, otherwise the lateinit read inside
        // createViewModel throws.
        createViewModel().setView(this)
        AppLogger.instance.log("Fragment Order Status")
        // activity!! throws once the fragment is detached, and each lookup expects its id in the
        // host's layout; a missing view fails on the visibility write.
        activity!!.findViewById<DynamicWidthSpinner>(R.id.marketSpinner).visibility = View.GONE
        activity!!.findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.VISIBLE
        activity!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        activity!!.findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
        activity!!.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar).visibility = View.VISIBLE
        activity!!.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar).visibility = View.GONE
        activity!!.findViewById<IconTextView>(R.id.icon_search).visibility = View.VISIBLE
        marketStatusView = activity?.findViewById(R.id.icon_MarketStatus)
        marketStatusView!!.visibility = View.GONE
        orderBookFragment = OrderBookFragment()
        tradeBookFragment = TradeBookFragment()

        var title = resources.getString(R.string.titleOrderStatus)
        ToolbarHelper.instance.setTitle(title, activity)
        setupViewPager()
    }

    private fun setupViewPager() {
        // view is non-null here because this runs only from onViewCreated; a null view would fail
        // the non-null cast.
        val viewPager = view?.findViewById<View>(R.id.viewPagerOrderStatus) as ViewPager
        setupAdapter(viewPager)
        val tabLayout = view?.findViewById<View>(R.id.tabLayoutOrderStatus) as TabLayout
        tabLayout.newTab().apply {
            text = getString(R.string.orderBook)
            tabLayout.addTab(this, 0)
        }

        tabLayout.newTab().apply {
            text = getString(R.string.tradeBook)
            tabLayout.addTab(this, 1)
        }
        // Flips the whole tab strip upside down and then each tab view back again, so labels read
        // normally while the strip's own drawing is mirrored vertically.
        tabLayout.rotationX = 180f
        val primaryLinearLayout = tabLayout.getChildAt(0) as LinearLayout
        (0 until primaryLinearLayout.childCount).map { primaryLinearLayout.getChildAt(it) as LinearLayout }
            .forEach { it.rotationX = 180f }

        tabLayout.setupWithViewPager(viewPager)

        tabLayout.setOnTabSelectedListener(ViewPagerTabListener(viewPager))
        // Without arguments the page is left as is. getInt returns 0 for a missing "TradeBook"
        // key, so only an explicit 1 moves to the trade book, e.g. {TradeBook=1} selects page 1
        // after 500 ms.
        arguments?.let {
            if (it.getInt("TradeBook") == 1) {
                Handler().postDelayed(TradeBookPageSwitcher(viewPager), 500)
            } else {
                viewPager.currentItem = 0
            }
        }
    }

    override fun createViewModel(): OrderStatusTabViewModel {
        orderStatusTabViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(OrderStatusTabViewModel::class.java)
        return orderStatusTabViewModel
    }

    private fun setupAdapter(viewPager: ViewPager) {
        val mAdapter = ViewPagerAdapter(childFragmentManager)
        val args = arguments
        // Both children get this fragment's arguments. Insertion order makes the order book page 0
        // and the trade book page 1, the index TradeBookPageSwitcher relies on.
        orderBookFragment!!.arguments = args
        tradeBookFragment!!.arguments = args
        mAdapter.addFragment(orderBookFragment!!, getString(R.string.orderBook))
        mAdapter.addFragment(tradeBookFragment!!, getString(R.string.tradeBook))
        viewPager.adapter = mAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
