/*
 * Shows the GTT order book as an expandable list and opens chart, modify, add and cancel screens
 * for its entries. The injected presenter is given this fragment as its view in onViewCreated and
 * is asked in onResume to load the book and listen for order and socket events; it reports back
 * through refreshData, showError, showMessage and onOrderUpdated. refreshData rebuilds the list in
 * a fixed order: restoreState makes a new layout manager and expandable item manager, setupAdapter
 * wraps a new adapter through that manager, and configureRecyclerView attaches them. The last
 * expanded group and the group shown in the bottom dialog are kept in fields so expansion and live
 * updates can refer back to them.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.chartDefault.ChartDefaultActivity
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.chartSci.IxveVioActivity
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.tradingView.TradingViewActivity
import javax.inject.Inject
import androidx.core.content.ContextCompat
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator

class GttOrderBookFragment : BaseFragment<FragmentBinding2, GttOrderBookPresenter>(), GttBookView, View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener,
    RecyclerViewExpandableItemManager.OnGroupExpandListener {
    /**
     * Injected presenter; createViewModel returns this same instance, so the base class and this
     * fragment share one object. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var gttBookViewModel: GttOrderBookPresenter
    private var marketStatusIcon: TextView? = null
    /**
     * Replaced with a fresh LinearLayoutManager on every restoreState and handed to the
     * RecyclerView again in configureRecyclerView.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Adapter produced by the expandable item manager in setupAdapter; this, not the plain
     * adapter, is what configureRecyclerView attaches.
     */
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Recreated on every refresh; restoreState releases the old one before building its
     * replacement.
     */
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    /**
     * Group whose bottom dialog was opened last; onOrderUpdated compares incoming order IDs
     * against its order.
     */
    private var selectedGroupData: AbstractExpandableDataProvider.Companion.GroupData? = null
    private var bottomDialog : Dialog?=null
    /**
     * Bundle key restoreState reads the manager's saved state from; refreshData passes a null
     * bundle, so the parcel it yields is null.
     */
    private val savedStateKey: String = "RecyclerViewExpandableItemManager"
    /**
     * Set first in restoreState; an order update arriving before any refresh fails here and is
     * caught in onOrderUpdated.
     */
    private lateinit var gttOrderBookExpandableAdapter: GttOrderBookAdapter
    /**
     * One-element holder for the index of the group last expanded; -1 means none has been
     * recorded.
     */
    private val expandedGroupPosition: IntArray = intArrayOf(-1)


    companion object {}


    override fun getLayoutRes(): Int {
        return R.layout.fragment_gtt_book
    }

    override fun getBindingVariable(): Int {
        return 30
    }

    /**
     * Shows the message, then asks the presenter to fetch the book again; the fetch is requested
     * right after the dialog call. Throws if the fragment has no context.
     */
    override fun showMessage(message: String) {
        DialogHelper.showSimpleDialog(context!!, context!!.resources.getString(R.string.app_name), message, context!!.resources.getString(R.string.btnOk))
        gttBookViewModel.fetchOrderBook()
    }

    /**
     * Stops the pull-to-refresh spinner and swaps the list for the empty-state text; neither
     * message nor code is displayed.
     */
    override fun showError(message: String, code: String) {
        if (view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutGTTBook) != null) {
            view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutGTTBook)
                ?.isRefreshing = false
        }
        // view is null outside the view lifecycle, so this check keeps requireView below from
        // throwing.
        if (view?.findViewById<RecyclerView>(R.id.recyclerView) != null) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.noGTTDataFound).visibility =
                View.VISIBLE
        }
    }

    override fun createViewModel(): GttOrderBookPresenter {
        return gttBookViewModel
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Connects the presenter to this fragment before onResume starts any fetch.
        createViewModel().view = this
        (activity)!!.findViewById<DynamicWidthSpinner>(R.id.marketSpinner).visibility = View.GONE
        (activity)!!.findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.VISIBLE
        (activity)!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        (activity)!!.findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE

        (activity)!!.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)
                .visibility = View.VISIBLE
        (activity)!!.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)
                .visibility = View.GONE

        // The market status icon lives in the activity layout and is hidden here; the !! below
        // throws if that layout lacks it.
        marketStatusIcon = (activity)?.findViewById(R.id.icon_MarketStatus)
        marketStatusIcon!!.visibility = View.GONE
        ToolbarHelper.instance.setTitle(resources.getString(R.string.titleGTTBook), activity)
        setupSwipeRefresh(view)
        // Routes the tap through onClick, which picks the action by view id.
        requireView().findViewById<Button>(R.id.buttonGTTOrder).setOnClickListener {
            onClick(requireView().findViewById<Button>(R.id.buttonGTTOrder))
        }

    }

    /**
     * Pull-to-refresh only requests a new fetch; the spinner is stopped later by restoreState
     * through refreshData, or by showError.
     */
    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshBinder.instance.setUpRefresh(context, view, R.id.screenSwipeLayoutGTTBook,requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutGTTBook),
            object : SwipeRefreshLayout.OnRefreshListener {

                override fun onRefresh() {
                    gttBookViewModel.fetchOrderBook()
                }
            })
    }

    /**
     * Runs on every resume: loading is flagged before the fetch starts, then order updates and
     * socket reconnects are subscribed.
     */
    override fun onResume() {
        super.onResume()
        gttBookViewModel.setLoading(true)
        gttBookViewModel.fetchOrderBook()
        gttBookViewModel.subscribeOrderUpdates()
        gttBookViewModel.observeSocketReconnect()
    }

    /**
     * Only buttonGTTOrder is handled; other ids fall through the when and do nothing. Exceptions
     * are printed and swallowed.
     */
    override fun onClick(view: View) {
        try {
            when (view.id) {
                R.id.buttonGTTOrder -> {
                    // Replaces the container with the add screen and adds the transaction to the
                    // back stack, so Back returns to this book.
                    val addGTTOrderFragment = AddScripContractFragment()
                    val bundle = Bundle()
                    bundle.putInt(
                        "navigationScreenName",
                        38
                    )
                    addGTTOrderFragment.setArguments(bundle)
                    (activity)!!.let {
                        val transaction = it.supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, addGTTOrderFragment)
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the rebuild to the UI thread because it touches views; it is skipped when the fragment
     * is not added or has no activity.
     */
    override fun refreshData() {
        try {
            if (isAdded) {
                (activity)?.runOnUiThread(Runnable {
                    // Must come first: it creates the expandableItemManager that setupAdapter
                    // dereferences with !!.
                    restoreState(null)
                    setupAdapter()
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Makes the list visible, then builds another adapter that replaces the one restoreState
     * installed.
     */
    private fun setupAdapter() {
        if (view?.findViewById<RecyclerView>(R.id.recyclerView) != null) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.noGTTDataFound).visibility = View.GONE
        }
        gttOrderBookExpandableAdapter = GttOrderBookAdapter(context!!, gttBookViewModel)
        wrappedAdapter = expandableItemManager!!.createWrappedAdapter(gttOrderBookExpandableAdapter)
        configureRecyclerView()
    }

    private fun configureRecyclerView() {
        val animator = RefactoredDefaultItemAnimator()
        // With change animations off, a row updated through updateOrder rebinds in place instead
        // of cross-fading.
        animator.setSupportsChangeAnimations(false)
        view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.setLayoutManager(layoutManager)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.setAdapter(wrappedAdapter)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.setItemAnimator(animator)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.setHasFixedSize(false)
        // refreshData runs repeatedly; adding the divider only when no decoration exists keeps
        // dividers from stacking up on each rebuild.
        if (view?.findViewById<RecyclerView>(R.id.recyclerView) != null &&
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.itemDecorationCount == 0) {
            view?.findViewById<RecyclerView>(R.id.recyclerView)
                ?.addItemDecoration(
                    SimpleListDividerDecorator(
                        ContextCompat.getDrawable(
                            context!!,
                            R.drawable.list_divider_h
                        ), true
                    )
                )
        }
        // Attached after the adapter and layout manager are set; the !! throws if the view is
        // already gone.
        expandableItemManager?.attachRecyclerView(view?.findViewById<RecyclerView>(R.id.recyclerView)!!)
    }

    /**
     * Called from refreshData with a null bundle, so the new manager gets a null saved-state
     * parcel and all groups start collapsed.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (isAdded) {
            // Clears the pull-to-refresh spinner that a swipe may have started.
            if (view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutGTTBook) != null) {
                view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutGTTBook)
                    ?.isRefreshing = false
            }

            layoutManager = LinearLayoutManager(context)
            gttOrderBookExpandableAdapter = GttOrderBookAdapter(context!!, gttBookViewModel)
            view?.findViewById<RecyclerView>(R.id.recyclerView)
                ?.setLayoutManager(layoutManager)
            // This plain adapter is temporary; setupAdapter replaces it with the wrapped one.
            view?.findViewById<RecyclerView>(R.id.recyclerView)
                ?.setAdapter(gttOrderBookExpandableAdapter)
            val parcel: Parcelable?
            parcel = savedInstanceState?.getParcelable(savedStateKey)
            // The old manager is released before the field is overwritten so it does not stay
            // bound to the RecyclerView.
            expandableItemManager?.release()
            expandableItemManager = RecyclerViewExpandableItemManager(parcel)
            // Registers this fragment for the expand and collapse callbacks below.
            expandableItemManager?.setOnGroupExpandListener(this as RecyclerViewExpandableItemManager.OnGroupExpandListener)
            expandableItemManager?.setOnGroupCollapseListener(this as RecyclerViewExpandableItemManager.OnGroupCollapseListener)
        }
    }

    /**
     * Only expansions act. Example: group 2 is open and the user expands group 5: group 2 is
     * collapsed, 5 is recorded and scrolled into view. Expanding the recorded group again
     * collapses nothing.
     */
    override fun onGroupExpand(groupPos: Int, expanded: Boolean, payload: Any?) {

        if (expanded) {
            try {
                // Keep only one group expanded at a time
                if (expandedGroupPosition[0] >= 0) {
                    if (expandedGroupPosition[0] != groupPos) {
                        expandableItemManager?.collapseGroup(expandedGroupPosition[0])
                    }
                }
                expandedGroupPosition[0] = groupPos
                scrollToGroup(groupPos)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun scrollToGroup(groupPos: Int) {
        // The list item height is passed as the child item height and 16dp as both margins; at
        // density 3.0 each margin is 48 px.
        val itemHeight = context!!.resources.getDimensionPixelSize(R.dimen.list_item_height)
        val margin = (context!!.resources.displayMetrics.density * 16).toInt()
        expandableItemManager?.scrollToGroup(groupPos, itemHeight, margin, margin)
    }

    /**
     * Collapses need no handling; expandedGroupPosition keeps the last expanded index.
     */
    override fun onGroupCollapse(groupPos: Int, shouldScrollToGroup: Boolean, payload: Any?) {

    }

    /**
     * The chart type picks the screen: 1 for ChartIQ, 2 for IxveVio, 3 for TradingView, and
     * anything else for the default chart. The ChartIQ and IxveVio branches throw if
     * instrumentData or marketData is null.
     */
    override fun openChart(item: AbstractExpandableDataProvider.Companion.GroupData) {
        when {
            ThemeUtils.getChartPreference(context!!) == 1 -> {
                val intent = Intent(context, ChartIQActivity::class.java)
                intent.putExtra(
                    "InstrumentByIdResponse",
                    item.instrumentData!!
                )
                intent.putExtra(
                    "MarketDataQuotesResponse",
                    item.marketData!!
                )
                activity?.startActivity(intent)
            }
            ThemeUtils.getChartPreference(context!!) == 2 -> {
                val intent = Intent(context, IxveVioActivity::class.java)
                intent.putExtra(
                    "InstrumentByIdResponse",
                    item.instrumentData!!
                )
                intent.putExtra(
                    "MarketDataQuotesResponse",
                    item.marketData!!
                )
                activity?.startActivity(intent)
            }
            ThemeUtils.getChartPreference(context!!) == 3 -> {
                openTradingView(item)
            }
            else -> {
                openChartDefault(item)
            }
        }
    }

    /**
     * instrumentData and marketData are passed as they are, possibly null, but the ID and segment
     * extras use !!, so a group without instrumentData throws.
     */
    private fun openChartDefault(data: AbstractExpandableDataProvider.Companion.GroupData) {
        val intent = Intent(activity, ChartDefaultActivity::class.java)
        intent.putExtra(
            "CHARTSOURCE",
            400
        )
        intent.putExtra(
            "InstrumentByIdResponse",
            data.instrumentData
        )
        intent.putExtra("MarketDataQuotesResponse", data.marketData)
        intent.putExtra(
            "exchangeInstrumentID",
            data.instrumentData?.exchangeInstrumentID!!
        )
        intent.putExtra(
            "exchangeSegment",
            data.instrumentData?.exchangeSegment!!
        )
        startActivity(intent)
    }

    /**
     * Unlike the default chart, this path requires marketData to be non-null.
     */
    private fun openTradingView(data: AbstractExpandableDataProvider.Companion.GroupData) {
        val intent = Intent(activity, TradingViewActivity::class.java)
        intent.putExtra(
            "CHARTSOURCE",
            200
        )
        intent.putExtra("InstrumentByIdResponse", data.instrumentData)
        intent.putExtra("MarketDataQuotesResponse", data.marketData!!)
        intent.putExtra(
            "exchangeInstrumentID",
            data.instrumentData?.exchangeInstrumentID!!
        )
        intent.putExtra(
            "exchangeSegment",
            data.instrumentData?.exchangeSegment!!
        )
        startActivity(intent)
    }

    /**
     * Assumes the fragment is hosted by MainActivity; the cast throws otherwise. instrumentData,
     * its ID and segment, and marketData must all be non-null.
     */
    override fun navigateToModifyOrder(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val mainActivity = context as MainActivity
        val addOrderFragment = OrderModifyFragment()
        var bundle = Bundle()
        bundle.putParcelable("InstrumentByIdResponse", item.instrumentData)
        bundle.putParcelable(
            "MarketDataQuotesResponse",
            item.marketData!!
        )
        bundle.putLong(
            "exchangeInstrumentID",
            item.instrumentData!!.exchangeInstrumentID!!
        )
        bundle.putInt(
            "exchangeSegment",
            item.instrumentData!!.exchangeSegment!!
        )
        bundle.putBoolean("isEdit", true)
        // The group must hold an Order, or the cast throws.
        val data = item.data as Order
        // An action other than BUY or SELL leaves OrderType out of the bundle.
        when (data.action) {
            "BUY" -> {
                bundle.putString("OrderType", "BUY")
            }
            "SELL" -> {
                bundle.putString("OrderType", "SELL")
            }
        }
        bundle.putParcelable("OrderBook", data)
        // The screen replaces the container and joins the back stack, as the add flow in onClick
        // does.
        addOrderFragment.setArguments(bundle)
        val transaction = mainActivity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, addOrderFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * The group is stored before the dialog is built so onOrderUpdated can later match live
     * updates to the order shown.
     */
    override fun showOrderDialog(item: AbstractExpandableDataProvider.Companion.GroupData) {
        selectedGroupData = item
        val orderDetailsDialog = OrderDetailsDialog2()
        bottomDialog = orderDetailsDialog.createDialog(context!!, R.layout.bottom_dialog_order_book, item)
        val order = item.data as Order

        bottomDialog?.findViewById<IconTextView>(R.id.lbl_close)?.setOnClickListener {
            bottomDialog?.dismiss()
        }

        bottomDialog?.findViewById<TextView>(R.id.txtProductType)?.text.toString()

       if(bottomDialog!=null) {

           // Cancel opens the confirmation on top and leaves this dialog open; Modify navigates
           // away and then dismisses it.
           bottomDialog?.findViewById<Button>(R.id.btnCancel)?.setOnClickListener {
               onOrderItemClick(item)
           }

           bottomDialog?.findViewById<Button>(R.id.btnModify)?.setOnClickListener {

               navigateToModifyOrder(item)
               bottomDialog?.dismiss()
           }
       }
    }

    /**
     * Opens the confirmation with no parent dialog, so confirming closes only the confirmation
     * itself.
     */
    override fun onOrderItemClick(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val data = item.data as Order
        showCancelDialog(item, null)
    }

    /**
     * Anything but an Order is ignored. The matching list row is updated, and if the bottom dialog
     * shows the same order ID its data is swapped and the dialog redrawn. Exceptions, including a
     * failed cast, are printed and dropped.
     */
    override fun onOrderUpdated(orderData: Any) {
        try {
            if (orderData is Order) {
                val order = orderData
                gttOrderBookExpandableAdapter.updateOrder(order)

                if (bottomDialog!=null) {
                    val data = selectedGroupData?.data as Order
                    if (data.orderID == order.orderID) {
                        selectedGroupData?.data = order
                        val dc = OrderDetailsDialog()
                        dc.refresh(bottomDialog!!, selectedGroupData, context!!)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Click listener that closes only the dialog it was given.
     */
    private class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Builds the cancel confirmation with a transparent window background. The subtitle depends on
     * instrument type: null, equity or unmatched types show series and segment, options show
     * expiry, option type and strike, and futures show expiry only.
     */
    private fun showCancelDialog(item: AbstractExpandableDataProvider.Companion.GroupData, orderDialog: Dialog?) {
        val dialog = Dialog(context!!, R.style.Theme_AppCompat_Light_Dialog_Alert)
        dialog.setContentView(R.layout.dialog_cancel_order)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val data = item.data as Order
        val toolbarTitle = dialog.findViewById<View>(R.id.toolbarTitle) as TextView
        val toolbarTitleDetails = dialog.findViewById<View>(R.id.toolbarTitleDetails) as TextView

        toolbarTitle.text = item.instrumentData?.name
        // Type codes are looked up by name from SettingsCache each time the dialog opens.
        var instrumentTypeEQ = SettingsCache.instance.getInstrumentTypeCode("Equity")
        var instrumentTypeOPT = SettingsCache.instance.getInstrumentTypeCode("Options")
        var instrumentTypeFUT = SettingsCache.instance.getInstrumentTypeCode("Futures")

        if(item.instrumentData?.instrumentType==null) {
            toolbarTitleDetails.text = item.instrumentData?.series+" " +SettingsCache.getSegmentOrEmpty(item.instrumentData?.exchangeSegment.toString())
        }else if(item.instrumentData?.instrumentType== instrumentTypeEQ){
            toolbarTitleDetails.text = item.instrumentData?.series+" " + SettingsCache.getSegmentOrEmpty(item.instrumentData?.exchangeSegment.toString())
        }else if(item.instrumentData?.instrumentType== instrumentTypeOPT){
            toolbarTitleDetails.text = item.instrumentData?.contractExpirationString+" " + SettingsCache.instance.getOptionType(item.instrumentData?.optionType.toString()) +" " + item.instrumentData?.strikePrice
        }else if(item.instrumentData?.instrumentType== instrumentTypeFUT){
            toolbarTitleDetails.text = item.instrumentData?.contractExpirationString
        }else{
            toolbarTitleDetails.text = item.instrumentData?.series+" " + SettingsCache.getSegmentOrEmpty(item.instrumentData?.exchangeSegment.toString())
        }

        val lblCloseConvertOfPosition =
            dialog.findViewById<View>(R.id.lblCloseConvertOfPosition) as TextView
        val btnCancelOrder = dialog.findViewById<View>(R.id.btnCancelOrder) as Button

        lblCloseConvertOfPosition.setOnClickListener(
            DismissClickListener(
                dialog
            )
        )

        // Closes the parent dialog when one was given, then this dialog, and only then asks the
        // presenter to cancel the order.
        btnCancelOrder.setOnClickListener {
            orderDialog?.dismiss()
            dialog.dismiss()
            val orderData = item.data as Order
            gttBookViewModel.cancelOrder(orderData)
        }
        dialog.show()
    }

}
