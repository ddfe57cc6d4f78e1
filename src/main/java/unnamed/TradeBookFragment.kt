/*
 * Draws the trade book from the view model's callbacks. A loaded book arrives as a
 * TradeBookGroupProvider and showList draws it, an empty book goes to showNoTrades, and failures
 * go to showMessage or showErrorDialog. Each showList builds a new TradeBookAdapter and wraps it
 * in the expandable item manager. That manager's expand state is saved in onSaveInstanceState and
 * restored when the view is created again. Row actions come back through ExpandListener and open a
 * details sheet, an order form or a chart. The details dialog and the item manager belong to the
 * current view, and onDestroyView drops both.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arhamshare.xts.R
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.tradeBook.TradeBookResponse
import com.solnonex.xts.data.models.tradeBook.TradeList
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.chartDefault.ChartDefaultActivity
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.chartSci.IxveVioActivity
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.tradingView.TradingViewActivity
import javax.inject.Inject

/**
 * Trade book tab of the order status screen: the day's trades as expandable rows, narrowed by a
 * status spinner, updated from the trade stream. The "TradeID" argument (trade notification)
 * highlights that trade once it is loaded.
 */
class TradeBookFragment : BaseFragment<FragmentTradeBookBinding, TradeBookViewModel>(), TradeBookView,
    TradeBookAdapter.ExpandListener {

    /**
     * Supplied by injection before createViewModel reads it; because it is lateinit, reading it
     * earlier throws.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var tradeBookViewModel: TradeBookViewModel

    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    private var detailsDialog: Dialog? = null
    /**
     * Id of the trade to highlight. Empty means none; it is cleared once a loaded list contains
     * that trade.
     */
    private var pendingTradeId = ""
    /**
     * True only between onViewCreated and onDestroyView, so setUserVisibleHint fetches only once
     * the view model is set up.
     */
    private var viewCreated = false

    override fun getBindingVariable(): Int = 0

    override fun getLayoutRes(): Int = R.layout.fragment_trade_book

    override fun createViewModel(): TradeBookViewModel {
        tradeBookViewModel = ViewModelProviders.of(this, mViewModelFactory).get(TradeBookViewModel::class.java)
        return tradeBookViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().view = this
        // A missing arguments bundle and a missing key both give the empty string, which means no
        // trade to highlight.
        pendingTradeId = arguments?.getString("TradeID", "") ?: ""
        // Restores the expand state saved under STATE_KEY. On a first creation the saved state is
        // null and the manager starts fresh.
        expandableItemManager = RecyclerViewExpandableItemManager(savedInstanceState?.getParcelable<Parcelable>(STATE_KEY))
        SwipeRefreshBinder.instance.setUpRefresh(context, view, R.id.screenSwipeLayoutTradeBook,
            view.findViewById(R.id.coordinatorLayoutTradeBook), SwipeRefreshLayout.OnRefreshListener {
                // A pull to refresh calls fetchTradeBook(true, false), while the first load below
                // uses (false, true).
                tradeBookViewModel.fetchTradeBook(true, false)
            })
        tradeBookViewModel.fetchTradeBook(false, true)
        tradeBookViewModel.subscribeTradeUpdates()
        tradeBookViewModel.reconnectSocket()
        viewCreated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can run before onViewCreated; viewCreated keeps that early call from fetching.
        if (isVisibleToUser && viewCreated) {
            tradeBookViewModel.fetchTradeBook(false, true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved once the manager has been released.
        expandableItemManager?.let { outState.putParcelable(STATE_KEY, it.savedState) }
    }

    private fun stopRefreshing() {
        view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutTradeBook)?.isRefreshing = false
    }

    private fun showList(state: TradeBookGroupProvider) {
        // A reply that arrives after the view is destroyed is dropped.
        val root = view ?: return
        stopRefreshing()
        tradeBookViewModel.bookState = state
        var highlighted = 0
        // Example: pendingTradeId T5 with group 2 holding trade T5 marks that trade selected,
        // scrolls to 2 and clears the id. With no match the id stays for the next list and the
        // scroll goes to 0. Each group's data is cast to TradeList, so any other type throws.
        if (pendingTradeId.isNotEmpty()) {
            for (i in 0 until state.getGroupCount()) {
                val trade = state.getGroupItem(i).data as TradeList
                if (trade.tradeID == pendingTradeId) {
                    trade.isSelected = true
                    highlighted = i
                    pendingTradeId = ""
                    break
                }
            }
        }
        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerViewTradeBook)
        recyclerView.visibility = View.VISIBLE
        root.findViewById<View>(R.id.noTradeDataFound).visibility = View.GONE
        val adapter = TradeBookAdapter(requireContext(), tradeBookViewModel)
        adapter.expandListener = this
        // The item manager can attach to one RecyclerView only, so a fresh one is made for each
        // later list; the first list uses the one created with the restored state.
        if (recyclerView.adapter != null) {
            expandableItemManager?.release()
            expandableItemManager = RecyclerViewExpandableItemManager(null)
        }
        val animator = RefactoredDefaultItemAnimator()
        // Change animations are off, so updated rows redraw in place.
        animator.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = expandableItemManager!!.createWrappedAdapter(adapter)
        recyclerView.itemAnimator = animator
        expandableItemManager!!.attachRecyclerView(recyclerView)
        recyclerView.scrollToPosition(highlighted)
    }

    private fun showStatusFilter() {
        val root = view ?: return
        val spinner = root.findViewById<Spinner>(R.id.spinnerTradeFilter)
        root.findViewById<View>(R.id.tradeFilterLayout).visibility = View.VISIBLE
        // A snapshot list, so positions in the listener index the same items the spinner shows.
        val filters = tradeBookViewModel.statusFilters.toList()
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_drop_down_item_selected, filters)
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        // The listener is detached while the adapter and selection are replaced, so the rebuild
        // itself does not reach it.
        spinner.onItemSelectedListener = null
        spinner.adapter = adapter
        spinner.setSelection(0, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                tradeBookViewModel.filterByStatus(filters[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun showNoTrades() {
        val root = view ?: return
        stopRefreshing()
        root.findViewById<View>(R.id.recyclerViewTradeBook).visibility = View.GONE
        root.findViewById<View>(R.id.noTradeDataFound).visibility = View.VISIBLE
    }

    override fun openTradeDetails(state: TradeBookGroupProvider, tradeBookDetailsViewResponse: TradeBookResponse) {
        // Only this path also shows the status filter; openOrderDetails redraws just the list.
        showStatusFilter()
        showList(state)
    }

    override fun openOrderDetails(state: TradeBookGroupProvider) {
        showList(state)
    }

    /** Not called by the view model; shows the empty list, as showEmptyState does. */
    override fun showProgress() {
        showNoTrades()
    }

    override fun showEmptyState() {
        showNoTrades()
    }

    /** Called when a position conversion has been accepted. */
    override fun hideProgress() {
        tradeBookViewModel.fetchTradeBook(true, false)
    }

    override fun showMessage(message: String) {
        stopRefreshing()
        // Messages containing "Data Not", in any case, are not shown, though refreshing still
        // stops.
        if (!message.contains("Data Not", true)) {
            SnackbarHelper.show(context, view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutTradeBook), message)
        }
    }

    /** The presenter passes the error's description and its code. */
    override fun showErrorDialog(title: String?, description: String?) {
        stopRefreshing()
        // The code arrives in description. For e-session-0007 or e-rds-0002 the session is cleared
        // and the title goes to MainActivity.showErrorDialog, which needs the host to be
        // MainActivity. Any other code shows the title as a snackbar, and a null title becomes
        // empty.
        if (description == "e-session-0007" || description == "e-rds-0002") {
            tradeBookViewModel.dataManager.clearSession()
            (activity as MainActivity).showErrorDialog(title ?: "")
        } else {
            showMessage(title ?: "")
        }
    }

    override fun onExpandChanged(view: View, b: Boolean) {}

    /** Opens the details sheet of the trade. */
    override fun showGroupDetails(data: GroupData) {
        // Any open sheet is dismissed first, so at most one details sheet is kept.
        detailsDialog?.dismiss()
        val dialog = TradeDetailDialog().createDialog(requireContext(), R.layout.bottom_dialog_trade_book, data)
        // If the dialog's layout has no close label, no close handler is set.
        dialog.findViewById<IconTextView>(R.id.lbl_close)?.setOnClickListener { dialog.dismiss() }
        detailsDialog = dialog
    }

    override fun hideGroup(tradeBookData: GroupData) {
        detailsDialog?.dismiss()
        detailsDialog = null
    }

    /** Adds to the trade: an order on the trade's side. */
    override fun expandGroup(group: GroupData) {
        openOrder(group, (group.data as TradeList).action)
    }

    /** Exits the trade: an order on the other side. */
    override fun collapseGroup(group: GroupData) {
        val action = (group.data as TradeList).action
        // Example: BUY in any case gives SELL; SELL or any other value gives BUY.
        openOrder(group, if (action.equals("BUY", true)) "SELL" else "BUY")
    }

    private fun openOrder(group: GroupData, orderType: String) {
        val trade = group.data as TradeList
        val bundle = Bundle()
        // Upper-cased, so an action such as sell is passed on as SELL.
        bundle.putString("OrderType", orderType.toUpperCase())
        bundle.putString("ProductType", trade.productType)
        bundle.putString("quantity", trade.quantity)
        // Throws when the group has no instrument data, or when the instrument lacks an id or a
        // segment.
        bundle.putLong("exchangeInstrumentID", group.instrumentData!!.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", group.instrumentData!!.exchangeSegment!!)
        val fragment = OrderFragment()
        fragment.arguments = bundle
        // Back returns to the trade book. The call throws if the fragment is detached.
        activity!!.supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /** Opens the trade's chart in the chart type chosen in the settings. */
    override fun updateGroup(tempData: GroupData) {
        // Preference 1 opens ChartIQActivity and 2 opens IxveVioActivity. Preference 3 opens
        // TradingViewActivity with CHARTSOURCE 200, and any other value opens ChartDefaultActivity
        // with CHARTSOURCE 400. context!! needs the fragment to be attached.
        val intent = when (ThemeUtils.getChartPreference(context!!)) {
            1 -> Intent(context, ChartIQActivity::class.java)
            2 -> Intent(context, IxveVioActivity::class.java)
            3 -> Intent(context, TradingViewActivity::class.java).putExtra("CHARTSOURCE", 200)
            else -> Intent(context, ChartDefaultActivity::class.java).putExtra("CHARTSOURCE", 400)
        }
        intent.putExtra("InstrumentByIdResponse", tempData.instrumentData)
        intent.putExtra("MarketDataQuotesResponse", tempData.marketData)
        intent.putExtra("exchangeInstrumentID", tempData.instrumentData?.exchangeInstrumentID!!)
        intent.putExtra("exchangeSegment", tempData.instrumentData?.exchangeSegment!!)
        startActivity(intent)
    }

    override fun onDestroyView() {
        // Neither the sheet nor the manager outlives the view. With viewCreated false,
        // setUserVisibleHint does not fetch until the view is rebuilt.
        detailsDialog?.dismiss()
        expandableItemManager?.release()
        expandableItemManager = null
        viewCreated = false
        super.onDestroyView()
    }

    companion object {
        /**
         * Key shared by onSaveInstanceState and onViewCreated for the item manager's state.
         */
        private const val STATE_KEY = "RecyclerViewExpandableItemManager"
    }
}
