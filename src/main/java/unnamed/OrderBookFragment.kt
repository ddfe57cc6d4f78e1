/*
 * Shows an order book as an expandable list and turns actions on one order into a details dialog,
 * a modify screen, a history screen, a chart, or a cancel or exit request. In onViewCreated the
 * fragment sets itself as the presenter's view, starts a fetch, and from then on the callback
 * overrides such as onSelectionChanged and onResult update the screen from the data they are
 * handed. Each list rebuild runs setupRecyclerViewState, then initAdapter, then setupRecyclerView,
 * then a delayed scroll. Cancel and exit requests store their order in currentGroupData so
 * showPasswordDialog can replay them once a transaction password has been saved.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.order.ExitCoverOrderResponse
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.chartDefault.ChartDefaultActivity
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.chartSci.IxveVioActivity
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.tradingView.TradingViewActivity
import kotlinx.android.synthetic.main.fragment_order_book.*
import java.util.HashSet
import javax.inject.Inject
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator

class OrderBookFragment :
        BaseFragment<OrderBookBinding, OrderBookPresenter>(),
        OrderActionCallback,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener
         {
    // Assigned inside createViewModel, so any code that touches it before onViewCreated reaches
    // that call throws an uninitialized-property exception.
    lateinit var orderBookViewModel: OrderBookPresenter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Recreated on every rebuild, first by setupRecyclerViewState and then again by initAdapter;
    // onOrderUpdated pushes single-order changes into whichever instance was created last.
    lateinit var orderBookExpandableAdapter: OrderBookExpandableAdapter
    var recyclerView: RecyclerView? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var wrappedAdapter: RecyclerView.Adapter<*>? = null
    var expandableItemManager: RecyclerViewExpandableItemManager? = null
    // The order that a pending cancel or exit acts on. onGroupSelected, onGroupDeleted and
    // showCancelOrderDialog set it, and the password dialog reads it after a password is accepted.
    private var currentGroupData: GroupData? = null
    // Text of the product-type label in the details dialog, read when that dialog opens. The
    // password dialog uses it, not the order's own field, to choose between exit and cancel.
    private var productType: String? = null
    // Becomes true only at the end of a successful onViewCreated, so visibility changes that
    // arrive earlier never start a fetch through an uninitialized presenter.
    var viewCreated = false
    // The group shown in the open details dialog; onOrderUpdated compares its orderID with
    // incoming updates to decide whether to refresh that dialog.
    var selectedGroupData: GroupData? = null

    // Status name taken from the "OrderBook" argument. It is applied to the filter spinner once
    // and then cleared to an empty string so later rebuilds keep the user's own choice.
    private var filterType: String? = null
    private var currentDialog: Dialog? = null
    private var dialogHelper: TradeOrderValidator? = null

    // Bundle key under which setupRecyclerViewState looks for the expandable manager's saved
    // parcelable.
    private val stateKey ="RecyclerViewExpandableItemManager"

    // One-element holder for the group last expanded with pinned set, so the listener can update
    // it; -1 means no group is recorded.
    private val expandedPosition = intArrayOf(-1)

    // Order id to highlight and scroll to on the next list build; an empty string means nothing is
    // pending.
    private var pendingOrderId: String = ""

    override fun getBindingVariable(): Int = 66

    override fun getLayoutRes(): Int = R.layout.fragment_order_book

    // Used when the presenter reports a cancelled load; initAdapter does the reverse when a list
    // is built.
    private fun showEmptyState() {
        recycler_view?.visibility = View.GONE
        noOrderDataFound?.visibility = View.VISIBLE
    }

    // Matches any order that shares the given order's orderReferenceID but has a different
    // orderID, i.e. the other leg of the same reference. onGroupCollapsed uses it to find a
    // sibling for a CO Limit order.
    class SameReferenceOrderPredicate(private val order: Order) : Predicate<Order> {

        override fun apply(candidate: Order): Boolean {
            return candidate.orderReferenceID == order.orderReferenceID && candidate.orderID != order.orderID
        }

    }

     // Each return to this screen hides the activity's market spinner and shows its toolbar and
     // dashboard tabs. Other screens may change the same views, so this runs in every onResume and
     // not just once.
     override fun onResume() {
        super.onResume()
        activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility = View.GONE
         activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
    }

    // The default of "" keeps getString non-null, so the !! cannot fail. A missing argument leaves
    // nothing pending.
    private fun readOrderIdArgument() {
        arguments?.apply {
            pendingOrderId = getString("ORDERID", "")!!
        }

    }

    // Opens the order details bottom dialog for a tapped group. Its close, cancel and modify
    // buttons route to dismiss, onGroupDeleted and onGroupCollapsed. The item is kept both as
    // selectedGroupData for live refreshes and as currentGroupData for a later cancel or exit.
    override fun onGroupSelected(item: GroupData) {
        selectedGroupData=item
        currentDialog = OrderDetailsDialog().createDialog(context!!, R.layout.bottom_dialog_order_book, item)
        val order = item.data as Order

        currentDialog?.findViewById<IconTextView>(R.id.lbl_close)?.setOnClickListener{
            currentDialog?.dismiss()

        }
        currentGroupData = item
        productType = currentDialog?.findViewById<TextView>(R.id.txtProductType)?.text.toString()

        currentDialog?.findViewById<Button>(R.id.btnCancel)?.setOnClickListener {


            onGroupDeleted(item)
        }

        currentDialog?.findViewById<Button>(R.id.btnModify)?.setOnClickListener {

            // onGroupCollapsed opens the edit order screen, so the details dialog is dismissed
            // after the transaction is committed.
            onGroupCollapsed(item)
            currentDialog?.dismiss()
        }


    }

    // Opens OrderFragment in edit mode for the order in item, replacing the activity's container
    // and adding the change to the back stack. The context must be a MainActivity, and item must
    // carry market data and an instrument with id and segment, or the cast or a !! throws.
    override fun onGroupCollapsed(item:GroupData) {
        val mainFragment = context as MainActivity

        val orderFragment: Fragment  = OrderFragment()

        val bundle = Bundle()
        bundle.putParcelable("InstrumentByIdResponse", item.instrumentData)
        bundle.putParcelable("MarketDataQuotesResponse", item.marketData!!)
        bundle.putLong("exchangeInstrumentID", item.instrumentData!!.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", item.instrumentData!!.exchangeSegment!!)
        // An empty or null primaryLabel becomes -1. A label such as "25" becomes 25, and
        // non-numeric text makes parseInt throw NumberFormatException. secondaryLabel below
        // follows the same rule.
        val Auth_Qty = if (orderBookViewModel.primaryLabel.isNullOrEmpty()) {
            -1
        } else {
            Integer.parseInt(orderBookViewModel.primaryLabel)
        }
        bundle.putInt("Auth_Qty",Auth_Qty)
        val UsedQuantity = if (orderBookViewModel.secondaryLabel.isNullOrEmpty()) {
            -1
        } else {
            Integer.parseInt(orderBookViewModel.secondaryLabel)
        }
        bundle.putInt("usedQuantity",UsedQuantity)
        bundle.putBoolean("isEdit", true)

        val orderBook = item.data as Order
        // For a CO Limit order the trigger price is copied from the first other order in allOrders
        // with the same reference id. This changes the Order object in place before it is put into
        // the bundle, and if no sibling exists the trigger price stays as it is.
        if(orderBook.productType == "CO" && orderBook.orderType == "Limit"){
            var orders = Linq.from(orderBookViewModel.allOrders)
            val previousTransaction = orders!!.where(SameReferenceOrderPredicate(orderBook)).firstOrNull()
            if (previousTransaction != null) {
                orderBook.triggerPrice=previousTransaction.triggerPrice
            }
        }
        // Only "BUY" and "SELL" set OrderType. Any other action leaves the key absent from the
        // bundle.
        if(orderBook.action=="BUY")
        {
            bundle.putString("OrderType","BUY")
        }

        else if(orderBook.action=="SELL")
        {
            bundle.putString("OrderType","SELL")
        }
        bundle.putParcelable("OrderBook", orderBook)
        orderFragment.setArguments(bundle)

        val fragmentTransaction = mainFragment.supportFragmentManager.beginTransaction()

        fragmentTransaction.replace(R.id.container, orderFragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()

    }

    // Opens OrderHistoryFragment for the order's id in place of the current screen, with
    // back-stack entry. item.marketData must be non-null, and the fragment must be attached for
    // the transaction to exist.
    override fun onGroupRemoved(item: GroupData) {
        val historyFragment: Fragment  = OrderHistoryFragment()
        val bundle = Bundle()
        bundle.putParcelable("InstrumentByIdResponse", item.instrumentData)
        bundle.putParcelable("MarketDataQuotesResponse", item.marketData!!)
        val orderBook = item.data as Order
        bundle.putString("ORDERID", orderBook.orderID)
        historyFragment.setArguments(bundle)
        val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
        fragmentTransaction!!.replace(R.id.container, historyFragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()


    }

    // ViewModelProviders scopes the presenter to this fragment, so repeated calls return the same
    // instance; the result is also kept in orderBookViewModel for the rest of the class.
    override fun createViewModel(): OrderBookPresenter {
        orderBookViewModel = ViewModelProviders.of(this,viewModelFactory).get(OrderBookPresenter::class.java)
        return orderBookViewModel
    }

    // The order of steps matters. The presenter must exist before setupRecyclerViewState builds an
    // adapter around it, and the pending order id and filter type are read before the first fetch
    // is started. Any exception skips the remaining steps, and then viewCreated stays false.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // This calls the override below with false, which only logs and does not fetch.
            setUserVisibleHint(false)
            AppFlags.orderBookCreated = true
            createViewModel().view = this
            (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility = View.GONE
            setupRecyclerViewState(savedInstanceState)
            setupSwipeRefresh(view)
            readOrderIdArgument()
            dialogHelper = TradeOrderValidator(context!!)
            arguments?.apply {
                filterType = getString("OrderBook")
            }
            orderBookViewModel.fetchOrderBook(false, true, requireContext())
            orderBookViewModel.observeOrderUpdates()
            orderBookViewModel.observeSocketReconnect()
            viewCreated = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // A fragment made visible after its view exists fetches the order book again with the same
    // flags as the first fetch in onViewCreated.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        super.setUserVisibleHint(isVisibleToUser)
        AppLogger.instance.log("setUserVisibleHint OrderBookFragment = $isVisibleToUser")

        if (isVisibleToUser && viewCreated) {

            orderBookViewModel.fetchOrderBook(false, true, requireContext())

        }

    }

    // Builds the list from the presenter's dataProvider. If pendingOrderId matches a group's
    // orderID, that order is flagged as selected and its index becomes the scroll target. For
    // example, with pending id "A7" at group 3, group 3 is marked and scrolled to, and the id is
    // cleared. With no match the target stays 0 and the id stays pending for the next build.
    private fun initAdapter() {

        if (recycler_view != null) {
            recycler_view.visibility = View.VISIBLE
            noOrderDataFound.visibility = View.GONE

        }

        // Find position of order to highlight
         var groupPositionToExpand: Int = 0

        if (pendingOrderId != ""){

            for (i in 0 until orderBookViewModel.dataProvider!!.getGroupCount()) {
                val order = orderBookViewModel.dataProvider!!.getGroupItem(i).data as Order

                if (order.orderID == pendingOrderId) {
                     (orderBookViewModel.dataProvider!!.getGroupItem(i).data as Order).isSelected = true
                    groupPositionToExpand = i
                    pendingOrderId = "" // Clear it
                    break
                }
            }
        }

        // The expandable manager wraps this adapter, and the wrapped adapter, not the plain one,
        // is what the RecyclerView gets in setupRecyclerView.
        orderBookExpandableAdapter = OrderBookExpandableAdapter(context!!, orderBookViewModel)

        wrappedAdapter = expandableItemManager!!.createWrappedAdapter(orderBookExpandableAdapter)

        setupRecyclerView()
        scrollToGroupPosition(groupPositionToExpand)
    }


    // Scrolls the expanded group into view. The header height comes from list_item_height, and 16
    // dp is converted to pixels (16 × density, so 32 px at density 2.0) and passed as both
    // margins.
    private fun updateItemDecoration(groupPosition: Int) {

        val headerHeight: Int = context!!.resources.getDimensionPixelSize(R.dimen.list_item_height)
        val horizontalMargin: Int = (16 * context!!.resources.displayMetrics.density).toInt()


        expandableItemManager?.scrollToGroup(groupPosition,headerHeight, horizontalMargin, horizontalMargin)

    }



    // Attaches the layout manager, wrapped adapter and animator, then resets decorations. Change
    // animations are turned off in the animator, so a changed row is redrawn in place and not
    // cross-faded.
    private fun setupRecyclerView() {
        val animator = RefactoredDefaultItemAnimator()
        animator.supportsChangeAnimations = false

        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = wrappedAdapter  // requires *wrapped* adapter
        recyclerView?.itemAnimator = animator
        recyclerView?.setHasFixedSize(false)

        // additional decorations
        while ((recyclerView?.itemDecorationCount ?: 0) > 0) {
            recyclerView?.removeItemDecorationAt(0)
        }
        // The shadow decorator is added only below Lollipop; on newer versions only the horizontal
        // divider is drawn.
        if (!isLollipopOrLater()) {
            recyclerView?.addItemDecoration(ItemShadowDecorator((ContextCompat.getDrawable(context!!, R.drawable.material_shadow_z1) as NinePatchDrawable?)!!))
        }
        recyclerView?.addItemDecoration(SimpleListDividerDecorator(ContextCompat.getDrawable(context!!,R.drawable.list_divider_h),true))

        // The manager is attached after the wrapped adapter is set on the RecyclerView.
        expandableItemManager?.attachRecyclerView(recyclerView!!)
    }

    // Smoothly scrolls the list to a group index after 700 ms. It returns at once if the fragment
    // is detached, and inside the delayed block it checks that the list view still exists.
    private fun scrollToGroupPosition(groupPosition: Int) {
        if (!isAdded()) return

        val linearSmoothScroller = object : LinearSmoothScroller(context) {
            // -1 is LinearSmoothScroller.SNAP_TO_START, so the target row is aligned to the top of
            // the list, not just made visible.
            override fun getVerticalSnapPreference(): Int = -1
        }

        // Delay to allow layout to settle
        Handler().postDelayed({
            linearSmoothScroller.setTargetPosition(groupPosition)

            if (recycler_view != null) {
                // Scroll to the item
                recycler_view?.layoutManager!!.startSmoothScroll(linearSmoothScroller)

            }


        }, 700)
    }

    // Non-CO orders get a confirmation dialog. CO orders are exited at once, unless transaction
    // passwords are enabled and none is stored; then the password dialog opens, and it later runs
    // the exit for currentGroupData.
    override fun onGroupDeleted(item: GroupData) {

        val orderBook = item.data as Order
        currentGroupData = item
        var isCoverOrder = orderBook.productType == "CO"
        if(!isCoverOrder){
            showCancelOrderDialog(item,null)

        }else{
            if(orderBookViewModel.getDataManager().getTransactionPassword().isEmpty() && SettingsCache.instance.isTransactionPasswordEnabled()){
                showPasswordDialog()
                currentDialog?.dismiss()
            }else {

                // The stored access key is used when it is not empty; otherwise the data manager's
                // default key is used. showPasswordDialog chooses the key the same way.
                val accessKey = if (orderBookViewModel.getDataManager().getAccessKey().isNotEmpty()) {
                    orderBookViewModel.getDataManager().getAccessKey()
                } else {
                    orderBookViewModel.getDataManager().getDefaultAccessKey()
                }
                orderBookViewModel.exitCoverOrder(item.data as Order, item.instrumentData!!.exchangeInstrumentID!!, accessKey)
                currentDialog?.dismiss()

            }
        }

    }

    // Dismisses the dialog it was built with; used for the close label of the cancel-order dialog.
    class CloseDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }


    // A pull to refresh fetches with the flags reversed from the visibility and creation fetches.
    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshBinder.instance.setUpRefresh(this.context, view,
                R.id.screenSwipeLayoutOrderBook,
                coordinatorLayoutOrderBook,
                object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        orderBookViewModel.fetchOrderBook(true, false, requireContext())
                    }
                })
    }

    // Rebuilds the list on the UI thread with new data: store it in the presenter, recreate the
    // manager and adapter, then wrap, attach and scroll. Nothing happens once the fragment is
    // detached.
    override fun onSelectionChanged(data: OrderBookState) {
        try {
            if(isAdded()) {
                activity?.runOnUiThread {
                    orderBookViewModel.dataProvider = data
                    setupRecyclerViewState(null)
                    initAdapter()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Shows the status filter, fills its spinner from filterOrder, applies a status passed as an
    // argument once, then rebuilds the list through onSelectionChanged. The entries follow the
    // HashSet's iteration order, so their order is not defined.
    override fun onSelectionChangedWithIds(data: OrderBookState, filterOrder: HashSet<String>) {
        try {
            activity?.runOnUiThread {
                if(filterLayout!=null) {
                    filterLayout.visibility = View.VISIBLE
                }
                if(spinner_filter_list!=null) {
                    val list = filterOrder.toList()
                    var adapter = ArrayAdapter(context!!,R.layout.spinner_drop_down_item_selected, list)
                    spinner_filter_list!!.adapter = adapter
                    spinner_filter_list.background.setColorFilter(ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
                    adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)


                    if(!filterType.isNullOrEmpty()) {

                        // A requested "Rejected" in any letter case falls back in turn to
                        // Rejected, Cancelled, ReplaceReject, CancelReject or ALL, whichever is
                        // found first. For example, with entries ALL, Cancelled and Open, the
                        // spinner is set to Cancelled.
                        if (filterType!!.equals("Rejected", true)) {
                            filterType = when {
                                list.contains("Rejected") -> {
                                    "Rejected"
                                }

                                list.contains("Cancelled") -> {
                                    "Cancelled"
                                }
                                list.contains("ReplaceReject") -> {
                                    "ReplaceReject"
                                }
                                list.contains("CancelReject") -> {
                                    "CancelReject"
                                }
                                else -> {
                                    "ALL"
                                }
                            }
                        }

                        spinner_filter_list.setSelection(adapter.getPosition(filterType))
                        filterType = ""
                    }


                    // Each selection passes the chosen entry's text to the presenter's status
                    // filter.
                    spinner_filter_list.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
                            var str = arg0?.getItemAtPosition(arg2).toString()
                            orderBookViewModel.filterByStatus(str)
                        }

                        override fun onNothingSelected(arg0: AdapterView<*>) {

                        }
                    }
                }

                onSelectionChanged(data)

            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Stops the refresh indicator and shows the message in a snackbar, except messages containing
    // "Data Not" in any letter case, which stay silent.
    override fun onMessage(message: String) {
        if (screenSwipeLayoutOrderBook != null) {
            screenSwipeLayoutOrderBook?.isRefreshing = false
        }

        message.equals(context!!.resources.getString(R.string.Exchange_status_not_available), ignoreCase = true)
        if (coordinatorLayoutOrderBook != null && !message.contains("Data Not", true)) {
            SnackbarHelper.show(context!!, coordinatorLayoutOrderBook, message)
        }
    }

    // Chooses a reaction by code. e-request-0004 with the wrong-password text opens a dialog whose
    // result reopens the password prompt. e-session-0007 and e-rds-0002 clear the session and show
    // the activity's error dialog. The two cancelbracketorder codes show the generic error text.
    // Any other code shows the message itself, and in every snackbar case messages containing
    // "Data Not" are not shown.
    override fun onResult(message: String, code: String) {
        if (screenSwipeLayoutOrderBook != null) {
            screenSwipeLayoutOrderBook.isRefreshing = false
        }
        if (code == "e-request-0004"
                && message.equals(resources.getString(R.string.Transaction_Password_Is_Wrong), ignoreCase = true)) {
            DialogHelper.showCustomTitleDialog(context!!, 0, resources.getString(R.string.wentWrong), message,
                    resources.getString(R.string.set), false, object : DialogHelper.DialogCallback {
                override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                    showPasswordDialog()
                }
            })
        } else if (code != "e-session-0007" && code != "e-rds-0002") {
            if (code != "e-cancelbracketorder-0003" && code != "e-cancelbracketorder-0001") {
                if (coordinatorLayoutOrderBook != null && !message.contains("Data Not", true)) {
                    SnackbarHelper.show(context!!, coordinatorLayoutOrderBook, message)
                }
            } else if (coordinatorLayoutOrderBook != null && !message.contains("Data Not", true)) {
                SnackbarHelper.show(context!!, coordinatorLayoutOrderBook, resources.getString(R.string.error))
            }
        } else {
            orderBookViewModel.getDataManager().clearSession()
            (activity as MainActivity).showErrorDialog(message)
        }
    }

    // A cancelled load ends the refresh, shows the empty state and hides the status filter.
    override fun onCancelled(message: String) {

         if (screenSwipeLayoutOrderBook != null) {
             screenSwipeLayoutOrderBook.isRefreshing = false
         }
         showEmptyState()
        filterLayout?.visibility = View.GONE


    }

    // Shows the cancel-success text followed directly by the order number, with no separator.
    override fun onOrderModified(orderResponse: OrderResponse) {

        if (coordinatorLayoutOrderBook != null) {

            SnackbarHelper.show(context!!,
                    coordinatorLayoutOrderBook,
                    getString(R.string.order_cancel_successfully_order_no_col)+orderResponse.orderID)

        }

    }

    override fun onOrderPlaced(exitResponse: OrderResponse) {

        if (coordinatorLayoutOrderBook != null) {

            SnackbarHelper.show(context!!,
                    coordinatorLayoutOrderBook,
                    getString(R.string.exit_order_successfully_order_no_col)+exitResponse.orderID)
        }

    }

    // Unlike the other order snackbars, this one does not check that coordinatorLayoutOrderBook
    // exists, and it puts a space before the order number.
    override fun onExitCoverOrder(exitCoverOrderResponse: ExitCoverOrderResponse) {

        SnackbarHelper.show(context!!,
                coordinatorLayoutOrderBook,
                getString(R.string.exit_cover_order_request_received_order_no_col) +" "+exitCoverOrderResponse.orderID)

    }

    // Updates the changed order's row. If the open details dialog shows the same orderID, its data
    // is swapped for the new order and the dialog is redrawn. An adapter not yet created or a
    // missing selected group throws, and the exception is caught and printed.
    override fun onOrderUpdated(updatedOrder: Order) {

        try {
            orderBookExpandableAdapter.updateOrder(updatedOrder)

            currentDialog?.let { dialog ->
                if ((selectedGroupData?.data as Order).orderID == updatedOrder.orderID) {

                    selectedGroupData?.data = updatedOrder
                    val updatedDialogData: GroupData? = selectedGroupData
                    OrderDetailsDialog().refresh(dialog, updatedDialogData, context!!)
                     // Refresh UI
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {}


    // Points the list at a new linear layout manager and a plain adapter, then replaces the
    // expandable manager. The old manager is released first, and the new one is created from the
    // saved state under stateKey when one is given, or with none. Expand and collapse events come
    // back to this fragment.
    private fun setupRecyclerViewState(savedState:Bundle?) {

        if (isAdded()) {
            if (screenSwipeLayoutOrderBook != null) {
                screenSwipeLayoutOrderBook?.setRefreshing(
                        false)
            }
            recyclerView = recycler_view
            layoutManager = LinearLayoutManager(context)
            orderBookExpandableAdapter = OrderBookExpandableAdapter(context!!, orderBookViewModel)

            recycler_view?.layoutManager = layoutManager
            recycler_view?.adapter = orderBookExpandableAdapter

            //state
            val eimSavedState: Parcelable? = savedState?.getParcelable(stateKey)
            expandableItemManager?.release()
            expandableItemManager = RecyclerViewExpandableItemManager(eimSavedState)

            //listener
            expandableItemManager?.setOnGroupExpandListener(this as RecyclerViewExpandableItemManager.OnGroupExpandListener)
            expandableItemManager?.setOnGroupCollapseListener(this as RecyclerViewExpandableItemManager.OnGroupCollapseListener)

        }
    }

    // Keeps at most one pinned group expanded. For example, with 2 recorded, a pinned expand at 5
    // collapses 2, records 5 and scrolls to it; expanding 5 again collapses nothing. Expands that
    // are not pinned are ignored and do not change the record.
    override fun onGroupExpand(flatPosition: Int, pinned: Boolean, state:Any?) {
        try {
            if (pinned) {
                if ((expandedPosition[0] >= 0) && (expandedPosition[0] != flatPosition)) {
                    expandableItemManager?.collapseGroup(expandedPosition[0])
                }

                expandedPosition[0] = flatPosition
                updateItemDecoration(flatPosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {
    }

    private fun isLollipopOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    // The chart preference is read again for each comparison, not stored once.
    override fun onGroupUpdated(item:GroupData) {

        // Chart types 1, 2 and 3 open ChartIQ, IxveVio and TradingView; any other value opens the
        // default chart.
        if (ThemeUtils.getChartPreference(context!!) == 1) {
            val intent = Intent(context, ChartIQActivity::class.java)
            intent.putExtra("InstrumentByIdResponse", item.instrumentData!!)
            intent.putExtra("MarketDataQuotesResponse", item.marketData!!)
            activity?.startActivity(intent)
        } else if (ThemeUtils.getChartPreference(context!!) == 2) {
            val intent = Intent(context, IxveVioActivity::class.java)
            intent.putExtra("InstrumentByIdResponse", item.instrumentData!!)
            intent.putExtra("MarketDataQuotesResponse", item.marketData!!)
            activity?.startActivity(intent)
        } else if (ThemeUtils.getChartPreference(context!!) == 3) {
            openTradingView(item)
        } else {
            openChartDefault(item)
        }

    }

    // Opens ChartDefaultActivity with CHARTSOURCE 400 and the instrument's id and segment. A
    // missing instrument id or segment throws at the !!, while a null marketData is passed through
    // as is.
    private fun openChartDefault(data:GroupData) {

        //If you want to use ChartDefaultActivity
        val intent = Intent(activity, ChartDefaultActivity::class.java).apply {
            putExtra("CHARTSOURCE", 400)
            putExtra("InstrumentByIdResponse", data.instrumentData)
            putExtra("MarketDataQuotesResponse", data.marketData)
            putExtra("exchangeInstrumentID", data.instrumentData?.exchangeInstrumentID!!)
            putExtra("exchangeSegment", data.instrumentData?.exchangeSegment!!)
        }

        startActivity(intent)

    }


    // Same extras as openChartDefault but with CHARTSOURCE 200, and here a null marketData throws
    // instead of being passed through.
    private fun openTradingView(data: GroupData) {

        //If you want to use TradingViewActivity
        val intent = Intent(activity, TradingViewActivity::class.java).apply {
            putExtra("CHARTSOURCE", 200)
            putExtra("InstrumentByIdResponse", data.instrumentData)
            putExtra("MarketDataQuotesResponse", data.marketData!!)
            putExtra("exchangeInstrumentID", data.instrumentData?.exchangeInstrumentID!!)
            putExtra("exchangeSegment", data.instrumentData?.exchangeSegment!!)
        }
        startActivity(intent)

    }

    // The manager is released and set to null before super runs, so later ?. calls on it do
    // nothing until setupRecyclerViewState creates a new one.
    override fun onDestroyView() {
        expandableItemManager?.release()
        expandableItemManager = null
        super.onDestroyView()
    }

    // Asks for confirmation before a cancel. CO and BO orders get exit wording, and a subtitle is
    // built from the instrument type: equity and unknown types show series and segment name;
    // options show expiry, option type and strike; futures show only expiry. Confirming dismisses
    // both dialogs, then asks for a password if one is required, or else sends a bracket-order
    // cancel for BO and a plain cancel otherwise.
    private fun showCancelOrderDialog(data:GroupData,groupDialog:Dialog?) {
        val dialog = Dialog(
                context!!, R.style.Theme_AppCompat_Light_Dialog_Alert)
        dialog.setContentView(R.layout.dialog_cancel_order)

        // Set the dialog background to transparent
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


         currentGroupData = data
        val orderbook = data.data as Order
        if ( orderbook.productType == "CO" || orderbook.productType == "BO") {
            val btnCancelOrder = dialog.findViewById<View>(R.id.btnCancelOrder) as Button
            val lblCurrentPosition = dialog.findViewById<View>(R.id.lblCurrentPosition) as TextView
            lblCurrentPosition.text = getString(R.string.do_you_really_want_to_exit_this_order)
            btnCancelOrder.text = getString(R.string.exit)
        }
        val symbol = dialog.findViewById<View>(R.id.toolbarTitle) as TextView
        val exchangeSegmentStr = dialog.findViewById<View>(R.id.toolbarTitleDetails) as TextView
        symbol.text = data.instrumentData?.name
        val EQUITY = SettingsCache.instance.getInstrumentType("Equity")
        val OPTION = SettingsCache.instance.getInstrumentType("Options")
        val FUTURE = SettingsCache.instance.getInstrumentType("Futures")
        if (data.instrumentData?.instrumentType == EQUITY) {
            exchangeSegmentStr.text =  data.instrumentData?.series +" "+ SettingsCache.getSegmentName(
                    data.instrumentData?.exchangeSegment.toString()
            )
        } else if (data.instrumentData?.instrumentType == OPTION) {
            exchangeSegmentStr.text =  data.instrumentData?.contractExpirationString +" "+ SettingsCache.instance.getOptionType(
                    data.instrumentData?.optionType.toString()
            ).toString() +" "+data.instrumentData?.strikePrice.toString()
        } else if (data.instrumentData?.instrumentType == FUTURE) {
            exchangeSegmentStr.text =  data.instrumentData?.contractExpirationString
        } else {
            exchangeSegmentStr.text =  data.instrumentData?.series +" "+  SettingsCache.getSegmentName(
                    data.instrumentData?.exchangeSegment.toString()
            )
        }
        val close = dialog.findViewById<View>(R.id.lblCloseConvertOfPosition) as TextView
        val exit = dialog.findViewById<View>(R.id.btnCancelOrder) as Button

            close.setOnClickListener(CloseDialogClickListener(dialog))
            exit.setOnClickListener {

            groupDialog?.dismiss()

            dialog.dismiss()
                if (orderBookViewModel.getDataManager().getTransactionPassword().isEmpty() && SettingsCache.instance.isTransactionPasswordEnabled()) {
                    showPasswordDialog()
                } else {
                    val order = data.data as Order

                    if (order.productType == "BO") {
                        orderBookViewModel.cancelBracketOrder(order)
                    } else {
                        orderBookViewModel.cancelOrder(order)
                    }
            }
        }

        dialog.show()


    }

    // Given to the builder's positive button only so the button exists. Its real handler is set
    // after show(), which stops the dialog from closing on its own when a password is rejected.
    object NoOpDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, flag: Int) {}
    }

    object CancelDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, flag: Int) {
            di.cancel()
        }
    }

    // Prompts for the transaction password in a dialog with a title without an icon. The field
    // accepts at most 15 characters, and its margins of 70 and 30 are raw pixels. The dialog stays
    // open on empty or rejected input. When the validator returns "OK", the password is stored,
    // the pending cancel or exit for currentGroupData is sent, and the dialog closes.
    private fun showPasswordDialog() {
          // Set the transaction password
    val inflater = LayoutInflater.from(context)!!
    val dialogTitle = inflater.inflate(R.layout.custom_alert_dailog_title, null)
    val customTitle = dialogTitle.findViewById<TextView>(R.id.customTitle)
    val customTitleWithOutIcon = dialogTitle.findViewById<TextView>(R.id.customTitleWithOutIcon)
    val icon = dialogTitle.findViewById<ImageView>(R.id.icon)
    customTitle!!.visibility = View.GONE
    icon!!.visibility = View.GONE
    customTitleWithOutIcon!!.visibility = View.VISIBLE
    customTitleWithOutIcon.text = context!!.resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)

    val builder = AlertDialog.Builder(context)
    builder.setCustomTitle(dialogTitle)
    val container = LinearLayout(context)
    container.orientation = LinearLayout.VERTICAL
    val lp: LinearLayout.LayoutParams
    lp = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    lp.setMargins(70, 0, 30, 0)

    val input = EditText(context)

    container.addView(input, lp)
    builder.setView(container)
    input.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
    input.transformationMethod = PasswordTransformation()
    input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
    builder.setPositiveButton(resources.getString(R.string.yes), NoOpDialogClickListener)

    // Do nothing, but close the dialog
    builder.setNegativeButton(resources.getString(R.string.no), CancelDialogClickListener)

    val alertDialog: android.app.AlertDialog = builder.create()
    alertDialog.show()
    // getButton returns null until the dialog is shown, so this handler and the button text
    // adjustment below must follow show().
    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(View.OnClickListener {
        // An empty field shows a separate message dialog and leaves the prompt open for another
        // try.
        if (input.getText().toString().length == 0) {
            DialogHelper.showSimpleDialog(
                    this.context!!, context!!.resources.getString(R.string.app_name),
                    context!!.resources.getString(R.string.PLAC_ORD_EMPTY_PWD),
                    context!!.resources.getString(R.string.btnOk)
            )

        } else if ((dialogHelper!!.getPasswordMessage(input, 6, 12).equals("OK", ignoreCase = true))) {
            orderBookViewModel.getDataManager()
                    .setTransactionPassword(input.getText().toString())

            // productType comes from the details dialog label read in onGroupSelected; every value
            // other than CO goes through the order's cancel call here.
            if(productType!="CO") {
                val order = currentGroupData?.data as Order
                if (order.productType == "BO") {
                    orderBookViewModel.cancelBracketOrder(order)
                } else {
                    orderBookViewModel.cancelOrder(order)
                }
            }else{
                val accessKey = if (orderBookViewModel.getDataManager().getAccessKey().isNotEmpty()) {
                    orderBookViewModel.getDataManager().getAccessKey()
                } else {
                    orderBookViewModel.getDataManager().getDefaultAccessKey()
                }
                orderBookViewModel.exitCoverOrder(currentGroupData?.data as Order, currentGroupData!!.instrumentData!!.exchangeInstrumentID!!, accessKey)
            }

            alertDialog.dismiss()
        } else {
            // A password the validator rejects leaves the prompt open and shows a toast.
            CustomToast.showToast(resources.getString(R.string.invalid_password_try_again),context!!)
        }
    })
    DialogHelper.adjustButtonTextSize(alertDialog)
}

}
